// Stand-in for the platform's ADM.ViewDes.UBVDGUIbrowser: a browser control and the URL it shows.
package ADM.ViewDes;

public class UBVDGUIbrowser extends UBVDGUI {
	private static final long serialVersionUID = 1L;

	protected String Url;

	public String getUrl() { return Url; }
	public void setUrl(String url) { Url = url; }
}
