/*
 * Handles the two buttons of a global search window: one searches the objects under every catalog
 * leaf for the entered text and lists the matches in a result table, and the other locates a
 * chosen match in the catalog tree and the object tree. Each call first refreshes four use-code
 * fields from the window data, and both actions read the tree controls through those fields.
 * Searching collects the leaves of all catalog roots and loads each leaf's objects through
 * ParmFactory. It then filters them with a shared search routine and rewrites the result table.
 * Locating takes the first selected row, resolves its SysCode, selects the catalog node with that
 * code, and then selects the object with the same GUID.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDGUItable;
import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDUCV;
import ADM.md.PMStandardCodeNode;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFButtonListener_I;
import ADM.pi.AFpiUCService_I;
import ADM.po.AFKeyValue;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

import cn.landerex.util.CMCG;
import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import pub.SearchDes;
import pub.SearchUtility;

import sgi.basePo.ABTreeElement_B;

public class GlobalSearchBtnLsn implements AFButtonListener_I
{
	private String searchID;

	/**
	 * 目录选择窗口的使用编码
	 */
	private String catWvUseCode = "SysInfo";
	
	/**
	 * 目录选择窗口中的目录树的使用编码
	 */
	private String catTreeUseCode = "SysTree";
	
	/**
	 * 对象选择窗口的使用编码
	 */
	private String elmWvUseCode = "SCPS";
	
	/**
	 * 对象选择窗口中的树的使用编码
	 */
	private String elmTreeUseCode = "STree";
	
	/**
	 * Dispatches on buttonCode, and an unknown code does nothing. The method returns 0 on every
	 * path, even after an exception, whose stack trace is printed instead.
	 */
	public int doWork(char type, char mode, AFpiUCService_I ucs, AFfrObjFactory objFct, String buttonCode) {
		// This must run before dispatch, because both actions read the use-code fields it may
		// overwrite.
		initProps(ucs);
		try{
			// A null buttonCode throws here, lands in the catch, and still returns 0.
			if(buttonCode.equals("SearchInAllCat")){
				SearchInAllCat(ucs, objFct);
			}else if(buttonCode.equals("locateBySearchResult")){
				locateBySearchResult(ucs, objFct);
			}
			return 0;
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}
	/**
	 * A UCV supplies its own SysCode, and any other element is cast to PMTreeRoot. The method
	 * returns null after a prompt when the element is missing or the code is null or empty, so
	 * callers simply stop on null.
	 */
	private String getSyscode(PMTreeElement_B searchElement, AFpiUCService_I ucs){
		if(searchElement==null){
			ucs.popInformationDialog("提示", "未能获取定位目标.目标GUID="+this.searchID);
			return null;
		}
		String sysCode=null;
		if((Object)searchElement instanceof UBVDUCV){
			UBVDUCV aUCV=(UBVDUCV)searchElement;
			sysCode=aUCV.getSysCode();
			
		}else{//如果是服务，只返回服务自己的SysCode
			// An element that is neither a UBVDUCV nor a PMTreeRoot fails this cast with a
			// ClassCastException.
			PMTreeRoot aRoot=(PMTreeRoot)searchElement;
			sysCode=aRoot.getSysCode();
		}
		if(sysCode==null || sysCode.equals("")){
			ucs.popInformationDialog("提示", "未能获取定位对象的SysCode:"+this.searchID);
			return null;
		}
		return sysCode;
	}
	/**
	 * 在所有信息目录下搜索对象
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void SearchInAllCat(AFpiUCService_I ucs, AFfrObjFactory objFct)throws Exception{
		// The search text comes from the factory's AFKeyValue instance named forGlobalSearch. A
		// missing instance is treated as an error, while an empty value only prompts the user.
		AFKeyValue searchValue = (AFKeyValue)objFct.getAObj(AFKeyValue.class.getName(), "forGlobalSearch", new Object[]{});
		if(searchValue==null){
			throw new Exception("查询条件对象 AFKeyValue的实例forGlobalSearch为空!");
		}
		String searchCon = searchValue.getValue();
		if(searchCon == null || searchCon.equals("")){
			ucs.popInformationDialog("提示", "请输入查询条件!");
			return;
		}
		List catRootList = new ArrayList();  //目录根节点List
		List catLeafList = new ArrayList();  //目录叶节点List
		List elmList = new ArrayList();      //目录的成员列表List
		UBVDGUItree catTreeDes = (UBVDGUItree)ucs.getCtlDesByUseCode(this.catWvUseCode,catTreeUseCode);
		Object lstTree = catTreeDes.gainIndata();
		// If the catalog tree holds no ArrayList, the search returns silently and leaves the
		// result table unchanged.
		if(!(lstTree instanceof ArrayList)) return;
		catRootList = (ArrayList)lstTree;
		List dataInSys;

		// For example, two roots with 3 and 2 leaves yield 5 leaves. Every object under each leaf
		// is appended with addAll, so an object returned for two leaves appears twice.
		for(int i = 0;i<catRootList.size();i++){
			PMStandardCodeRoot aCat =  (PMStandardCodeRoot) catRootList.get(i);
			catLeafList.addAll(aCat.gainAllLeaf());
		}

		for(int i=0;i<catLeafList.size();i++){
			PMTreeElement_B tn = (PMTreeElement_B) catLeafList.get(i);
			// Each leaf's SC, its root's Ap and the tree type from getTT together select which
			// objects ParmFactory loads.
			String SysCode = tn.getSC();
			String Ap = tn.gainRoot().getAp();
			String TT = getTT(tn);
			dataInSys = ParmFactory.Factory.getAllInSys(TT, Ap, SysCode);
			elmList.addAll(dataInSys);
		}
		// The table is rewritten even when nothing matched, which clears the previous results.
		List searchResultList = new ArrayList();
		searchRecord(searchCon,objFct,elmList,searchResultList);
		refreshResultTable(searchResultList,ucs);
		
	}
	/**
	 * 对数据列表按照查询条件的筛选
	 * 调用通用搜索方法
	 * @param searchCon
	 * @param objFct
	 * @param dataList
	 * @param searchResultList
	 */
	private void searchRecord(String searchCon, AFfrObjFactory objFct, List dataList, List searchResultList) {
		SearchDes des = new SearchDes();
		des.setKey(searchCon);;
		des.setMatchCase(false);         //设置不区分大小写
		des.setMatchWholeWord(false);    //不全字匹配
		des.setMatchPartWord(true);      //模糊匹配
		String[] searchKey = {"Text","ID","SC","Ann","Code"};      //可以同时按照名称、ID、编码和说明查找
		UBUtility UTL = new UBUtility(objFct);		
		// searchResultList is passed in empty and then handed to refreshResultTable, so the
		// matches must arrive through this list.
		SearchUtility.serachRecord(UTL,dataList,searchResultList,des,searchKey);
	}
	/**
	 * 将查询到的结果集刷到结果表中
	 * @param data
	 * @param ucs
	 */
	private void refreshResultTable(List data,AFpiUCService_I ucs) {
		// The table is looked up under fixed use codes, not the configurable fields.
		UBVDGUItable td = (UBVDGUItable)ucs.getCtlDesByUseCode("searchResultWV", "searchResultTable");
		if(data!= null && data.size()>0){
			// The runtime class of the first row becomes the table's contained class for all rows.
			// Every row must be an ABTreeElement_B, or this cast fails.
			ABTreeElement_B node = (ABTreeElement_B) data.get(0);
			td.setContainClz(((Object)node).getClass().getName());
			td.setStyleName("");
			td.setInData(data);
		}else{
			td.setInData(new ArrayList());
		}
		// The changed descriptor is pushed to the UI on both branches.
		ucs.updataTableDes(td);
	}
	/**
	 * 根据选中的查询记录定位目标记录
	 * @param ucs
	 * @param objFct
	 * @throws Exception
	 */
	private void locateBySearchResult(AFpiUCService_I ucs, AFfrObjFactory objFct)throws Exception{
		// Only the first selected row is located, and any further selections are ignored.
		Object[] selObj = ucs.getTableSelection("searchResultTable");
		if(selObj==null || selObj.length<1){
			ucs.popInformationDialog("提示", "请选择要定位的对象!");
			return ;
		}
		PMTreeElement_B searchElement = (PMTreeElement_B)selObj[0];
		
		String sysCode = getSyscode(searchElement,ucs);
		if(sysCode==null) return;
		
		// locateElmUnderCat runs after this even if no catalog matched. It scans the object tree's
		// data as it stands at that point.
		locateCat(ucs,sysCode);
		
		locateElmUnderCat(ucs,searchElement);
	}
	/**
	 * 根据结果自动定位到目录
	 * @param ucs
	 * @param sysCode
	 * @return
	 */
	private int locateCat(AFpiUCService_I ucs, String sysCode) {
		// The method returns 0 whether or not a node was found. The first root that has a member
		// with this SC wins.
		UBVDGUItree catTreeDes = (UBVDGUItree)ucs.getCtlDesByUseCode(this.catWvUseCode,catTreeUseCode);
		Object lstTree = catTreeDes.gainIndata();
		if(!(lstTree instanceof ArrayList)) return 0;
		ArrayList<PMStandardCodeRoot> catList = (ArrayList)lstTree;
		for(int i = 0;i<catList.size();i++){
			PMStandardCodeRoot aCat =  catList.get(i);
			ABTreeElement_B findElement = aCat.gainMemberBySC(sysCode);
			if(findElement != null){
				ABTreeElement_B[] CatObject = new ABTreeElement_B[]{findElement};
				ucs.toTreeSelection(this.catTreeUseCode, CatObject);
				return 0;
			}
		}
		return 0;
	}
	/**
	 * 在目录定位到的情况下，选中搜索结果定位到的对象
	 * @param ucs
	 * @param searchElement
	 */
	private void locateElmUnderCat(AFpiUCService_I ucs, ABTreeElement_B searchElement) {
		UBVDGUItree elmTreeDes = (UBVDGUItree)ucs.getCtlDesByUseCode(this.elmWvUseCode,elmTreeUseCode);
		Object elmObj= elmTreeDes.gainIndata();
		if(!(elmObj instanceof ArrayList)) return;
		ArrayList elmList = (ArrayList)elmObj;
		
		//根据GUID进行比较
		ABTreeElement_B aElement=null;
		// This is a linear scan by GUID. aElement is reset to null on each miss, so it is non-null
		// after the loop only on a match. For example, with GUIDs [a, b, c] and a target of b, the
		// loop breaks at i=1 with aElement holding b.
		for(int i = 0;i<elmList.size();i++){
			aElement = (ABTreeElement_B) elmList.get(i);
			if(searchElement.getGUID().equals(aElement.getGUID())) break;
			aElement=null;
		}
		if(aElement==null) return;
		ABTreeElement_B[] object = new ABTreeElement_B[]{aElement};
		ucs.toTreeSelection(this.elmTreeUseCode,object);
		return;
	}

	/**
	 * 获取当前树型结构类型
	 * @param tn
	 * @return
	 * @throws Exception
	 */
	private String getTT(PMTreeElement_B tn)throws Exception{
		// The tree type is the SC of the item whose GUID is the root's code. If that lookup finds
		// nothing or yields a null SC, the method falls back to the TopType string kept in the
		// shared exchange factory, which PopInitPrs.setComSelWin sends.
		String TopType = null;
		PMStandardCodeRoot treeRoot = (PMStandardCodeRoot) tn.gainRoot();
		Object codeItem = ParmFactory.Factory.getItemByGUID(treeRoot.getCode());
		if(codeItem!=null) TopType = ((PMStandardCodeNode)codeItem).getSC();          //根节点的编码
		if(TopType==null){
			TopType = (String) CMCG.ExcFct.getAObj(String.class.getName(), "TopType",new Object[]{});
		}
		return TopType;
	}
	/**
	 * 初始化使用WV的属性
	 * @param ucs
	 */
	private void initProps(AFpiUCService_I ucs) {
		// The keys are read with an @ prefix from the window data. A null value keeps the field's
		// previous value, so an override persists across later calls on the same listener
		// instance.
		String catWvUseCode = (String)ucs.gainData("@catWvUseCode");
		String catTreeUseCode = (String)ucs.gainData("@catTreeUseCode");
		String elmWvUseCode = (String)ucs.gainData("@elmWvUseCode");
		String elmTreeUseCode = (String)ucs.gainData("@elmTreeUseCode");
		if(catWvUseCode !=null) this.catWvUseCode = catWvUseCode;
		if(catTreeUseCode !=null) this.catTreeUseCode = catTreeUseCode;
		if(elmWvUseCode !=null) this.elmWvUseCode = elmWvUseCode;
		if(elmTreeUseCode !=null) this.elmTreeUseCode = elmTreeUseCode;
	}
}
