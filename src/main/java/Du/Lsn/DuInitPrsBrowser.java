/*
 * Points the browser@CommanBrowserWV control at the "@UrlForBrowser" value carried by the exchange
 * object stored under "@ExcObj", and does nothing when either the exchange object or the control
 * is absent.
 */
package Du.Lsn;

import ADM.ViewDes.UBVDGUIbrowser;
import ADM.ViewDes.UBVDWV;
import ADM.pi.AFAppPrs_I;
import ADM.pi.AFpiUCService_I;

import AF.pub.UBExcObj;
import AF.rf.AFfrObjFactory;

public class DuInitPrsBrowser implements AFAppPrs_I {

	 public void doPrscess(AFpiUCService_I  ucs,AFfrObjFactory objFct,UBVDWV  ucv) throws Exception{
		 UBExcObj exo=(UBExcObj) ucs.gainData("@ExcObj");
		 if(exo==null)
			 return;
		 String Url="";
		 Url=(String)exo.gainData("@UrlForBrowser");
		 UBVDGUIbrowser  browser=(UBVDGUIbrowser) ucs.gainCtlByUseCode("browser@CommanBrowserWV");
		 if(browser==null)
			 return;
		 browser.setUrl(Url);
		 
		 
	 }
}
