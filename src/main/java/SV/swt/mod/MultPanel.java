/*
 * Builds a grid panel for one multi-record data group: an optional toolbar above a table with one
 * column per child item. The constructor collects column labels and keys from the children, then
 * createTable makes the table, hands it and the keys to CacheUtils, and adds the columns. Rows
 * added from the toolbar get Text editors through setItem, recorded per row in tablecontrols, so
 * deleting checked rows can dispose those editors first.
 */
package SV.swt.mod;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;

import SV.test.Lsn.CacheUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class MultPanel extends Composite {
	private Table table;

	/**
	 * Number of data columns, equal to the group's child count; any table column beyond this count
	 * is a leading row-number column.
	 */
	private int colSize;

	/**
	 * True for an input-side panel, which gives the table row checkboxes and, together with
	 * keyType, the toolbar.
	 */
	private boolean inOrout;

	private Hashtable<TableItem, TableItemControls> tablecontrols = new Hashtable<TableItem, TableItemControls>();

	public MultPanel(Composite parent, int style, boolean isTest,
			String detailId,boolean inOrout, PMServiceDataGroup group,boolean keyType) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		this.inOrout = inOrout;
		
		// The toolbar is created before the table so that it sits above it in the one-column grid.
		if(keyType)
		{
			if (inOrout) {
				createTbar();
			}			
		}
		List items = group.gainChildren();
		colSize = items.size();

		List<String> keys = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();

		for (int i = 0; i < items.size(); ++i) {
			PMServiceDataItem item = (PMServiceDataItem) items.get(i);
			String text = item.getText();
			String key = item.getBusKeyName();

			// A blank label falls back to a placeholder built from the group text and getSC(), and
			// a null key to one built from that label, so both lists keep exactly one entry per
			// column.
			if (null == text || text.trim().equals("")) {
				text = group.getText() + "下" + group.getSC() + "名称未定义";
			}
			texts.add(text);

			if (null == key) {
				key = "字段:" + text + "key未定义";
			}
			keys.add(key);
		}

		createTable(group, isTest, keys, texts,keyType);
	}

	public void createTable(PMServiceDataGroup group, boolean isTest,
			List<String> sKey, List<String> sText,boolean keyType) {
		if (inOrout) {
			table = new Table(this, SWT.BORDER | SWT.CHECK);
		} else {
			table = new Table(this, SWT.BORDER);

		}

		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String dsId=null;
		// A null or blank data set id falls back to ESB_DataSet, which then forms the CacheUtils
		// key together with the root GUID and the i or o marker, joined by backquotes.
		if (null==group.getDataSetId()||group.getDataSetId().trim().equals(""))
		{
			dsId="ESB_DataSet";
		}
		else
		{
			dsId=group.getDataSetId();
		}
		

		PMServiceRoot root = (PMServiceRoot) group.gainRoot();

		String inkey = root.getGUID()+"`i`"+dsId;
		String outkey= root.getGUID()+"`o`"+dsId;

		// Only a test-mode input table gets the leading row-number column, so off is 1 there and 0
		// otherwise; test and history modes register with separate CacheUtils methods.
		if (isTest) {
			if (inOrout) {
				TableColumn chkColumn = new TableColumn(table, SWT.NONE);
				chkColumn.setWidth(50);
				chkColumn.setText("序号");
				CacheUtils.addInTable(inkey, table);
				
				CacheUtils.addinTablekey(inkey,sKey);
			} else {
				CacheUtils.addOutTable(outkey, table);
				CacheUtils.addoutTablekey(outkey,sKey);
			}
		} else {
			if (inOrout) {
				CacheUtils.addInTable_His(inkey, table);
				CacheUtils.addinTablekey_His(inkey,sKey);
			} else {
				CacheUtils.addOutTable_His(outkey, table);
				CacheUtils.addoutTablekey_His(outkey,sKey);
			}
		}
		for (int i = 0; i < colSize; ++i) {
			String text = sText.get(i);
			TableColumn tblclmnNewColumn = new TableColumn(table, SWT.NONE);
			tblclmnNewColumn.setWidth(100);
			tblclmnNewColumn.setText(text);

		}
	}

	/**
	 * Puts a Text editor over each data column, after the row-number column when the table has
	 * one. The controls are kept per row so deleting the row can dispose them.
	 */
	public void setItem(final TableItem item, int size) {
		final List<Text> texts = new ArrayList<Text>();
		final List<TableEditor> tableeditors = new ArrayList<TableEditor>();
		// off counts the leading columns, e.g. 4 data columns in a 5-column table give off 1, so
		// editors go on columns 1 to 4.
		int off = table.getColumnCount() - colSize;
		for (int i = off; i < size + off; ++i) {
			final int column = i;
			final TableEditor editor = new TableEditor(table);
			final Text text = new Text(table, SWT.NONE);
			text.setText(item.getText(column));

			editor.grabHorizontal = true;
			editor.setEditor(text, item, column);
			text.addModifyListener(new myModifyListener(editor, text, column));
			texts.add(text);
			tableeditors.add(editor);
		}
		TableItemControls cons = new TableItemControls(texts, tableeditors);
		tablecontrols.put(item, cons);
	}

	public void createTbar() {
		final ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
				1, 1));

		final ToolItem add = new ToolItem(toolBar, SWT.NONE);
		add.setText("添加");

		final ToolItem del = new ToolItem(toolBar, SWT.NONE);
		del.setText("删除");

		Listener listener = new Listener() {
			public void handleEvent(Event event) {
				if (event.widget == add) {
					// getItemCount already includes the row just created, so with a row-number
					// column the new row shows its 1-based position; every data cell starts empty
					// before the editors are placed.
					TableItem item = new TableItem(table, SWT.NONE);
					int off = table.getColumnCount() - colSize;
					String[] items = new String[colSize + off];

					int num = table.getItemCount();
					if (off > 0) {
						items[0] = num + "";
					}

					for (int i = off; i < colSize + off; ++i) {
						items[i] = "";
					}
					item.setText(items);
					setItem(item, colSize);
				} else if (event.widget == del) {
					// Iterates a snapshot of the rows and looks up each checked row's current
					// index with indexOf, since each removal shifts later rows; a row's editors
					// are disposed before the row itself is removed.
					TableItem[] items = table.getItems();
					for (int i = 0; i < items.length; ++i) {
						if (items[i].getChecked()) {
							final int index = table.indexOf(items[i]);
							if (index >= 0) {
								TableItemControls cons = tablecontrols
										.get(items[i]);
								if (null != cons) {
									cons.dispose();
									tablecontrols.remove(items[i]);
									System.out.println("dispose " + index);
								}

								table.remove(index);
							}
						}
					}
				}
			}
		};
		add.addListener(SWT.Selection, listener);
		del.addListener(SWT.Selection, listener);
	}

	/**
	 * Holds one row's Text controls and TableEditors as parallel lists with matching indices.
	 */
	public class TableItemControls {
		List<Text> texts;

		List<TableEditor> tableeditors;

		TableEditor tableeditor1;

		public TableItemControls(List<Text> texts,
				List<TableEditor> tableeditors) {
			this.texts = texts;
			this.tableeditors = tableeditors;
		}

		/**
		 * Disposes the text and editor at each index; with no texts list it does nothing.
		 */
		public void dispose() {
			if (null != texts) {
				for (int i = 0; i < texts.size(); ++i) {
					Text text = texts.get(i);
					TableEditor tableeditor = tableeditors.get(i);
					if (null != text) {
						text.dispose();
					}
					if (null != tableeditor) {
						tableeditor.dispose();
					}
				}
			} else {
				return;
			}
		}
	}
}
