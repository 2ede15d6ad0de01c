// Stand-in for the platform's ADM.Factory.ABFieldAliasName: one XStream field alias, the element
// name, the declaring class and the Java field name.
package ADM.Factory;

public class ABFieldAliasName {
	public String Alias;
	public Class Clz;
	public String Field;
}
