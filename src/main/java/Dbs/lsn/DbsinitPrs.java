/*
 * Loads the application's DB tree root and its config root, creating and saving each one that is
 * missing, and publishes them as CurrentRoot and CurrentCfgRoot. It then stores the config GUID in
 * #CfgGuid and the SC codes of the config root's children in #VsnCld. Last, it builds the CfgTree
 * and SysTree and fills the database combo.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDWV;
import ADM.db.PMDBRoot;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import cn.landerex.util.SdUtil;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class DbsinitPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {

		PMTreeRoot editTT = null;
		String ap = "";
		String guid = "";
		ap = SdUtil.gainAppCode();
		PMDBRoot root = new PMDBRoot();
		// The GUID is made from the app code and a new root's tree type and ID, so a later run
		// finds the root saved here.
		guid = ap + "#" + root.getTT() + root.getID();
		editTT = (PMTreeRoot) ParmFactory.Factory.getItemByGUID(guid);
		if (editTT == null) {
			root.setAp(ap);
			editTT = root;
			ParmFactory.Factory.save(root);
		}
		objFct.sendObj(editTT, "CurrentRoot");
		
		String cfgId=null;
		String cfgGuid=null;  
		// With sys code S, the ID is "0#S" and the GUID is ap + "#SC0#S".
		cfgId="0"+"#"+editTT.getSysCode();
		cfgGuid=ap+"#SC"+cfgId;
		PMTreeRoot cfgTT = null;
	
		cfgTT = (PMTreeRoot) ParmFactory.Factory.getItemByGUID(cfgGuid);
		ucs.putData("#CfgGuid", cfgGuid);
		if (cfgTT == null) {
			cfgTT=new PMStandardCodeRoot(null,"数据库参数配置");
			cfgTT.setID(cfgId);
			cfgTT.setAp(ap);
			cfgTT.setText("数据库参数配置");
			cfgTT.setSysCode(editTT.getSysCode());
			ParmFactory.Factory.save(cfgTT);
		}
	
		objFct.sendObj(cfgTT, "CurrentCfgRoot");
	
		List lst=new ArrayList();
		List childs=cfgTT.gainChildren();
		for(int i=0;i<childs.size();i++){
			PMStandardCodeNode node=(PMStandardCodeNode)childs.get(i);
			lst.add(node.getSC());
		}
		ucs.putData("#VsnCld", lst);
	

	SdUtil.initSysTree(ucv, "CfgWV", "CfgTree", cfgTT);
	 SdUtil.initSysTree(ucv, "SysInfo", "SysTree", editTT);
	try{
		// Passes cfgTT cast to PMStandardCodeRoot, so the combo is built from the config root's
		// children.
		DbsUtil.refComb(ucs, objFct, (PMStandardCodeRoot)cfgTT);
	}catch(Exception e){
		// a failed combo refresh does not stop initialisation
	}

	}

}
