/*
 * Generates a Java source file from the FreeMarker template service.tmp, filling it with an entity
 * model built from a table descriptor that is looked up by GUID. createDataModel returns the model
 * and also sets the static javaFile, so it must run before main checks that field. The rendered
 * text is written to that file and then again to standard output.
 */
package dbo.lsn;

import ADM.TD.PMTableDes;

import cn.sgi.pf.ParmFactory;

import dbo.model.Entity;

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

public class TbtoBeo {
	// 输出文件位置
	private static File javaFile = null;

	public TbtoBeo(){}

	public static void main(String[] args)  {

		Configuration cfg = new Configuration();
		try {
			cfg.setDirectoryForTemplateLoading(new File("./codeTemplate"));
			cfg.setObjectWrapper(new DefaultObjectWrapper());
			Template template = cfg.getTemplate("service.tmp");
			Map<String, Object> root = createDataModel("csp#TD100001"); /* 据信息rootMap生成代码 */
			if (javaFile != null) {
				Writer javaWriter = new FileWriter(javaFile);
				try {
					template.process(root, javaWriter);
					javaWriter.flush();
					System.out.println("文件生成路径：" + javaFile.getCanonicalPath());
				} finally {
					javaWriter.close();
				}
			}
			Writer out = new OutputStreamWriter(System.out);
			template.process(root, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}
	}

	private static Map<String, Object> createDataModel(String guid) {

		Map<String, Object> root = new HashMap<String, Object>();

		PMTableDes des = (PMTableDes)ParmFactory.Factory.getItemByGUID(guid);

		Entity ent = new Entity();
		crateEntry(des,ent);

		root.put("entity", ent);

		// mkdir creates only this one folder, and the package subfolders are made later in
		// toJavaFilename.
		File outDirFile = new File("./src");
		if (!outDirFile.exists()) {
			outDirFile.mkdir();
		}
		// 输出的文件路径
		javaFile = toJavaFilename(outDirFile,des.getSysCode(),des.getName());
		return root;
	}

	/**
	 * 功能：生成Java文件路径
	 *
	 */
	private static File toJavaFilename(File outDirFile, String javaPackage,
			String javaClassName) {
		// Example: package "a.b" and class "User" give ./src/a/b/User.java, and mkdirs creates any
		// missing folders on that path.
		String packageSubPath = javaPackage.replace('.', '/');
		File packagePath = new File(outDirFile, packageSubPath);
		File file = new File(packagePath, javaClassName + ".java");
		if (!packagePath.exists())
			packagePath.mkdirs();
		return file;
	}
	/**
	 * 功能：获取表的信息
	 *
	 */
	private static void crateEntry(PMTableDes des, Entity ent){

		// The descriptor's name serves as both the class name and the table name.
		String className = des.getName();

		String dbName = des.getDbName();

		String javaPackage = des.getSysCode();

		String tableName = className;

		ent.setClassName(className);
		ent.setDbName(dbName);
		ent.setJavaPackage(javaPackage);
		ent.setTableName(tableName);
		ent.setSuperclass("HBaseEntity");

		List<String> entryAnn = new ArrayList<String>();
		entryAnn.add("@Entity");
		// Example: name "User" and db name "main" give @Table(name = "User", catalog = "main").
		entryAnn.add(("@Table(name = \"" + className + "\", catalog = \""+dbName+"\")"));
		ent.setEntryAnn(entryAnn);
	}
}
