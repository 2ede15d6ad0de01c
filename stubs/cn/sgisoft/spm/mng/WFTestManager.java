// Stand-in for the platform's cn.sgisoft.spm.mng.WFTestManager, the workflow engine's test runner.
package cn.sgisoft.spm.mng;

public class WFTestManager {
	/** Goes on with the test run held at a breakpoint. */
	public static void reStart() {
	}
}
