// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmNodeFactory_I: the kinds of chart
// nodes: a task, a (service) job and a jump.
package cn.sgisoft.spm.chartModel;

public interface BpmNodeFactory_I {
	enum NodeTypes { task, job, jmp }
}
