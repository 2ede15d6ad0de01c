// Stand-in for the platform's ADM.ViewDes.UBWDGridData: the grid-layout data of a control: the
// cells it spans and its size hints, as the layout-data view edits them.
package ADM.ViewDes;

import java.io.Serializable;

public class UBWDGridData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int HSpan;
	private int VSpan;
	private int WidthHint;
	private int HeightHint;
}
