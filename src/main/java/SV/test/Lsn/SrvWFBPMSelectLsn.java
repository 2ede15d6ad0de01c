/*
 * Reflects the selected workflow-chart node into a custom panel. The button given at construction
 * shows the node's stop flag, and the node is stored in the controller under "#CurrntWFNode".
 * Nodes that are not a WFNode are ignored.
 */
package SV.test.Lsn;

import ADM.pi.AFpiUCService_I;

import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.model.WFNode;

import org.eclipse.swt.widgets.Button;

/**
 * 选中流程节点时进行设置
 * 针对于自定义的UI模块进行填值.
 */
public class SrvWFBPMSelectLsn implements BpmNodeSelectListener_I
{

	  Button btn;
	  AFpiUCService_I ucs;
	  
	  public SrvWFBPMSelectLsn(Button btn,AFpiUCService_I ucs)
	  {
		  this.btn = btn;
		  this.ucs =ucs;
	  }
	
	@Override
	public void doEdit(BpmNode_I node) 
	{
		if(node instanceof WFNode)
		{
			WFNode wfNode=(WFNode) node;
			boolean isStop = wfNode.isStop();
			// Only the button's selection state is set, and it shows only on a check or toggle
			// style button.
			this.btn.setSelection(isStop);
			this.ucs.putData("#CurrntWFNode", wfNode);
			
		}
				
	}

}
