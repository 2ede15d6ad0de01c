// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmNodeSelectListener_I: called by a
// chart editor when a node of the chart is picked.
package cn.sgisoft.spm.chartModel;

public interface BpmNodeSelectListener_I {
	void doEdit(BpmNode_I node);
}
