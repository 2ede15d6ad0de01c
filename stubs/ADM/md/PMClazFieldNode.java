// Stand-in for the platform's ADM.md.PMClazFieldNode: a field of a class description.
package ADM.md;

import ADM.po.PMTreeNode;

public class PMClazFieldNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String FieldName;

	public String getFieldName() { return FieldName; }
	public void setFieldName(String fieldName) { FieldName = fieldName; }
}
