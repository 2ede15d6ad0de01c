// Stand-in for the platform's Read.WriteTamplet2: writes a parameter node's data to an Excel
// workbook (jxl) in a folder: one sheet named after the node, a header row, then one row a leaf
// under the node (the node itself when it has none) with its member path, code, text and note.
package Read;

import java.io.File;
import java.util.List;

import ADM.po.PMTreeElement_B;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class WriteTamplet2 {
	/** Writes <dir>/<node text or code>.xls and returns its path. */
	public static String writeExcel(String dir, PMTreeElement_B node) throws Exception {
		String name = node.getText() != null ? node.getText() : node.getSC();
		File file = new File(dir, name + ".xls");
		WritableWorkbook book = Workbook.createWorkbook(file);
		WritableSheet sheet = book.createSheet(name, 0);
		String[] head = { "GUID", "SC", "Text", "Ann" };
		for (int c = 0; c < head.length; c++) {
			sheet.addCell(new Label(c, 0, head[c]));
		}
		List leaves = node.hasChildren() ? node.gainAllLeaf() : List.of(node);
		for (int r = 0; r < leaves.size(); r++) {
			PMTreeElement_B e = (PMTreeElement_B) leaves.get(r);
			String[] row = { e.getGUID(), e.getSC(), e.getText(), e.getAnn() };
			for (int c = 0; c < row.length; c++) {
				sheet.addCell(new Label(c, r + 1, row[c]));
			}
		}
		book.write();
		book.close();
		return file.getPath();
	}
}
