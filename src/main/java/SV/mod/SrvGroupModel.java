/*
 * Collects one direction's data groups into two lists, one for single-record groups and one for
 * multi-record groups, each with a flag. The caller sets each flag alongside the add, and the
 * flags are stored apart from the lists rather than derived from them.
 */
package SV.mod;

import ADM.md.PMServiceDataGroup;

import java.util.ArrayList;
import java.util.List;

public class SrvGroupModel {

	private boolean signFlg;
	
	private boolean multFlg;
	
	private List<PMServiceDataGroup> signLst;
	
	private List<PMServiceDataGroup> multLst;
	
	public void addSignGp(PMServiceDataGroup gp)
	{
		// A list is created on the first add, so its getter returns null until a group is added or
		// a list is set.
		if (null==signLst)
		{
			signLst = new ArrayList<PMServiceDataGroup>();
		}
		signLst.add(gp);
	}
	
	
	public void addMultGp(PMServiceDataGroup gp)
	{
		if (null==multLst)
		{
			multLst = new ArrayList<PMServiceDataGroup>();
		}
		multLst.add(gp);
	}
	
	
	public boolean isSignFlg() {
		return signFlg;
	}

	public void setSignFlg(boolean signFlg) {
		this.signFlg = signFlg;
	}

	public boolean isMultFlg() {
		return multFlg;
	}

	public void setMultFlg(boolean multFlg) {
		this.multFlg = multFlg;
	}

	public List<PMServiceDataGroup> getSignLst() {
		return signLst;
	}

	public void setSignLst(List<PMServiceDataGroup> signLst) {
		this.signLst = signLst;
	}

	public List<PMServiceDataGroup> getMultLst() {
		return multLst;
	}

	public void setMultLst(List<PMServiceDataGroup> multLst) {
		this.multLst = multLst;
	}
	
}
