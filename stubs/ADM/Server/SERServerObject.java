// Stand-in for the platform's ADM.Server.SERServerObject: a table row for one method of a
// service class: the class's GUID, name and full name, and the method's GUID, name, return type
// and comment, and whether the row is ticked.
package ADM.Server;

import java.io.Serializable;

public class SERServerObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String SerClassGUID;
	private String SerClassName;
	private String SerClassFullName;
	private String SerFunGUID;
	private String SerFunName;
	private String SerFunReturnType;
	private String SerFunAnn;
	private boolean Selected;

	public SERServerObject(String clzGUID, String clzName, String clzFullName, String funGUID, String funName,
			String funReturnType, String funAnn) {
		SerClassGUID = clzGUID;
		SerClassName = clzName;
		SerClassFullName = clzFullName;
		SerFunGUID = funGUID;
		SerFunName = funName;
		SerFunReturnType = funReturnType;
		SerFunAnn = funAnn;
	}

	public String gainSerClassGUID() { return SerClassGUID; }
	public boolean isSelected() { return Selected; }
	public void setSelected(boolean selected) { Selected = selected; }
}
