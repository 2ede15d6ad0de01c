// Stand-in for the platform's cn.sgisoft.spm.wfl.WFScriptDes: the description of a script node.
package cn.sgisoft.spm.wfl;

import java.io.Serializable;

public class WFScriptDes implements Serializable {
	private static final long serialVersionUID = 1L;
}
