// Stand-in for the platform's cn.sgisoft.spm.model.WFScriptNode: a workflow step that runs a
// script, described by its WFScriptDes.
package cn.sgisoft.spm.model;

import cn.sgisoft.spm.wfl.WFScriptDes;

public class WFScriptNode extends WFNode {
	private static final long serialVersionUID = 1L;

	private WFScriptDes scriptDesc;

	public WFScriptDes getScriptDesc() { return scriptDesc; }
	public void setScriptDesc(WFScriptDes scriptDesc) { this.scriptDesc = scriptDesc; }
}
