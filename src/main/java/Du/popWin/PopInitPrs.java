/*
 * Initialises popup selection windows according to the window's @StartPrm. showServices fills a
 * service table from the current UCV's server set. The other branches load one or more catalog TTs
 * from ParmFactory into PopSysTree and Pop130STree and empty PopSTree, which PopCatTreeDC fills
 * once a catalog node is chosen. Any tree control missing from the window is skipped. Each branch
 * that gets past its lookups stores the window under PopUseUCV.
 */
package Du.popWin;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.ViewDes.UBVDWV;
import ADM.md.PMServiceRoot;
import ADM.md.PMStandardCodeNode;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.PMTreeElement_B;

import AF.pub.AFexcDataArea;
import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility2;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

public class PopInitPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv)
			throws Exception {
		String StartPrm=(String)ucv.gainData("@StartPrm");
		//处理启动参数
		if(StartPrm == null || StartPrm.trim().isEmpty() ){
			return;
		}
		// For example, "$x1" goes to setComSelWinByAp and "$x1|x2" goes to setComSelWinByAp2,
		// because any "|" selects the multi-root branch. A plain value such as "x1" is used
		// directly as a GUID by setComSelWin.
		if(StartPrm.equals("showServices")){
			showServices(ucs,objFct,(UBVDUCV)ucv,StartPrm,"SerListWV","SerList");
		}else {
			//用$开头，弹出来的树的范围为应用类型的xml,$后面跟参数值是最小类别的枚举值
			if(StartPrm.startsWith("$") && (StartPrm.indexOf("|")<0)){ 
				setComSelWinByAp(ucs, objFct, (UBVDUCV)ucv,StartPrm);
			}else if(StartPrm.indexOf("|")>=0){
				setComSelWinByAp2(ucs,objFct,(UBVDUCV)ucv,StartPrm);
			}else{
				setComSelWin(ucs,objFct,(UBVDUCV)ucv,StartPrm);	
			}	
		}
	}
	
	/**
	 * Here StartPrm is itself the GUID of the catalog TT, and an unknown GUID returns before any
	 * control is touched.
	 */
	private void setComSelWin(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDUCV ucv,String StartPrm)throws Exception{
		UBVDGUItree treeDes;
		PMTreeElement_B editTT=null;
		//查询出当前编辑的TT
		editTT = (PMTreeElement_B)ParmFactory.Factory.getItemByGUID(StartPrm);   //获取映射TT
		if(editTT==null) return;
		
		treeDes = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSysInfo", "PopSysTree");
		if(treeDes != null) treeDes.setIndata(editTT);                       //放进插入树中

		UBVDGUItree tree130 = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "Pop130SysWV", "Pop130STree");
		if(tree130 != null) tree130.setIndata(editTT);                       //放进插入树中
		
		List data = new ArrayList();
		UBVDGUItree tree = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSCPS", "PopSTree");   //目录旁的树
		if(tree != null) tree.setIndata(data);                       //清空当前树
		
		// The TT's code is the GUID of its root definition, and that root's SC is published as
		// TopType for the fallback in both getTT methods. If the lookup is not a
		// PMStandardCodeNode, TopType keeps any earlier value.
		PMTreeElement_B tNode = (PMTreeElement_B)ParmFactory.Factory.getItemByGUID(editTT.getCode());      //根节点
		if(tNode instanceof PMStandardCodeNode){
			PMStandardCodeNode tt = (PMStandardCodeNode) tNode;
			String TTCode = tt.getSC();         //根节点的编码
			String  GUID = tt.getCode();         //根节点的GUID
			CMCG.ExcFct.sendObj(TTCode, "TopType");
		}
		ucs.putData("PopUseUCV", ucv);	
	}
	
	private void setComSelWinByAp(AFpiUCService_I ucs, AFfrObjFactory objFct,UBVDUCV ucv, String StartPrm) throws Exception {
		UBVDGUItree treeDes;
		PMTreeElement_B editTT = null;
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		// When no #AppCode is set, the prefix "sd" is used.
		String ap = (String)xda.gainData("#AppCode");    //获得应用代码，如果没有则使用公共部分
		if(ap == null){
			ap ="sd";
		}
		//以应用开始对sc进行加工，最终SC如sd#cef923af28534112be18b5b82abfc961,则用$接的应用类型最小类别的DATA做为root
		String catGuid = ap +"#"+StartPrm.substring(1); 
		editTT = (PMTreeElement_B)ParmFactory.Factory.getItemByGUID(catGuid);   //获取映射TT
		if(editTT==null) return;
		treeDes = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSysInfo", "PopSysTree");
		if(treeDes != null) treeDes.setIndata(editTT);                       //放进插入树中
		UBVDGUItree tree130 = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "Pop130SysWV", "Pop130STree");
		if(tree130 != null) tree130.setIndata(editTT);                       //放进插入树中
		List data = new ArrayList();
		UBVDGUItree tree = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSCPS", "PopSTree");   //目录旁的树
		if(tree != null) tree.setIndata(data);                       //清空当前树
		ucs.putData("PopUseUCV", ucv);
	}
	
	private void setComSelWinByAp2(AFpiUCService_I ucs, AFfrObjFactory objFct,UBVDUCV ucv, String StartPrm) throws Exception {
		UBVDGUItree treeDes;
		List<PMTreeElement_B> editTT = null;
		AFexcDataArea xda = AFexcDataArea.getExcFct();
		String ap = (String)xda.gainData("#AppCode");
		if(ap == null){
			ap ="sd";
		}
		String pfix = ap +"#";
		String catGuid = "";
		// For example, "$x1|x2" with app code "sd" gives "sd#x1" and "sd#x2". GUIDs that do not
		// resolve are dropped, and if none resolve the method returns without touching any tree.
		String[] allTree = StartPrm.substring(1).split("\\|");
		PMTreeElement_B tempTT;
		editTT = new ArrayList<PMTreeElement_B>();
		for(int i = 0; i<allTree.length; i++){
			catGuid = pfix+allTree[i];
			tempTT = ParmFactory.Factory.getItemByGUID(catGuid);   //获取映射TT
			if(tempTT != null){
				editTT.add((PMTreeElement_B)ParmFactory.Factory.getItemByGUID(catGuid));
			}
		}
		if(editTT.size()==0 || editTT == null) return;
		treeDes = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSysInfo", "PopSysTree");
		// These trees receive a list of roots here instead of a single TT.
		if(treeDes != null) treeDes.setIndata(editTT);                       //放进插入树中
		UBVDGUItree tree130 = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "Pop130SysWV", "Pop130STree");
		if(tree130 != null) {
			// Only this multi-root branch sets AEL to 0 on Pop130STree before giving it the list.
			tree130.setAEL(0);
			tree130.setIndata(editTT);                       //放进插入树中
		}
		List data = new ArrayList();
		UBVDGUItree tree = (UBVDGUItree)UBUtility2.gainCtlbyUserCode(ucv, "PopSCPS", "PopSTree");   //目录旁的树
		if(tree != null) tree.setIndata(data);                       //清空当前树
		ucs.putData("PopUseUCV", ucv);
	}
	
	
	private void showServices(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDUCV ucv,String StartPrm,String wvUseCode,String tdUsecode)throws Exception{
		// Services come from the UCV registered as CurrentRoot. A missing UCV, server set or list
		// yields an empty table.
		UBVDUCV fUcv = (UBVDUCV)objFct.getAObj(UBVDUCV.class.getName(), "CurrentRoot", new Object[]{});
		List<PMServiceRoot> SerList = new ArrayList<PMServiceRoot>();
		if(fUcv != null && fUcv.getServerSet() != null){
			SerList = fUcv.getServerSet().gainServerList();
		}
		if(SerList == null){
			SerList = new ArrayList<PMServiceRoot>();
		}
		// Unlike the tree controls in the other branches, this table has no null check, so it must
		// exist under the given use codes.
		UBVDGUItable td = (UBVDGUItable)UBUtility2.gainCtlbyUserCode(ucv, wvUseCode, tdUsecode);
		td.setInData(SerList);
		ucs.putData("PopUseUCV", ucv);
	}

}
