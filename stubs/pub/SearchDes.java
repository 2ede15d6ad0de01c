// Stand-in for the platform's pub.SearchDes: what to search for: the key and whether case,
// whole words or parts of words count.
package pub;

public class SearchDes {
	private String key;
	private boolean matchCase;
	private boolean matchWholeWord;
	private boolean matchPartWord;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public boolean isMatchCase() { return matchCase; }
	public void setMatchCase(boolean matchCase) { this.matchCase = matchCase; }
	public boolean isMatchWholeWord() { return matchWholeWord; }
	public void setMatchWholeWord(boolean matchWholeWord) { this.matchWholeWord = matchWholeWord; }
	public boolean isMatchPartWord() { return matchPartWord; }
	public void setMatchPartWord(boolean matchPartWord) { this.matchPartWord = matchPartWord; }
}
