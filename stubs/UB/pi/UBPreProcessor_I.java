// Stand-in for the platform's UB.pi.UBPreProcessor_I: prepares a screen description before the
// host draws it.
package UB.pi;

import ADM.ViewDes.UBVDUCV;

public interface UBPreProcessor_I {
	void preProcess(UBVDUCV ucv) throws Exception;
}
