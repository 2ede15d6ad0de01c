/*
 * Lays out one single-record data group as label and Text pairs in a six-column grid, so each row
 * holds three pairs. Each Text is passed to CacheUtils under a key made of the root GUID, the i or
 * o direction marker and the item's business key. Fields are editable only on an input panel built
 * with keyType.
 */
package SV.swt.mod;

import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.md.PMServiceRoot;

import SV.test.Lsn.CacheUtils;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SinglePanel extends Composite {
	private boolean InOrOut;

	public SinglePanel(Composite parent, int style,boolean isTest,String detailId,PMServiceDataGroup gp,boolean inOrout,boolean keyType) {
		super(parent, style);
		setLayout(new GridLayout(6, false));
		this.InOrOut=inOrout;
		createItem(gp,isTest,detailId,keyType);
	}


	public void createItem(PMServiceDataGroup gp,boolean isTest,String detailId,boolean keyType) {
		
		List items=gp.gainChildren();
		// A group without a children list yields an empty panel with no padding labels.
		if(null==items)
		{
			return;
		}
		int size=items.size();
		
		// Padding adds two empty labels per missing pair in the last row, e.g. 4 items leave 2
		// pairs missing and add 4 labels.
		int Surplus=(3-size%3)%3; 

		for (int i=0;i<size;++i) {		
			
			PMServiceDataItem item=(PMServiceDataItem)items.get(i);
			String value=item.getText();
			String key=item.getBusKeyName();
			
			final Label lblNewLabel_1 = new Label(this, SWT.NONE);
			lblNewLabel_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER,
					false, false, 1, 1));
			lblNewLabel_1.setText(value);

			Text text = new Text(this, SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1,
					1));		
			
			text.setEditable(keyType&&InOrOut);
			
			PMServiceRoot root=(PMServiceRoot)gp.gainRoot();
			String skey=root.getGUID()+"`i`"+key;
			String okey=root.getGUID()+"`o`"+key;
			
			// Test and history modes register through separate CacheUtils methods, and only the
			// key for the panel's direction is used.
			if (isTest) {
				if (InOrOut) {
					CacheUtils.addSInpt(skey, text);
				} else {
					CacheUtils.addSOutput(okey, text);
				}
			} else {
				if (InOrOut) {
					CacheUtils.addSInpt_His(skey, text);
				} else {
					CacheUtils.addSOutput_His(okey, text);
				}
			}
		}
		// The padding labels are added after all the pairs, so they fill out the end of the last
		// row.
		for (int i = 0; i < Surplus * 2; ++i) {
			new Label(this, SWT.NONE);
		}
		
	}
}
