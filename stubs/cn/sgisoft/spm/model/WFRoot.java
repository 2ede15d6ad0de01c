// Stand-in for the platform's cn.sgisoft.spm.model.WFRoot: a workflow definition, the parameter
// root of TT "SPM" (GUID <ap>#SPM<service ID> for the workflow of a service).
package cn.sgisoft.spm.model;

import ADM.po.PMTreeRoot;

public class WFRoot extends PMTreeRoot {
	private static final long serialVersionUID = 1L;

	public WFRoot() {
		super("SPM");
	}
}
