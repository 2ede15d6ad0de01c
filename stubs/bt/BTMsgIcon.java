// Stand-in for the platform's bt.BTMsgIcon: the icon of a custom dialog.
package bt;

public enum BTMsgIcon {
	INFORMATION, QUESTION, WARNING, ERROR
}
