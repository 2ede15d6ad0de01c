/*
 * Fills the "Fields" table with the fields of the business-object class bound to the data group
 * being edited. The class key comes from the "CurrentGroup" object in the object factory. When
 * that group or its class key is absent, the key comes from the parent group of "CurrentItem"
 * instead. The key is then resolved through ParmFactory, and the class's fields are pushed into
 * the table.
 */
package SV.Lsn;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMClzDesRoot;
import ADM.md.PMServiceDataGroup;
import ADM.md.PMServiceDataItem;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import cn.sgi.pf.ParmFactory;

public class SVPopFieldsInit implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		PMServiceDataGroup sdg = (PMServiceDataGroup) objFct.getAObj(PMServiceDataGroup.class.getName(), "CurrentGroup", new Object[0]);
		PMServiceDataItem item = (PMServiceDataItem) objFct.getAObj(PMServiceDataItem.class.getName(), "CurrentItem", new Object[0]);
		String clzName = null;
		if(null != sdg && null != sdg.getBEOClzName()){
			clzName = sdg.getBEOClzName().getKey();
		}else if(null != item){
			PMServiceDataGroup panrent = (PMServiceDataGroup)item.gainParent();
			if(null != panrent.getBEOClzName()){
				clzName = panrent.getBEOClzName().getKey();
			}
		}
		
		// With no class key, or only a blank one, the table is left as it is.
		if(null == clzName || clzName.trim().equals("")) return;
		UBVDGUItable table = (UBVDGUItable) ucs.gainCtlByUseCode("Fields");
		
		PMClzDesRoot clz = null;
		try {
			clz = (PMClzDesRoot) ParmFactory.Factory.getItemByGUID(clzName);
			if (null == clz) {
				return;
			}
			table.setInData(clz.getFields());
			ucs.updataTableDes(table);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
