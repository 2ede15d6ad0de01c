// Stand-in for the platform's ADM.md.PMClazFieldNode: a field of a class description: its name,
// its type (RType, a combo value whose value is the type name) and its data dictionary entry
// (Field, a combo value whose key is the entry's GUID).
package ADM.md;

import ADM.po.AFComboObj;
import ADM.po.PMTreeNode;

public class PMClazFieldNode extends PMTreeNode {
	private static final long serialVersionUID = 1L;

	private String FieldName;
	private AFComboObj RType = new AFComboObj();
	private AFComboObj Field = new AFComboObj();

	public String getFieldName() { return FieldName; }
	public void setFieldName(String fieldName) { FieldName = fieldName; }
	public AFComboObj getRType() { return RType; }
	public void setRType(AFComboObj rType) { RType = rType; }
	public AFComboObj getField() { return Field; }
	public void setField(AFComboObj field) { Field = field; }
}
