// Stand-in for the platform's cn.sgisoft.spm.chartModel.BpmNodeFactory: the node factory a chart
// editor is given.
package cn.sgisoft.spm.chartModel;

public class BpmNodeFactory implements BpmNodeFactory_I {
}
