// Stand-in for the platform's ADM.pi.UMService_I: a service that opens a screen (UCV) by its
// GUID, put in the data area as "#UIC" by a host that offers one.
package ADM.pi;

import AF.pub.UBExcObj;

public interface UMService_I {
	void openUCV(String uid, UBExcObj data, boolean modal);
}
