/*
 * Turns a PMClzDesRoot class description into one Java source file using codemodel. generate
 * builds the class shell in generateClass, then hands this object to DcFieldsGen,
 * DcConstructorsGen and DcMethodsGen in that order; they read root, jcm and jdc through the
 * getters. The field step leaves in needGenAccessMethod the fields whose accessors the method step
 * writes. After codemodel writes the tree under file, the written source is read back and the
 * root's extra import lines are spliced in. Errors on single members are gathered in the static
 * excepts list instead of being thrown.
 */
package Dc.generate;

import ADM.md.PMClzDesRoot;

import Dc.parse.DcCodeParser;
import Dc.utils.DcUtils;

import com.sun.codemodel.ClassType;
import com.sun.codemodel.JClass;
import com.sun.codemodel.JClassAlreadyExistsException;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JDocComment;

import japa.parser.ParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 代码生成框架主类
 */
public class DcCodeGenerator {

	/**
	 * Output root directory; generate creates it and codemodel writes the package directories
	 * beneath it.
	 */
	private File file;

	/**
	 * Class description read by every generation step; it must be set before generate() runs.
	 */
	private PMClzDesRoot root;

	private JCodeModel jcm;

	/**
	 * Class being built; it stays null when the description has no class name, and generate turns
	 * that into an exception.
	 */
	private JDefinedClass jdc;

	/**
	 * Static, so messages from every generator instance and every run accumulate in one list that
	 * nothing here clears.
	 */
	private static List excepts;

	/**
	 * Fields still needing get/set methods: filled by DcFieldsGen.generateFields and consumed by
	 * DcMethodsGen.
	 */
	private List needGenAccessMethod;

	/**
	 * Used in the Generated annotation's comments when the root has no GUID.
	 */
	private static final String tt = "";

	/**
	 * Path of the generated file relative to the output root (package directories plus class
	 * name), set during generate.
	 */
	private File CVfile;

	/**
	 * Import lines from the root, stored by generateClass and inserted into the built file by
	 * generate.
	 */
	private String[] impos;

	public File getCVfile() {
		return CVfile;
	}

	public void setCVfile(File vfile) {
		this.CVfile = vfile;
	}

	private void setFile(File file) {
		this.file = file;
	}

	private void setRoot(PMClzDesRoot root) {
		this.root = root;
	}

	/**
	 * Sets both inputs and runs the no-argument generate; success returns 1 and failures surface
	 * as exceptions.
	 */
	public int generate(File file, PMClzDesRoot root) throws Exception {
		setFile(file);
		setRoot(root);
		return generate();
	}

	public int generate() throws Exception {
		// A new model and a null jdc on each run, so the null check below reflects only this run's
		// generateClass.
		jcm = new JCodeModel();
		jdc = null;
		file.mkdirs();
		// 生成类
		generateClass();
		// generateClass only prints a message for an empty class name, so the failure is raised
		// here.
		if (jdc == null)
			throw new Exception("类名为空！请正确定义该类");
		// 生成域
		DcFieldsGen.generateFields(this);
		// 生成构造函数
		DcConstructorsGen.generateConstructors(this);
		// 生成方法
		DcMethodsGen.generateMethods(this);
		
		String s = root.getPack().getValue();
		// Expected output path: output root, package with dots turned into separators, class name;
		// package a.b and class Foo under /out give /out/a/b/Foo.java.
		File f = new File(file.getAbsolutePath() + File.separator
				+ s.replace('.', File.separatorChar) + File.separator + jdc.name()
				+ ".java");
		System.out.println("--->" + f.getPath());
		// With cover-file set, the existing file is handed to DcUtils.bakFile; otherwise any
		// existing file is deleted first.
		if (root.isCoverFile())
			DcUtils.bakFile(f);
		else {
			if (f.exists())
				f.delete();
		}
		// Records the relative path from the name of the first package the model lists, without
		// the output root.
		setCVfile(new File(jcm.packages().next().name().replace(
				'.', File.separatorChar)
				+ File.separator + jdc.name() + ".java"));
		// Writes the model's packages as source under file; f must be among the written files for
		// the read below.
		jcm.build(file);
		// codemodel imports only the types that the model refers to: the root's own imports, which
		// method bodies may use, are added after the package line and the blank line below it.
		String code = new String(Files.readAllBytes(f.toPath()));
		// Offset after the package line: the ';' plus the two line breaks that follow it, so
		// "package a.b;" with ';' at index 11 gives 14. With no package the imports go at the very
		// start.
		int at = s.equals("") ? 0 : code.indexOf(';') + 3;
		StringBuilder add = new StringBuilder();
		// impos is set by now, because generate stopped at the null-jdc check otherwise. Blank
		// lines are skipped, and an import codemodel already wrote as "import X;" is not added
		// twice.
		for (String imp : impos)
			if (!imp.trim().isEmpty() && !code.contains("import " + imp.trim() + ";"))
				add.append("import ").append(imp.trim()).append(";\n");
		// Rewrites f in place; both the read and this write use the platform default charset.
		Files.write(f.toPath(), (code.substring(0, at) + add + code.substring(at)).getBytes());
		return 1;
	}

	/**
	 * Creates jdc from the root: resolves the class and supertype names, chooses class or
	 * interface, adds superclass, interfaces, Javadoc and the Generated annotation, then stores
	 * the import lines.
	 */
	private void generateClass() throws Exception {

		String pack = root.getPack().getValue();
		// A name that DcUtils.isGUID reports as an "MD" GUID is turned into text by
		// getStringFromGUID; any other name is used as stored.
		String name = DcUtils.isGUID("MD", root.getClazName()) ? DcUtils
				.getStringFromGUID(root.getClazName()) : root.getClazName();
		// The supertype uses its key when that is a "C" GUID and its plain value otherwise.
		String supe = DcUtils.isGUID("C", root.getSuperType().getKey()) ? DcUtils
				.getNameFormKey(root.getSuperType().getKey())
				: root.getSuperType().getValue();

		// An empty name leaves jdc and impos unset; generate then throws.
		if (name == null || name.equals(""))
			System.out.println("-->类名为空！请正确定义该类");
		else {
			// Modifiers are the OR of the access, decorator and other flags from DcUtils; a
			// non-empty package gives a qualified name, an empty one the default package.
			if (pack != null && !pack.equals("")) {
				// 是否定义了接口
				if (root.isInte())
					this.jdc = jcm._class(DcUtils.getAccess(root)
							| DcUtils.getDecorator(root)
							| DcUtils.getOtherSyc(root),
							pack + "." + name, ClassType.INTERFACE);
				else
					this.jdc = jcm._class(DcUtils.getAccess(root)
							| DcUtils.getDecorator(root)
							| DcUtils.getOtherSyc(root), pack + "." + name, ClassType.CLASS);
			} else if (root.isInte()) {
				this.jdc = jcm._class(DcUtils.getAccess(root)
						| DcUtils.getDecorator(root)
						| DcUtils.getOtherSyc(root), name,
						ClassType.INTERFACE);
			} else
				this.jdc = jcm._class(DcUtils.getAccess(root)
						| DcUtils.getDecorator(root)
						| DcUtils.getOtherSyc(root), name, ClassType.CLASS);

			// parseType on a class name yields a JClass, hence the cast; an empty supertype adds
			// no extends clause.
			if (!(supe == null || supe.equals("")))
				this.jdc._extends((JClass) jcm.parseType(supe));

			if (root.getInterfaces().getKey() != null
					&& !root.getInterfaces().getKey().equals("")) {
				// The interface key resolves to a comma-separated list, and each entry that is a
				// "C" GUID is resolved again before it is implemented.
				String[] subs = DcUtils.getNameFormKey(root.getInterfaces().getKey()).split(
						",");
				for (String s : subs) {
					String impl = DcUtils.isGUID("C", s) ? DcUtils
							.getStringFromGUID("C", s) : s;
					this.jdc._implements((JClass) jcm.parseType(impl));
				}
			}

			// Javadoc lines for author, creation date, modifier and modification date, then the
			// free annotation text when present.
			JDocComment jdoc = this.jdc.javadoc();
			jdoc.add("作者: " + root.getAuthor() + "\n");
			jdoc.add("创建时间: " + root.getCDate() + "\n");
			jdoc.add("修改人: " + root.getMender() + "\n");
			jdoc.add("修改时间: " + root.getMDate() + "\n");
			if (root.getAnn() != null)
				jdoc.add(root.getAnn() + "\n");

			// 生成自定义Annotation
			DcUtils.generateAnnotation(root, jdoc);

			// Marks the class as generated: value names the description class, date is the
			// generation time, comments carries the root's GUID.
			this.jdc.annotate(jcm.ref("ADM.pi.Generated")).param("value",
					PMClzDesRoot.class.getName()).param("date",
					DcUtils.getISO8601Date()).param(
					"comments",
					"GUID:"
							+ (root.getGUID() == null ? DcCodeGenerator.tt
									: root.getGUID()));

			String impo = root.getImports();
			// getImports must not return null. Its CRLF-separated lines become the file's imports
			// once it is built.
			this.impos = impo.split("\r\n");
		}
		return;
	}

	/**
	 * Lazily creates the shared list; addExp and getExceptions both do so, so either may be called
	 * first.
	 */
	public void addExp(String ex) {
		if (excepts == null)
			excepts = new ArrayList();
		excepts.add(ex);
	}

	public List getExceptions() {
		if (excepts == null)
			excepts = new ArrayList();
		return excepts;
	}

	/**
	 * Parses a sample source with DcCodeParser and regenerates it into src under the working
	 * directory. Exceptions from either step are only printed, so generation is still attempted
	 * after a parse failure.
	 */
	public static void main(String[] args) {

		DcCodeParser cp = new DcCodeParser();
		try {
			cp
					.parse(new File(
							"C:\\Documents and Settings\\devuser\\桌面\\PROS\\GeneratorAndParser\\examples\\GClass.java"));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DcCodeGenerator cg = new DcCodeGenerator();
		cg.setRoot(cp.getRoot());
		cg.setFile(new File(".\\src\\"));
		try {
			if (cg.generate() == 1)
				System.out.print("success");
			else
				System.out.print("fail");
		} catch (JClassAlreadyExistsException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PMClzDesRoot getRoot() {
		return root;
	}

	public JCodeModel getJcm() {
		return jcm;
	}

	public JDefinedClass getJdc() {
		return jdc;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Null until DcFieldsGen.generateFields stores a list.
	 */
	public List getNeedGenAccessMethod() {
		return needGenAccessMethod;
	}

	public void setNeedGenAccessMethod(List needGenAccessMethod) {
		this.needGenAccessMethod = needGenAccessMethod;
	}

}
