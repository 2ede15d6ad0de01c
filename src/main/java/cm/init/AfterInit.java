/*
 * Disables nine buttons across four tool views as part of page setup, so the update, delete,
 * config, upload, server and service actions start off. Of the listeners shown, only
 * ConsumerServerLsn and ConsumerServiceLsn turn any of them back on, and only delServerBtn and
 * delServiceBtn.
 */
package cm.init;

import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.rf.AFfrObjFactory;

public class AfterInit implements AFAppPrs_I {

	@Override
	public void doPrscess(AFpiUCService_I ucs, AFfrObjFactory objFct, UBVDWV ucv) throws Exception {
		ucs.setCtlEnabled("ConsumerToolsWV", "updConsumerBtn", false);
		ucs.setCtlEnabled("ConsumerToolsWV", "delConsumerBtn", false);
		ucs.setCtlEnabled("ConsumerToolsWV", "ConsumerConfigBtn", false);
		ucs.setCtlEnabled("ConsumerServerToolWV", "addServerBtn", false);
		ucs.setCtlEnabled("ConsumerServerToolWV", "updServerBtn", false);
		ucs.setCtlEnabled("ConsumerServerToolWV", "delServerBtn", false);
		ucs.setCtlEnabled("ConsumerServiceToolWV", "addServiceBtn", false);
		ucs.setCtlEnabled("ConsumerServiceToolWV", "delServiceBtn", false);
		ucs.setCtlEnabled("ConsumerToolWV", "uploadBtn", false);
	}

}
