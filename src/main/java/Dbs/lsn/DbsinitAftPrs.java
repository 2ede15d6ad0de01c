/*
 * After initialization, when the config root published as CurrentCfgRoot has children, points the
 * DbCfg view's dbtyp combo at that root and refreshes the DbsPrms view.
 */
package Dbs.lsn;

import ADM.ViewDes.UBVDWV;
import ADM.md.PMStandardCodeRoot;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

public class DbsinitAftPrs implements AFAppPrs_I {

	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct,
			UBVDWV ucv) throws Exception {
		PMStandardCodeRoot sRoot = (PMStandardCodeRoot) objFct.getAObj(
				PMStandardCodeRoot.class.getName(), "CurrentCfgRoot",
				new Object[0]);
		if (sRoot.hasChildren()) {
			DbsUtil.refComb(ucs, "DbCfg", "dbtyp", sRoot);
			ucs.refreshWV("DbsPrms");
		}

	}

}
