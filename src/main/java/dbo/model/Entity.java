/*
 * Plain mutable holder for the parts of one generated entity: names, package, table, superclass,
 * import lists, annotation lists, properties and methods. Nothing here is computed or checked.
 * Each setter stores the reference it is given and each getter returns that same reference, so a
 * caller that changes a list after setting it changes what later readers see.
 */
package dbo.model;

import java.util.List;

/**
 * What a generated entity class is made of: its name, package, table, superclass, imports,
 * class annotations, properties and the methods it implements. The code templates read it.
 */
public class Entity {

	private String className;

	private String dbName;

	private String javaPackage;

	private String tableName;

	private String superclass;

	/**
	 * None of the list fields has an initialiser, so each list getter returns null until its
	 * setter has been called; code that reads an entity must handle null as well as empty lists.
	 */
	private List<String> importPackages;

	private List<String> entryAnn;

	private List<Property> properties;

	private List<Method> interfaceMethods;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getJavaPackage() {
		return javaPackage;
	}

	public void setJavaPackage(String javaPackage) {
		this.javaPackage = javaPackage;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSuperclass() {
		return superclass;
	}

	public void setSuperclass(String superclass) {
		this.superclass = superclass;
	}

	public List<String> getImportPackages() {
		return importPackages;
	}

	public void setImportPackages(List<String> importPackages) {
		this.importPackages = importPackages;
	}

	public List<String> getEntryAnn() {
		return entryAnn;
	}

	public void setEntryAnn(List<String> entryAnn) {
		this.entryAnn = entryAnn;
	}

	public List<Property> getProperties() {
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

	public List<Method> getInterfaceMethods() {
		return interfaceMethods;
	}

	public void setInterfaceMethods(List<Method> interfaceMethods) {
		this.interfaceMethods = interfaceMethods;
	}
}
