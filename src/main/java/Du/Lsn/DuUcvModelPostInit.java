/*
 * Sets up the MWV window after it opens. It turns each group child into a clickable tile, with an
 * image named after the group's use code. The tiles share one GC on the window's composite, which
 * is disposed together with that composite. Hovering a tile draws a green outline with that GC,
 * and leaving the tile redraws the composite to erase it. Double-clicking a tile clones a template
 * UCV into the shared exec object under @ucvtamp and closes the shell.
 */
package Du.Lsn;

import ADM.Factory.ImageFactory;
import ADM.ViewDes.UBVDCPSgroup;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;
import AF.ut.AFUtility;

import cn.sgi.pf.ParmFactory;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 *  模型综合UCV的后初始事件处理
 */
public class DuUcvModelPostInit implements AFAppPrs_I{

	public void doPrscess(AFpiUCService_I ucs, 
			AFfrObjFactory objFct, UBVDWV ucv) throws Exception{
		final Composite cps = ucs.getWVinfo("MWV").getCps();
		// Every child of the MWV window is used as a UBVDCPSgroup whose control is an SWT Group.
		List<UBVDCPSgroup> gps = ucs.getWVinfo("MWV").getWV().gainChildren();
		final GC gc = new GC(cps);
		// The pen is set once, 3 pixels wide and green, and is shared by every tile's hover
		// outline.
		gc.setLineWidth(3);
		gc.setForeground(ucs.getDisplay().getSystemColor(SWT.COLOR_GREEN));
		cps.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				gc.dispose();
			}
		});
		for(int i=0;i<gps.size();i++){
			final UBVDCPSgroup gpDes = gps.get(i);
			final Group gp = (Group)gpDes.getCtl();
			gp.setLayout(new FillLayout());
			final Composite comp = new Composite(gp,SWT.NONE);
			gp.layout();
			// The image file name is the group's use code plus ".png". If no image loads, the tile
			// keeps its default background.
			Image image = ImageFactory.loadImage(ucs.getDisplay(), gpDes.getUseCode()+".png");
			if(image!=null){
				comp.setBackgroundImage(image);
			}
			comp.addMouseTrackListener(new MouseTrackAdapter(){
				public void mouseEnter(MouseEvent e) {
					Rectangle rec = gp.getBounds();
					// The outline is 2 pixels larger than the group on each side. For group bounds
					// (10,20,100,50) it is drawn at (8,18) with size 104 by 54 and corner arcs of
					// 10.
					gc.drawRoundRectangle(rec.x-2, rec.y-2, rec.width+4, rec.height+4, 10, 10);
				}
				public void mouseExit(MouseEvent e) {
					cps.redraw();
				}
			});
			comp.addMouseListener(new MouseAdapter(){
				public void mouseDoubleClick(MouseEvent e) {
					UBVDUCV tamp = null;
					try {
						// The template is looked up by the GUID "ts#UID" followed by the group's
						// use code. If none is found, the double-click does nothing.
						tamp = (UBVDUCV)ParmFactory.Factory.getItemByGUID("ts#UID"+gpDes.getUseCode());
						if(tamp!=null){
							UBExcObj excObj = (UBExcObj)ucs.gainData("@ExcObj");
							// A clone is stored, so later edits do not change the template held by
							// the parameter factory.
							UBVDUCV cloneUCV = (UBVDUCV) AFUtility.cloneObj(tamp);
							excObj.putData("@ucvtamp", cloneUCV);
							gp.getShell().close();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
		}
			
			
		
	}
	



}
