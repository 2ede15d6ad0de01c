/*
 * Keeps a table cell in step with its in-place editor: every change to the text widget is copied
 * into the chosen column of the row that the TableEditor currently edits.
 */
package SV.swt.mod;

import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * class myModifyListener 修改监视类
 */
class myModifyListener implements ModifyListener {
  private TableEditor editor; // 可编辑的表格
  private Text text; // 文本
  private int column; // 列

  public myModifyListener(TableEditor editor, Text text, int column) {
    this.editor = editor;
    this.text = text;
    this.column = column;

  }

  public void modifyText(ModifyEvent e) { // 改则触发

    editor.getItem().setText(column, text.getText()); // 使其具有相同内容

  }
}
