// Stand-in for the platform's ADM.md.PMClzDesRoot: a class description (a parameter root of TT
// "C"): package, class name and naming words, super type and interfaces, imports, comment, the
// paths code is read from and generated to, and its member groups (field groups and method
// groups as children), and whether a data-show description is made for it automatically. The
// member lists are gathered from the groups as fresh lists.
package ADM.md;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ADM.pi.PMClazDes_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeRoot;
import sgi.basePi.ABTreeElement_I;
import sgi.basePo.ABTreeElement_B;

public class PMClzDesRoot extends PMTreeRoot implements PMClazDes_I {
	private static final long serialVersionUID = 1L;

	private AFComboObj Pack = new AFComboObj();
	private String Imports = "";
	private String ClazName;
	private AFComboObj NClazName = new AFComboObj();
	private AFComboObj AdjClazName = new AFComboObj();
	private AFComboObj VClazName = new AFComboObj();
	private boolean Inte;
	private boolean Claz;
	private boolean IsType;
	private boolean CoverFile;
	private boolean AutoGenDSD;
	private AFComboObj SuperType = new AFComboObj();
	private AFComboObj Interfaces = new AFComboObj();
	private AFComboObj Table = new AFComboObj();
	private String Annot;
	private String CodeLineNum;
	private String AnnoLineNum;
	private String CodeReadPath;
	private String CodeGenPath;
	private String RealCode;
	private String Exceptions;
	private String SubSys;
	private List<String> Mods = new ArrayList<String>();
	/** The method bodies by method key; kept in the repository's "blocks" entry, not in the root. */
	private transient HashMap MethodBlocks;

	public PMClzDesRoot() {
		super("C");
	}

	/** A new class description; callers pass no parent and null for the third argument. */
	public PMClzDesRoot(ABTreeElement_I parent, String name, String x) {
		this();
		setName(name);
		setText(name);
	}

	public List<String> gainMods() { return Mods; }
	public AFComboObj getPack() { return Pack; }
	public void setPack(AFComboObj pack) { Pack = pack; }
	public String getImports() { return Imports; }
	public void setImports(String imports) { Imports = imports; }
	public String getClazName() { return ClazName; }
	public void setClazName(String clazName) { ClazName = clazName; }
	public AFComboObj getNClazName() { return NClazName; }
	public void setNClazName(AFComboObj o) { NClazName = o; }
	public AFComboObj getAdjClazName() { return AdjClazName; }
	public void setAdjClazName(AFComboObj o) { AdjClazName = o; }
	public AFComboObj getVClazName() { return VClazName; }
	public void setVClazName(AFComboObj o) { VClazName = o; }
	public boolean isInte() { return Inte; }
	public void setInte(boolean inte) { Inte = inte; }
	public void setClaz(boolean claz) { Claz = claz; }
	/** True for a class that is a type (listed in the app's type roots, MD1005, too). */
	public boolean isType() { return IsType; }
	public boolean isCoverFile() { return CoverFile; }
	public boolean isAutoGenDSD() { return AutoGenDSD; }
	public AFComboObj getSuperType() { return SuperType; }
	public void setSuperType(AFComboObj o) { SuperType = o; }
	public AFComboObj getInterfaces() { return Interfaces; }
	public void setInterfaces(AFComboObj o) { Interfaces = o; }
	/** The table description (key: its GUID) a JavaBean is read from. */
	public AFComboObj getTable() { return Table; }
	public String getAnnot() { return Annot; }
	public void setAnnot(String annot) { Annot = annot; }
	public void setCodeLineNum(String n) { CodeLineNum = n; }
	public void setAnnoLineNum(String n) { AnnoLineNum = n; }
	public String getCodeReadPath() { return CodeReadPath; }
	public void setCodeReadPath(String p) { CodeReadPath = p; }
	public String getCodeGenPath() { return CodeGenPath; }
	public void setCodeGenPath(String p) { CodeGenPath = p; }
	public void setRealCode(String code) { RealCode = code; }
	public void setExceptions(String e) { Exceptions = e; }
	public void setSubSys(String subSys) { SubSys = subSys; }
	public HashMap getMethodBlocks() { return MethodBlocks; }
	public void setMethodBlocks(HashMap blocks) { MethodBlocks = blocks; }

	/** The full class name: package (else the sysCode), a dot and the class name (the class name alone without either). */
	public String getClzName() {
		String pack = Pack == null || Pack.getValue() == null || Pack.getValue().isEmpty() ? SysCode : Pack.getValue();
		return pack == null || pack.isEmpty() ? ClazName : pack + "." + ClazName;
	}

	/** Puts the given groups of the given class in place of the present ones. */
	private void replace(Class<?> c, List<? extends ABTreeElement_B> groups) {
		for (Object o : gainChildren(c)) {
			removeChild((ABTreeElement_I) o);
		}
		for (ABTreeElement_B g : groups) {
			addChilder(g);
		}
	}

	public List<PMClazFieldCateNode> getFieldCate() { return gainChildren(PMClazFieldCateNode.class); }
	public void setFieldCate(List<PMClazFieldCateNode> groups) { replace(PMClazFieldCateNode.class, new ArrayList<PMClazFieldCateNode>(groups)); }
	public List<PMClazMethodCateNode> getMethodCate() { return gainChildren(PMClazMethodCateNode.class); }
	public void setMethodCate(List<PMClazMethodCateNode> groups) { replace(PMClazMethodCateNode.class, new ArrayList<PMClazMethodCateNode>(groups)); }

	public List<PMClazFieldNode> getFields() {
		List<PMClazFieldNode> l = new ArrayList<PMClazFieldNode>();
		for (PMClazFieldCateNode c : getFieldCate()) {
			l.addAll(c.getFields());
		}
		return l;
	}

	public List<PMClazMethodNode> getMethods() {
		List<PMClazMethodNode> l = new ArrayList<PMClazMethodNode>();
		for (PMClazMethodCateNode c : getMethodCate()) {
			l.addAll(c.getMethods());
		}
		return l;
	}

	public List<PMClazConstructorNode> getConstructors() {
		List<PMClazConstructorNode> l = new ArrayList<PMClazConstructorNode>();
		for (PMClazMethodCateNode c : getMethodCate()) {
			l.addAll(c.getConstructors());
		}
		return l;
	}

	/** The first method of that name; null if none. */
	public PMClazMethodNode getMethod(String name) {
		for (PMClazMethodNode m : getMethods()) {
			if (name != null && name.equals(m.getMethodName())) {
				return m;
			}
		}
		return null;
	}
}
