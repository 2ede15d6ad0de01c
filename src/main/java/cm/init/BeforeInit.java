/*
 * Loads every consumer record of system csp/consumer. It hands the same list reference both to the
 * shared SVCG store under RootTree and to the editable TreeCode tree.
 */
package cm.init;

import ADM.ViewDes.UBVDGUItree;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

import SV.Lsn.SVCG;

import cn.sgi.pf.ParmFactory;

import java.util.ArrayList;
import java.util.List;

import sgi.basePi.ABTreeRoot_I;

public class BeforeInit implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		List<ABTreeRoot_I> consumer = ParmFactory.Factory.getAllInSys("XX", "csp", "consumer");
		// A null or empty result is replaced by a new list, so AddConsumerEnterLsn can append new
		// roots to RootTree without a null check.
		if (consumer == null || consumer.size() < 1) {
			consumer = new ArrayList<ABTreeRoot_I>();
		}
		SVCG.ExcFct.sendObj(consumer, "RootTree");
		UBVDGUItree treeCode = (UBVDGUItree) ucs.gainCtlByUseCode("TreeCode");
		treeCode.setEditable(true);
		treeCode.setIndata(consumer);
	}

}
