/*
 * Prepares an SWT composite to host a BpmChartEditor for the given BpmRoot and returns that
 * editor. Before building the editor, it sets the goto link of every jmp-type node in the list
 * filled by WFUtility.getAllNode from its jump node's transfer node. It then publishes the UC
 * service under "WFUCS", which BpmNodeEditer.doEdit reads back when a node is selected.
 */
package bpm.chart;

import ADM.pi.AFpiUCService_I;

import UB.pub.UBViewDesCG;

import cn.sgisoft.spm.chart.BpmChartEditor;
import cn.sgisoft.spm.chartModel.BpmNodeFactory;
import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.chartModel.BpmRoot;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.util.WFUtility;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class BpmChartHandler
{

	/**
	 * 配的节点界面，即配流程
	 *
	 * @param cmp
	 * @param root
	 * @param ucs
	 */
	public static BpmChartEditor setBmpChartComp(
		Composite cmp, final BpmRoot root,
		final AFpiUCService_I ucs)
	{

		// FillLayout makes the single chart editor child fill the whole composite.
		cmp.setLayout(new FillLayout());
		BpmNodeFactory_I bnf = new BpmNodeFactory();
		BpmNodeSelectListener_I editor = new BpmNodeEditer();
		List<BpmNode_I> nodes = new ArrayList<BpmNode_I>();
		WFUtility.getAllNode(root, nodes);
		for (int i = 0; i < nodes.size(); i++)
		{
			BpmNode_I node = nodes.get(i);
			// The type check guards the WFJumpNode cast below, and each jump's goto link is set
			// before the editor is created so the editor sees it.
			if (node.getNodeType().equals(BpmNodeFactory_I.NodeTypes.jmp))
			{

				WFJumpNode jumpNode = (WFJumpNode) node;
				System.out.println(jumpNode.getText() + "---");
				node.setGotoNode((BpmNode_I) jumpNode.gainTransferNode());

			}
		}

		// This must happen before any node is selected, because BpmNodeEditer.doEdit fetches the
		// service by this same "WFUCS" key.
		UBViewDesCG.ObjFct.sendObj(ucs, "WFUCS");
		BpmChartEditor editer = new BpmChartEditor('N', cmp, 0, root, bnf, editor);
		// The composite is laid out again after the editor child has been added to it.
		cmp.layout();
		return editer;
	}
}
