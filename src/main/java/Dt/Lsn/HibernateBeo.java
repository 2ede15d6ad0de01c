/*
 * Generates the Java source of a Hibernate entity class from a table description held in the
 * parameter factory, using the FreeMarker template HBeo.tmp from ./codeTemplate. makeHibernateBeo
 * builds the data model through createDataModel, which fills an Entity via crateEntry. As a side
 * effect, createDataModel also sets the static javaFile to the target path under the output and
 * package directories. The template is then rendered once into that file and once more to standard
 * output. The path is returned, or null after an I/O or template error.
 */
package Dt.Lsn;

import ADM.TD.PMTableDes;
import ADM.TD.PMTableFieldDes;
import ADM.po.PMTreeElement_B;

import cn.sgi.pf.ParmFactory;

import dbo.model.Entity;
import dbo.model.Method;
import dbo.model.Property;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HibernateBeo {

	/**
	 * This is the target file of the current generation, shared between calls. createDataModel
	 * sets it, and makeHibernateBeo reads it afterwards and resets it to null on failure.
	 */
	private static File javaFile = null;

	/**
	 * This is the size of each Object[] written into the generated getPk and getCondition bodies.
	 * Index 0 gets the column name and index parmNum-2, which is 1 for 3, gets the field value;
	 * the generated code never assigns index 2.
	 */
	private static final int parmNum = 3;

	/**
	 * 生成hibernate的BeoJava代码
	 *
	 * @param tbGuid 数据库表GUID
	 * @param path   生成路径,可以不存在
	 * @return
	 */
	public static String makeHibernateBeo(String tbGuid, String path) {
		Configuration cfg = new Configuration();
		try {
			// 指定模板目录./codeTemplate
			cfg.setDirectoryForTemplateLoading(new File("./codeTemplate"));
			cfg.setObjectWrapper(new DefaultObjectWrapper());
			// Get the template (uses cache internally)
			Template template = cfg.getTemplate("HBeo.tmp");
			// This must run before the javaFile check below, since it assigns javaFile; it also
			// creates the output directories.
			Map<String, Object> root = createDataModel(path, tbGuid);
			if (javaFile != null) {
				Writer javaWriter = new FileWriter(javaFile);
				// If rendering into the file throws, finally closes the writer and deletes the
				// partly written file. The exception then reaches the catch blocks, which set
				// javaFile to null.
				boolean written = false;
				try {
					template.process(root, javaWriter);
					javaWriter.flush();
					written = true;
					System.out.println("文件生成路径：" + javaFile.getCanonicalPath());
				} finally {
					javaWriter.close();
					if (!written)
						javaFile.delete();
				}
			}
			// This is the second render of the same model, to the console. The writer is flushed
			// but not closed, because closing it would also close System.out.
			Writer out = new OutputStreamWriter(System.out);
			// 将生成结果输出到控制台
			template.process(root, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			javaFile = null;
		} catch (TemplateException e) {
			e.printStackTrace();
			javaFile = null;
		}
		// Example: path "out", package "a.b" and class "T" give out/a/b/T.java, using the
		// platform's separator.
		return javaFile == null ? null : javaFile.getPath();
	}

	/**
	 * 根据path生成完整的路径
	 *
	 * @param path
	 * @param guid
	 * @return
	 */
	private static Map<String, Object> createDataModel(String path, String guid) {
		Map<String, Object> root = new HashMap<String, Object>();
		PMTableDes des = (PMTableDes) ParmFactory.Factory.getItemByGUID(guid);
		Entity ent = new Entity();
		crateEntry(des, ent);
		root.put("entity", ent);

		File outDirFile = new File(path);
		// mkdir creates only the last directory level. toJavaFilename's mkdirs later creates the
		// whole package path, missing parents included.
		if (!outDirFile.exists())
			outDirFile.mkdir(); // 如果不存在,建立输出路径目录
		javaFile = toJavaFilename(outDirFile, ent.getJavaPackage(), ent.getClassName());
		return root;

	}

	/**
	 * 输出java文件名,包括完整路径
	 *
	 * @param outDirFile       输出的根目录路径
	 * @param javaPackage      包名
	 * @param javaClassName    类名
	 * @return
	 */
	private static File toJavaFilename(File outDirFile, String javaPackage, String javaClassName) {

		// Package dots become directory separators, so "sys.model" becomes sys/model under the
		// output directory.
		String packageSubPath = javaPackage.replace('.', '/');
		File packagePath = new File(outDirFile, packageSubPath);
		File file = new File(packagePath, javaClassName + ".java");
		if (!packagePath.exists())
			packagePath.mkdirs();
		return file;
	}

	private static void crateEntry(PMTableDes des, Entity ent) {
		// 表名，即类名
		String className = des.getSC();
		String dbName = des.getDbName();
		String javaPackage = des.getSysCode();
		// The table's SC value serves as class name and table name alike, and the system code
		// becomes the Java package.
		String tableName = className;
		// 实体类名
		ent.setClassName(className);
		ent.setDbName(dbName);
		ent.setJavaPackage(javaPackage);
		ent.setTableName(tableName);
		ent.setSuperclass("HBaseEntity");

		/**
		 * 导入包
		 */
		List<String> importPackages = new ArrayList<String>();
		importPackages.add("import java.util.ArrayList;");
		importPackages.add("import java.util.List;");
		importPackages.add("import cn.egssoft.dao.BaseEntity;");
		importPackages.add("import cn.egssoft.hibernate.dao.HBaseEntity;");
		importPackages.add("import javax.persistence.Column;");
		importPackages.add("import javax.persistence.Entity;");
		importPackages.add("import javax.persistence.GeneratedValue;");
		importPackages.add("import javax.persistence.Id;");
		importPackages.add("import javax.persistence.Table;");
		importPackages.add("import org.hibernate.annotations.GenericGenerator;");
		importPackages.add("import org.hibernate.annotations.AccessType;");
		// 实体类注解
		List<String> entryAnn = new ArrayList<String>();
		entryAnn.add("@Entity");
		// For SC "T" and database "db", this gives @Table(name = "T", catalog = "db").
		entryAnn.add("@Table(name = \"" + className + "\", catalog = \"" + dbName + "\")");
		// 主键字段
		List<String> pks = new ArrayList<String>();
		// 属性
		List<Property> propertys = new ArrayList<Property>();
		StringBuffer buffer = new StringBuffer();
		//自动类需要用的数据集合
		buffer.append("List<Object[]> objes = new ArrayList<Object[]>();\r\n");
		List lst = des.gainChildren();
		// Only children that are PMTableFieldDes become properties; any other child element is
		// skipped.
		for (int i = 0; i < lst.size(); i++) {
			PMTreeElement_B elemnt = (PMTreeElement_B) lst.get(i);
			if (elemnt instanceof PMTableFieldDes) {
				Property property = new Property();
				PMTableFieldDes field = (PMTableFieldDes) elemnt;
				// 字段名
				String colum = field.getSC();
				// 长度: ", length = n" in the column's annotation, nothing for a column without one
				String length = field.getLength() == null || field.getLength().trim().isEmpty() ? ""
						: ", length = " + field.getLength();
				property.setPropertyName(colum);
				property.setJavaType(field.getClassType());
				propertys.add(property);
				// 字段注解
				List<String> annotate = new ArrayList<String>();
				// 判断是否主键
				if (field.isCanFlag()) {
					// A key column gets one of three id strategies. Identity uses increment
					// generation with a unique, non-null column; uuid uses UUIDGenerator with
					// property access; any other key is assigned. Every key also goes into pks,
					// which drives getPk.
					pks.add(colum);
					if (field.isIdentity()) {
						annotate.add("@GenericGenerator(name = \"generator\", strategy = \"increment\")");
						annotate.add("@Id");
						annotate.add("@GeneratedValue(generator = \"generator\")");
						annotate.add("@Column(name = \"" + colum + "\", unique = true, nullable = false)");
					} else if (field.isUuid()) {
						annotate.add("@Id");
						annotate.add("@GenericGenerator(name = \"uuid\", strategy = \"org.hibernate.id.UUIDGenerator\")");
						annotate.add("@GeneratedValue(generator = \"uuid\")");
						annotate.add("@Column(name = \"" + colum + "\"" + length + ")");
						annotate.add("@AccessType(\"property\")");
					} else {
						annotate.add("@Id");
						annotate.add("@GeneratedValue(generator=\"assigned\")");
						annotate.add("@GenericGenerator(name = \"assigned\", strategy = \"assigned\")");
						annotate.add("@Column(name = \"" + colum + "\"" + length + ")");
					}
				} else {
					annotate.add("@Column(name = \"" + colum + "\"" + length + ")");
				}
				property.setAnnotate(annotate);
				// Each field adds a null-checked block to getCondition's body, so only non-null
				// fields enter the list. For column name this gives: if(name!= null){ Object[] obj
				// = new Object[3]; obj[0] = "name"; obj[1] = name; objes.add(obj); }
				buffer.append("        if("+colum + "!= null){\r\n");
				buffer.append("        \tObject[] obj = new Object["+parmNum+"];\r\n");
				buffer.append("        \tobj[0] = \""+ colum+"\";\r\n");
				buffer.append("        \tobj["+(parmNum-2)+"] = "+colum+";\r\n");
				buffer.append("        \tobjes.add(obj);\r\n");
				buffer.append("        }\r\n");
			}
		}
		List<Method> interfaceMethods = new ArrayList<Method>();
		// The two methods are handed to the template with their bodies and the return statement
		// held apart in rtn; both declare the local list objes.
		Method pkMethod = new Method();
		pkMethod.setOverride("@Override");
		pkMethod.setMethodType("List<Object[]>");
		pkMethod.setMethodName("getPk");
		StringBuffer sb = new StringBuffer();
		sb.append("List<Object[]> objes = new ArrayList<Object[]>();\r\n");
		// getPk adds every key column without a null check. Each entry sits in its own brace
		// block, so obj can be declared again for the next key.
		for(int i=0; i< pks.size(); i++){
			String pk = pks.get(i);
			sb.append("        {\tObject[] obj = new Object["+parmNum+"];\r\n");
			sb.append("        obj[0] = \""+ pk+"\";\r\n");
			sb.append("        obj["+(parmNum-2)+"] = "+pk+";\r\n");
			sb.append("        objes.add(obj);\t}\r\n");
		}
		pkMethod.setMethodBody(sb.toString());
		pkMethod.setRtn("return objes");
		interfaceMethods.add(pkMethod);
		Method cntenMethod = new Method();
		cntenMethod.setOverride("@Override");
		cntenMethod.setMethodType("List<Object[]>");
		cntenMethod.setMethodName("getCondition");
		cntenMethod.setMethodBody(buffer.toString());
		cntenMethod.setRtn("return objes");
		interfaceMethods.add(cntenMethod);

		ent.setImportPackages(importPackages);
		ent.setEntryAnn(entryAnn);
		ent.setProperties(propertys);
		ent.setInterfaceMethods(interfaceMethods);

	}

}
