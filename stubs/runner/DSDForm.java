// Part of the start (runner.UCRunner): how the host shows an object in a style of its class's
// data-show description (DSD). A view bound with a style name and no controls of its own shows
// the style's fields, each by its control, in a grid of the view's row count (UBWDLayoutGrid),
// filled column by column; a control that has a place (X column, Y row, from 1) keeps it. In edit mode
// ('E', the designer's preview) the places are written back into the controls and the view's
// show list gets one item a field, so the designer can order the fields by their places.
package runner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.ViewDes.UBShowItem;
import ADM.ViewDes.UBVDCtl;
import ADM.ViewDes.UBVDWV;
import ADM.ViewDes.UBWDLayoutGrid;
import ADM.po.AFBindingData;
import ADM.po.AFShowData;
import ADM.po.PMTreeElement_B;
import AF.rf.AFfrObjFactory;
import cn.sgi.pf.ParmFactory;
import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABTreeElement_B;

class DSDForm {
	/**
	 * The style named style of the DSD of class clz: the style being edited (object-factory entry
	 * "EditStyleDes"), else the stored DSD's; null if there is none.
	 */
	static UBStyleDes style(AFfrObjFactory objFct, String clz, String style) {
		if (clz == null || style == null || style.isEmpty()) {
			return null;
		}
		UBStyleDes edit = (UBStyleDes) objFct.getAObj(UBStyleDes.class.getName(), "EditStyleDes");
		ABTreeRoot_I root = edit == null ? null : edit.gainRoot();
		if (root != null && style.equals(edit.getSC()) && clz.equals(ParmFactory.Factory.getClzNameByDSD(root.gainGUID()))) {
			return edit;
		}
		String cid = ParmFactory.Factory.getCIDbyClzName(clz);
		Object dsd = cid == null ? null : ParmFactory.Factory.getItem(cid.replaceFirst("#C", "#DSD"));
		return dsd == null ? null : (UBStyleDes) ((ABTreeElement_B) dsd).gainMember(style);
	}

	/** The style's fields in their order (SNo). */
	static List<UBFieldDSD> fields(UBStyleDes sty) {
		List<UBFieldDSD> fields = new ArrayList<UBFieldDSD>(sty.gainChildren());
		fields.sort(Comparator.comparingInt(UBFieldDSD::getSNo));
		return fields;
	}

	/** A control's label: the text of the resource its text names, else its text, else the field. */
	static String label(UBVDCtl ctl, String field) {
		String t = ctl == null ? null : ctl.getText();
		PMTreeElement_B res = t == null || !t.contains("#") ? null : ParmFactory.Factory.getItemByGUID(t);
		return res != null ? res.getText() : t != null ? t : field;
	}

	/** One line a field: its place, label, field, control kind and the bound object's value. */
	static List<String> form(UBVDWV wv, UBStyleDes sty, AFShowData sd, Object bound, boolean edit) {
		List<UBFieldDSD> fields = fields(sty);
		int rows = wv.getLayout() instanceof UBWDLayoutGrid ? ((UBWDLayoutGrid) wv.getLayout()).getRowAmt() : 0;
		rows = rows < 1 ? Math.max(fields.size(), 1) : rows;
		Set<String> taken = new HashSet<String>();
		for (UBFieldDSD f : fields) {
			UBVDCtl c = f.getCtl();
			if (c != null && c.X > 0 && c.Y > 0) {
				taken.add(c.Y + "," + c.X);
			}
		}
		List<String> lines = new ArrayList<String>();
		List<UBShowItem> items = new ArrayList<UBShowItem>();
		int next = 0;
		for (UBFieldDSD f : fields) {
			UBVDCtl c = f.getCtl();
			int row;
			int col;
			if (c != null && c.X > 0 && c.Y > 0) {
				row = c.Y;
				col = c.X;
			} else {
				while (taken.contains((next % rows + 1) + "," + (next / rows + 1))) {
					next++;
				}
				row = next % rows + 1;
				col = next / rows + 1;
				next++;
			}
			if (edit && c != null) {
				c.X = col;
				c.Y = row;
			}
			UBShowItem si = new UBShowItem();
			si.setField(f.getSC());
			si.setText(label(c, f.getSC()));
			si.setRow(row);
			si.setCol(col);
			AFBindingData bd = new AFBindingData();
			bd.setClz(sd.getBD().getClz());
			bd.setInstanceName(sd.getBD().getInstanceName());
			bd.setMembers(f.getSC());
			si.setBD(bd);
			items.add(si);
			lines.add("  " + row + "," + col + " " + si.getText() + " [" + f.getSC() + "] "
					+ (c == null ? "no control" : c.getClass().getSimpleName()) + " = "
					+ (bound == null ? null : UB.pub.UBUtility.getProperty(bound, f.getSC())));
		}
		if (edit) {
			wv.setShowList(items);
		}
		return lines;
	}
}
