// Stand-in for the platform's Read.WriteTamplet: writes table descriptions to an Excel workbook
// (jxl): a sheet a table, named "<text>(<code>)", a header row, then a row a column with its name,
// text, database type, length, scale, key, nullable and default.
package Read;

import java.io.File;
import java.util.List;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import cn.sgi.pf.ParmFactory;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class WriteTamplet {
	private static final String[] HEAD = { "列名", "说明", "数据类型", "长度", "小数位", "主键", "可空", "默认值" };

	/** Writes <dir>/<text>.xls with the one table; a failure is printed. */
	public static void writeExcel(String dir, PMTableDes td) {
		try {
			write(new File(dir, td.getText() + ".xls"), List.of(td));
		} catch (Exception e) {
			System.err.println("表描述导出失败: " + e);
		}
	}

	/** Writes <dir>/<sysName>.xls with every table description (top type tt) of the system. */
	public static void writeExcelForTdCat(String dir, String tt, String ap, String sysCode, String sysName) throws Exception {
		write(new File(dir, sysName + ".xls"), ParmFactory.Factory.getAllInSys(tt, ap, sysCode));
	}

	private static void write(File file, List<?> tables) throws Exception {
		WritableWorkbook book = Workbook.createWorkbook(file);
		for (Object t : tables) {
			PMTableDes td = (PMTableDes) t;
			WritableSheet sheet = book.createSheet(td.getText() + "(" + td.getSC() + ")", book.getNumberOfSheets());
			for (int c = 0; c < HEAD.length; c++) {
				sheet.addCell(new Label(c, 0, HEAD[c]));
			}
			int r = 1;
			for (Object e : td.gainAllLeaf()) {
				PMTableFieldDes f = (PMTableFieldDes) e;
				String[] row = { f.getShowName(), f.getText(), f.getDatabaseType(), f.getLength(), f.getScale(),
						f.isCanFlag() ? "Y" : "N", f.isCanNull() ? "Y" : "N", f.getDV() };
				for (int c = 0; c < row.length; c++) {
					sheet.addCell(new Label(c, r, row[c]));
				}
				r++;
			}
		}
		book.write();
		book.close();
	}
}
