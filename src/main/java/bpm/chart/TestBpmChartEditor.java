/*
 * Opens a standalone SWT window that shows a BpmChartEditor for a sample model. setBmpChartComp
 * repeats BpmChartHandler's setup but does not return the editor. getMode supplies the model: it
 * first tries to read a serialized BpmRoot named "Mode". If that throws or yields null, it builds
 * a fixed sample tree of ten nodes of task, job and jmp types, with four jmp goto links.
 */
package bpm.chart;

import ADM.pi.AFpiUCService_I;

import AF.ut.AFUtility;

import UB.pub.UBViewDesCG;

import cn.sgisoft.spm.chart.BpmChartEditor;
import cn.sgisoft.spm.chartModel.BpmNode;
import cn.sgisoft.spm.chartModel.BpmNodeFactory;
import cn.sgisoft.spm.chartModel.BpmNodeFactory_I;
import cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I;
import cn.sgisoft.spm.chartModel.BpmNode_I;
import cn.sgisoft.spm.chartModel.BpmRoot;
import cn.sgisoft.spm.model.WFJumpNode;
import cn.sgisoft.spm.util.WFUtility;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TestBpmChartEditor
{

	/**
	 * Key under which setBmpChartComp publishes the UC service; it is the same literal that
	 * BpmNodeEditer.doEdit reads.
	 */
	public static final String UCS_KEY="WFUCS";
	

	public static void main(String[] args)
	{
		Display display = new Display();
		// Shell为应用程序的主窗口
		final Shell shell = new Shell(display);

		shell.setText("First Zest Program Demo");
		shell.setLayout(new FillLayout());
		shell.setSize(900, 500);
		// 创建一个用来显示画布的复合控件
		Composite cps = new Composite(shell, SWT.NULL);
		
 
		// The model comes from the "Mode" file when it is readable, and from the built-in sample
		// otherwise.
		BpmRoot bpmMode=getMode();
		BpmNodeFactory_I bnf=new BpmNodeFactory();
		BpmNodeSelectListener_I editor=new BpmNodeEditer();
	
	
		new BpmChartEditor('N', cps, SWT.NONE, bpmMode, bnf,editor);
		
		// 打开程序主窗口
		shell.open();
		// 事件监听队列
		while (!shell.isDisposed())
		{
			// Dispatches queued events and sleeps only when none are pending; the outer loop ends
			// once the shell is disposed, after which main returns.
			while (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
	}

 

	
	
	
	public static void setBmpChartComp(
		Composite cmp, final BpmRoot root,
		final AFpiUCService_I ucs)
	{
 
		getMode();
		cmp.setLayout(new FillLayout());
		BpmNodeFactory_I bnf=new BpmNodeFactory();
		BpmNodeSelectListener_I editor=new BpmNodeEditer();
 
		List<BpmNode_I> nodes=new ArrayList<BpmNode_I>();
		WFUtility.getAllNode(root, nodes);
		for(int i=0;i<nodes.size();i++)
		{
			BpmNode_I node=nodes.get(i);
			// Same jump-node pass as in BpmChartHandler: each jmp node's goto link is taken from
			// its transfer node before the editor is built.
			if(node.getNodeType().equals(BpmNodeFactory_I.NodeTypes.jmp))
			{
				
				WFJumpNode jumpNode=(WFJumpNode)node;
				System.out.println(jumpNode.getText()+"---");
				node.setGotoNode((BpmNode_I) jumpNode.gainTransferNode());
				
			}
		}
		
		// Publishing under UCS_KEY lets BpmNodeEditer.doEdit find the service when a node is
		// clicked.
		UBViewDesCG.ObjFct.sendObj(ucs, UCS_KEY);
		new BpmChartEditor('N', cmp, SWT.NONE, root, bnf,editor);
		cmp.layout();
		
	}

 
	
	public static BpmRoot getMode()
	{
		BpmRoot bm=null;
		try
		{
		    // Any exception while reading or casting is treated like a missing file and falls
		    // through to the sample model.
		    bm=(BpmRoot) AFUtility.unserializerFromFileByX("Mode");
		}
		catch(Exception e)
		{
			bm=null;
		}
		if(bm!=null)return bm;
		
		
		// Sample tree: root xx has children 1 and 2; node 1 holds 3 and 4, node 2 holds 5, node 5
		// holds 6 and 10, node 3 holds 8, node 6 holds 9, and node 8 holds 7.
		bm=new BpmRoot();
		bm.setText("xx");
		BpmNode node1=new BpmNode();
		bm.addChilder(node1);
		node1.setText("节点1");
		node1.setNT(BpmNodeFactory_I.NodeTypes.task);
		BpmNode node2=new BpmNode();
		bm.addChilder(node2);
		node2.setText("节点2");
		node2.setNT(BpmNodeFactory_I.NodeTypes.job);
		BpmNode node3=new BpmNode();
		node1.addChilder(node3);
		node3.setText("节点3");
		node3.setNT(BpmNodeFactory_I.NodeTypes.task);
		BpmNode node4=new BpmNode();
		node1.addChilder(node4);
		node4.setText("节点4");
		node4.setNT(BpmNodeFactory_I.NodeTypes.jmp);
		
		BpmNode node5=new BpmNode();
		node2.addChilder(node5);
		node5.setText("节点5");
		node5.setNT(BpmNodeFactory_I.NodeTypes.task);
		
		BpmNode node6=new BpmNode();
		node5.addChilder(node6);
		node6.setText("节点6");
		node6.setNT(BpmNodeFactory_I.NodeTypes.task);
		

		BpmNode node10=new BpmNode();
		node5.addChilder(node10);
		node10.setText("节点10");
		node10.setNT(BpmNodeFactory_I.NodeTypes.jmp);
		
		BpmNode node8=new BpmNode();
		node3.addChilder(node8);
		node8.setText("节点8");
		node8.setNT(BpmNodeFactory_I.NodeTypes.jmp);
		
		BpmNode node9=new BpmNode();
		node6.addChilder(node9);
		node9.setText("节点9");
		node9.setNT(BpmNodeFactory_I.NodeTypes.task);
		
		
		BpmNode node7=new BpmNode();
		node8.addChilder(node7);
		node7.setText("节点7");
		node7.setNT(BpmNodeFactory_I.NodeTypes.jmp);
		// Goto links are set only after every node exists, because each target sits in another
		// branch or above the jump: 7 jumps back to its ancestor 3, 8 and 10 both go to 9, and 4
		// goes to 6.
		node7.setGotoNode(node3);
		node8.setGotoNode(node9);
		node10.setGotoNode(node9);
		node4.setGotoNode(node6);
		return bm;
	}
	
}
