/*
 * Links a class-description model, kept as tree nodes in ParmFactory, with Java sources, compiled
 * classes and generated declaration text. getUnDefinedClaz fills the static fields Data, SysCode,
 * CodePath, path, Project and localtt. It then scans the matching class-path folder or jar for
 * class files of the system code that no registered root names. parseRoot, createNewNode and the
 * path helpers read those statics to build one new class-description root per file, so they work
 * only after that call. Other methods turn modifier flags both ways, render declaration text into
 * nodes, resolve GUID strings to names, store method bodies by signature key, merge a reparsed
 * class into an existing one and compile a source file in process.
 */
package Dc.utils;

import ADM.DSD.UBClzDSD;
import ADM.DSD.UBFieldDSD;
import ADM.DSD.UBStyleDes;
import ADM.TD.PMTableDes;
import ADM.md.PMClazConstructorNode;
import ADM.md.PMClazFieldCateNode;
import ADM.md.PMClazFieldNode;
import ADM.md.PMClazMethodCateNode;
import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.md.PMDataDictionaryNode;
import ADM.md.PMDataDictionaryRoot;
import ADM.md.PMNamingDictionaryNode;
import ADM.md.PMStandardCodeNode;
import ADM.pi.PMClazDes_I;
import ADM.po.AFComboObj;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import AF.ut.AFFileSys;

import Dc.parse.DcCodeParser;

import UB.pub.UBUtility3;

import cn.sgi.pf.ParmFactory;

import com.sun.codemodel.JDocComment;
import com.sun.codemodel.JMod;

import japa.parser.JavaParser;
import japa.parser.ast.CompilationUnit;
import japa.parser.ast.body.ClassOrInterfaceDeclaration;
import japa.parser.ast.body.JavadocComment;
import japa.parser.ast.body.ModifierSet;
import japa.parser.ast.body.TypeDeclaration;
import japa.parser.ast.expr.AnnotationExpr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

import sgi.basePi.ABTreeRoot_I;
import sgi.basePo.ABPFUtility;

public class DcUtils 
{

	/**
	 * Registered class roots for the current scan, set by getUnDefinedClaz; isRegisted casts each
	 * one to PMClzDesRoot.
	 */
	private static List<ABTreeRoot_I> Data;
	/**
	 * Dotted system code, such as "a.b"; used to filter class files and copied onto every node
	 * createNewNode builds.
	 */
	private static String SysCode;
	
	/**
	 * Holds the topType argument of the last getUnDefinedClaz call.
	 */
	private static String TT = "";
	/**
	 * Fixed type string that createNewNode assigns to each new root.
	 */
	private static String Type = "";
	
	/**
	 * Root directory of a folder class-path entry, set in parseCode; parseFolder cuts it off each
	 * file path to get a path relative to the package root.
	 */
	private static String Path = "";
	/**
	 * First segment of the top standard-code node's code path, set as a side effect of getCodePath
	 * and used to choose the class-path entry.
	 */
	private static String Project = "";
	/**
	 * Last value computed by createGenPath.
	 */
	private static String ParentPath = "";
	/**
	 * Code path of the standard-code node with leading separators removed; createReadPath and
	 * createGenPath build from it.
	 */
	private static String path = "";
	/**
	 * Maps model type tokens to Java type names; getType reads it and gives null for any token not
	 * listed.
	 */
	private static HashMap<String,String> metaType = new HashMap<String,String>();
	/**
	 * Absolute source directory, the working directory's parent plus the code path; parseRoot
	 * looks for the matching .java file directly inside it.
	 */
	private static String CodePath;
	/**
	 * Standard-code node of the last scan; createNewNode copies the Ap value of its root onto each
	 * new node.
	 */
	private static PMStandardCodeNode localtt;
	/**
	 * Fills metaType once at class load; several tokens share a Java type, for example both
	 * "Tvstr" and "Ttext" give "String", and "Tdecimal" gives "int".
	 */
	static 
	{
		metaType.put("Tvstr","String");
		metaType.put("Tvoid","void");
		metaType.put("Ttext","String");
		metaType.put("Tstr","String");
		metaType.put("Tlong","long");
		metaType.put("Tint","int");
		metaType.put("Tdouble","double");
		metaType.put("Tdecimal","int");
		metaType.put("Tdate","java.util.Date");
		metaType.put("Tchar","char");
		metaType.put("Tbool","boolean");
		metaType.put("KeyValue","java.util.HashMap");
	}
	/**
	 * 之前有类加了注释需要保留，sys是模型中的类，data到代码中获取注释。
	 */
	public static List<ABTreeRoot_I> getUnDefinedClaz(List<ABTreeRoot_I> da,String code, PMStandardCodeNode tt,String topType)
	{
		// These statics are read by parseFolder, parseJar, isRegisted and createNewNode, so they
		// must be set before the class path is scanned.
		Data = da;
		SysCode = code;
		// The parent of the working directory: the path cut at its last separator.
		String userDir = new File("").getAbsolutePath();
		userDir = userDir.substring(0,userDir.lastIndexOf(File.separatorChar));
		// The first getCodePath call also sets Project, which the class-path loop below needs.
		CodePath = userDir + DcUtils.getCodePath(tt);
		path = getCodePath(tt);
		while(path.startsWith(File.separator))path = path.substring(path.indexOf(File.separator)+1,path.length()); 
		localtt = tt;
		TT = topType;
		Type = "SC2,C`Root`CDr`NodeType`Root";
		String classPathProp = "";
		classPathProp = System.getProperty("java.class.path");
		// The class path is split on the platform's separator, and indexOf > 0 ignores a match
		// at the very start of an entry.
		for(String cp:classPathProp.split(File.pathSeparator))
		{
			// The first matching entry decides the result; for example Project "App" matches an
			// entry ending in "\App\bin" on Windows. When no entry matches, the list below is
			// empty.
			if(cp.indexOf(File.separator+Project+File.separator)>0)
				return parseCode(cp);	
		}
		return new ArrayList<ABTreeRoot_I>();
	}

	/**
	 * Builds the path from the top standard-code node down, one segment per level. A node with
	 * children adds its code path or SC, and a leaf adds its SC with dots turned into separators.
	 * For example, a top code path "App\src" with a leaf SC "a.b" gives "\App\src\a\b".
	 */
	private static String getCodePath(PMTreeElement_B t) 
	{
		String path= "";	
		// Every node between the tree root and t is cast to PMStandardCodeNode, so the tree must
		// hold only that type below the root.
		if(!(t.gainParent() instanceof PMTreeRoot))
			path = getCodePath((PMTreeElement_B)t.gainParent());
		else
		{
			// Project is the first segment of the top node's code path, or the whole of it when it
			// has no separator.
			String codePath = ((PMStandardCodeNode)t).getCodePath();
			// The check is indexOf > 0, so a code path that starts with a separator, such as
			// "\App", is taken whole as Project.
			Project = codePath.substring(0,codePath.indexOf(File.separator)>0?
										   codePath.indexOf(File.separator):codePath.length());
		}
		// Only nodes with children go through getCurrentPath; a leaf always contributes its SC,
		// even when it has a code path.
		if(t.hasChildren())
			return path+File.separator+getCurrentPath((PMStandardCodeNode)t);
		else
			return path+File.separator+((PMStandardCodeNode)t).getSC().replace('.',File.separatorChar);
	}
	
	private static String getCurrentPath(PMStandardCodeNode t) 
	{
		// A node that carries a code contributes an empty segment, which leaves a doubled
		// separator in the result.
		if(t.getCode()!=null&&!t.getCode().trim().equals(""))
			return "";
		// With no code path the SC is used: code path "" and SC "biz" give the segment "biz".
		return isNull(t.getCodePath())?t.getSC():t.getCodePath();
	}

	private static boolean isNull(String s)
	{
		return s==null||s.equals("")?true:false;
	}

	public static void generateAnnotation(PMClazDes_I node, JDocComment jd)
	{	
		// A null or empty annotation adds nothing to the comment.
		if(node.getAnnot()==null||node.getAnnot().equals("")) return;
		// Turning every \n into \r handles CRLF, LF and CR text alike; CRLF becomes "\r\r", and
		// the empty pieces this makes are skipped by the blank check below.
		String[] subs = node.getAnnot().replaceAll("\n","\r").split("\r");
		for(int i=0;i<subs.length;i++)
		{
			String s = subs[i];
			// @param lines are left out here; generateAtParam writes parameter tags from the
			// parameter nodes.
			if(s!=null && !s.trim().equals("") && !s.trim().startsWith("@param"))
			{
				// The newline is withheld from the last line only, since lines are compared by
				// position, not content.
				if(i==subs.length-1) jd.add(s.trim());
				else
					jd.add(s.trim()+"\n");
			}
		}
	}
	
	/**
	 * Determines the public/protected/private modifiers for the
	 * corresponding node.
	 * 
	 * @param node
	 *            class description node
	 * @return code model modifiers
	 */
	public static int getAccess(PMClazDes_I node) 
	{
		// The three access flags are ORed with no precedence, so a node with both publ and priv
		// set gives PUBLIC|PRIVATE.
		int publicFlag 		= node.isPubl()?JMod.PUBLIC:0;	
		int privateFlag 	= node.isPriv()?JMod.PRIVATE:0;
		int protectedFlag 	= node.isProt()?JMod.PROTECTED:0;
		return publicFlag|privateFlag|protectedFlag;
	}
	
	/**
	 * Determines the final/abstract/static modifiers for the
	 * corresponding node.
	 * 
	 * @param node
	 *            class description node
	 * @return code model modifiers
	 */
	public static int getDecorator(PMClazDes_I node) 
	{
		// Built the same way as getAccess: each flag set on the node adds its JMod bit.
		int finalFlag  		= node.isFinl()?JMod.FINAL:0;			
		int abstractFlag 	= node.isAbst()?JMod.ABSTRACT:0;
		int staticFlag  	= node.isStat()?JMod.STATIC:0;			
		return finalFlag|abstractFlag|staticFlag;
	}
	
	public static int getOtherSyc(PMClazDes_I node)
	{
		// Completes the modifier set with native, synchronized and transient, ORed like the
		// others.
		int nativeFlag  	= node.isNati()?JMod.NATIVE:0;			
		int syncFlag 		= node.isSync()?JMod.SYNCHRONIZED:0;
		int transientFlag  	= node.isTran()?JMod.TRANSIENT:0;
		return nativeFlag|syncFlag|transientFlag;
		
	}
	
	public static boolean checkType(PMClazDes_I type) throws Exception 
	{
		// Each node kind has its required name and type checked, and the first missing one throws
		// an Exception with a message naming it; any other node kind passes and gives true.
		if(type instanceof PMClazFieldNode)
		{
			if(((PMClazFieldNode)type).getFieldName()==null
					|| ((PMClazFieldNode)type).getFieldName().equals(""))
				throw new Exception("属性名未定义！");
			if(((PMClazFieldNode)type).getRType()==null 
					|| ((PMClazFieldNode)type).getRType().getValue()==null || ((PMClazFieldNode)type).getRType().getValue().equals(""))
				throw new Exception("属性类型未定义！");
		}
		else if(type instanceof PMClazParamNode)
		{
			if(((PMClazParamNode)type).getParamEngName()==null
					||((PMClazParamNode)type).getParamEngName().equals(""))
				throw new Exception("参数名未定义！");
			if(((PMClazParamNode)type).getParamType()==null
					||((PMClazParamNode)type).getParamType().getValue()==null ||((PMClazParamNode)type).getParamType().getValue().equals(""))
				throw new Exception("参数类型未定义！");
		}
		else if(type instanceof PMClazConstructorNode)
		{
			if(((PMClazConstructorNode)type).getMethodName()==null 
					|| ((PMClazConstructorNode)type).getMethodName().equals(""))
				throw new Exception("构造方法名未定义！");
		}
		else if(type instanceof PMClazMethodNode)
		{
			if(((PMClazMethodNode)type).getMethodName()==null 
					|| ((PMClazMethodNode)type).getMethodName().equals(""))
				throw new Exception("方法名未定义！");
			if(((PMClazMethodNode)type).getReturnType()==null 
					|| ((PMClazMethodNode)type).getReturnType().getValue()==null || ((PMClazMethodNode)type).getReturnType().getValue().equals(""))
				throw new Exception("方法返回类型未定义！");
		}
		return true;
	}
		
	public static String getISO8601Date() 
	{
        String date = null;
        if (date == null) 
        {
            StringBuffer tstamp = new StringBuffer();
                       tstamp.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
            // SimpleDateFormat's Z writes an offset like "+0800"; inserting ':' two characters
            // from the end turns it into "+08:00", the ISO 8601 form.
            tstamp.insert(tstamp.length() - 2, ':');
            date = tstamp.toString();
        }
        return date;
	} 
	
	public static String getDate() 
	{
        String date = null;
        if (date == null) 
        {
            StringBuffer tstamp = new StringBuffer();
            // Compact local timestamp used as the suffix bakFile appends.
            tstamp.append(new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
            date = tstamp.toString();
        }
        return date;
	} 
	 
	public static void bakFile(File f)
	{
		// The timestamp goes straight after the full name, extension included, so "A.java" becomes
		// "A.java" followed by the timestamp; nothing happens when the file does not exist.
		if(f.exists()) f.renameTo(new File(f.getAbsolutePath()+getDate()));
	}
	
	public static boolean isPrimitive(String returnType) {
		// Comparison is exact and case-sensitive, and "void" counts as primitive; getfields uses
		// this to split types into its two lists.
		if(returnType.equals("void")) return true;
		if(returnType.equals("boolean")) return true;
		if(returnType.equals("byte")) return true;
		if(returnType.equals("short")) return true;
		if(returnType.equals("char")) return true;
		if(returnType.equals("int")) return true;
		if(returnType.equals("float")) return true;
		if(returnType.equals("long")) return true;
		if(returnType.equals("double")) return true;
		return false;
	}

	public static void setAccess(PMClazDes_I node, int modifiers) 
	{
		// Only sets flags, never clears them, so flags already true on the node stay true; the
		// mapping is the reverse of getAccess, getDecorator and getOtherSyc.
		if(ModifierSet.isPublic(modifiers)) 			node.setPubl(true);
		if(ModifierSet.isPrivate(modifiers)) 			node.setPriv(true);
		if(ModifierSet.isProtected(modifiers)) 			node.setProt(true);
		if(ModifierSet.isAbstract(modifiers)) 			node.setAbst(true);
		if(ModifierSet.isFinal(modifiers)) 				node.setFinl(true);
		if(ModifierSet.isStatic(modifiers)) 			node.setStat(true);
		if(ModifierSet.isNative(modifiers)) 			node.setNati(true);
		if(ModifierSet.isSynchronized(modifiers)) 		node.setSync(true);
		if(ModifierSet.isTransient(modifiers)) 			node.setTran(true);
	}
	
	/**
	 * Joins Javadoc lines and annotations into one string, each line ending in CRLF as
	 * generateAnnotation splits them. CRLF, LF and CR text alike is split into lines.
	 */
	public static StringBuffer getAnnot(JavadocComment jdc,List<AnnotationExpr> annos) 
	{
		StringBuffer sub = new StringBuffer();
		if(jdc!=null)
		{
			String comm = jdc.getContent();
			String[] line = comm.split("[\r\n]+");
			if(line.length>0)
			{
				// A line is kept only if it contains '*'; its first character is then dropped
				// whatever it is, so " * Loads data" adds " Loads data", while a line with no '*'
				// or only "null" after it is dropped.
				for(String s:line)
					if(s.trim().indexOf("*")>=0 
						&& s.trim().substring(1).trim().length()>=1
						&& !s.trim().substring(1).trim().equals("null"))
						sub.append(s.trim().substring(1)+"\r\n");
			}
		}
		if(annos!=null)
		{
			// Annotations follow the Javadoc lines in list order, each as its toString text.
			for(Object o:annos.toArray())
				sub.append(o.toString().trim()+"\r\n");
			return sub;
		}
		return sub;
	}

	public static String getStringFromGUID(String id) throws Exception{
		// Empty ids give "", and text that is not GUID-shaped, per isNewGUID, is returned
		// unchanged with no lookup.
		if(id==null||id.equals("")) return "";
		if(!isNewGUID(id)) return id;
		try
		{
			PMTreeElement_B node = ParmFactory.Factory.getItemByGUID(id);
			// Naming-dictionary nodes give their SC, data-dictionary nodes give the PTN of their
			// type, and class descriptions give their class name. Any other node, including a null
			// result, gives back the id itself.
			if(node instanceof PMNamingDictionaryNode)
			{
				return ((PMNamingDictionaryNode)node).getSC();
			}
			else if(node instanceof PMDataDictionaryNode)
			{
				String s =  ((PMDataDictionaryNode)node).gainDE().gainDT().getPTN() ;
				return s;
			}
			else if(!(node instanceof PMClzDesRoot))
			{
				return id;
			}
			else
			{
	            	String s = ((PMClzDesRoot)node).getClazName();
	            	return s;
			}
		}
		catch(Exception e)
		{
			// Every failure inside the lookup, a cast or a getter included, is reported as the id
			// not being found in the parameter factory.
			throw new Exception("在参数工厂中，未找到\""+id+"\"对应的对象！");
		}
		
	}

	public static String getStringFromGUID(String tt, String id) throws Exception 
	{
		// The tt argument plays no part here; unlike the one-argument form there is no GUID-shape
		// check, and a node that is not a class description gives "".
		if(id==null||id.equals("")) return "";
		try
		{
			PMTreeElement_B node = ParmFactory.Factory.getItemByGUID(id);
			if((node instanceof PMClzDesRoot))
            	return ((PMClzDesRoot)node).getClzName();
			else
				return "";
		}
		catch(Exception e)
		{
			throw new Exception("在参数工厂中，未找到\""+id+"\"对应的对象！");
		}

	}
	public static boolean isGUID(String tt, String pack) 
	{
		// Delegates the check to ABPFUtility with both arguments.
		return ABPFUtility.isGUID(tt, pack);
	}

	private static String getType(String s) 
	{
		return metaType.get(s);
	}
	
	/**
	 * 传入路径可以是jar包，也可以是文件夹。
	 */
	private static List<ABTreeRoot_I> parseCode(String path)
	{
		// A regular file is treated as a jar; anything else is walked as a directory tree, and
		// only then is Path set, since parseFolder needs it.
		File file = new File(path);
		if(file.isFile())
			return parseJar(file);
		else
		{
			Path = file.getPath();
			return parseFolder(file);
		}
	}
	
	/**
	 * 收集未注册的类：
	 * 1. 判断前缀是否为当前项目sys
	 * 2. 判断后缀是否为class
	 */
	private static List<ABTreeRoot_I> parseFolder(File file)
	{	
		// Files are tested and directories searched recursively; the results of all levels are
		// joined in one list.
		List<ABTreeRoot_I> returnData = new ArrayList<ABTreeRoot_I>();
		for(File f:file.listFiles())
		{
			if(f.isFile())
			{
				// The dotted file path must contain SysCode + "." + file name, so only files
				// directly in the system code's directory qualify. With SysCode "a.b",
				// "...\a\b\X.class" matches "a.b.X.class", but "...\a\b\c\Y.class" does not.
				if(f.getPath().replace(File.separatorChar, '.').indexOf(SysCode+"."+f.getName())>=0
					&&f.getPath().indexOf(".class")>0)
				{
					String fileName = f.getPath();
					// A file "C:\ws\App\bin\a\b\X.class" under Path "C:\ws\App\bin" becomes
					// "a/b/X.class", the same form as jar entry names, so isRegisted handles both
					// kinds of entry alike.
					fileName = fileName.substring(fileName.indexOf(Path)+Path.length()+1);
					fileName = fileName.replace(File.separatorChar, '/');
					if(!isRegisted(fileName))
						returnData.add(createNewNode(fileName,false));
				}
			}
			else
				returnData.addAll(parseFolder(f));
		}
		return returnData;
	}
	
	private static boolean isNotClass(File file)
	{
		// Gives true when the first type in the source is not a class or interface, and also when
		// parsing fails or the source declares no types, since the get(0) failure is caught.
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(file);
			CompilationUnit c = JavaParser.parse(in);
			TypeDeclaration coi = c.getTypes().get(0);
			if(coi instanceof ClassOrInterfaceDeclaration)
				return false;
			return true;
		}
		catch(Exception e)
		{
			return true;
		}
		finally
		{
			if(in!=null)
				try { in.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
		
	private static PMClzDesRoot createNewNode(String fileName,boolean isJar)
	{	
		// The simple name sits between the last '/' and the last '.', so "a/b/X.class" gives "X".
		String name = fileName.substring(fileName.lastIndexOf("/")+1,fileName.lastIndexOf("."));
		// The text marker asks the user to save the new, not yet registered description.
		PMClzDesRoot cr = new PMClzDesRoot(null,
				name+" ???请保存",null);
		//获取源文件作为解析器输入流。
		cr = parseRoot(name,cr);
		// createGenPath ignores its argument and works from the static path.
		cr.setCodeGenPath(createGenPath(CodePath));
		cr.setCodeReadPath(createReadPath(path,name));
		cr.setText(name+" ???请保存");
		cr.setAuthor("devuser");
		cr.setCode(SysCode);
		cr.setID("");
		cr.setAp(localtt.gainRoot().getAp());
		cr.setMender("devuser");
		cr.setSC(name);
		cr.setSysCode(SysCode);
		cr.setType(Type);
		return cr;
	}

	private static String createReadPath(String cp,String name)
	{
		// For example "App\src\a\b" and "X" give "App\src\a\b\X.java".
		cp += File.separator+name+".java";
		return cp;
	}
	
	/**
	 * 取path中系统代码目录之前的部分作为生成路径。
	 */
	private static String createGenPath(String name)
	{
		// The generation path is what comes before the system code directory, minus the separator:
		// path "App\src\a\b" with SysCode "a.b" finds "a\b" at index 8 and gives "App\src". The
		// path must contain that directory, or the substring throws. The result is also stored in
		// ParentPath.
		return ParentPath = path.substring(0,path.indexOf(SysCode.replace('.',File.separatorChar))-1);
	}

	private static PMClzDesRoot parseRoot(String fileName, PMClzDesRoot cr) 
	{
		// Without a source directory the placeholder root is returned as is.
		if(CodePath==null||CodePath.equals(""))
			return cr;
		
		DcCodeParser par = new DcCodeParser();
		File[] fs = new File(CodePath).listFiles();
		File f = fs==null?null:getFile(fs,fileName);
		try
		{
			// A missing file, a directory that cannot be listed, and a parse failure all print a
			// stack trace and leave cr unchanged; only success returns the parser's root.
			if(f==null)
				throw new Exception("对应文件:"+fileName+" 在指定目录:"+CodePath+" 中未找到。");
			par.parse(f,cr);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return cr;
		}
		return par.getRoot();
	}

	private static File getFile(File[] fs, String fileName) 
	{
		// Only the exact name matches, so "AX.java" does not answer for "X".
		for(File f:fs)
			if(f.getName().equals(fileName+".java"))
				return f;
		return null;
	}

	private static boolean isRegisted(String fileName)
	{
		// A root with sysCode "a.b" and class name "X" gives "a.b.X.class", which matches the file
		// name "a/b/X.class" once slashes become dots.
		for(ABTreeRoot_I cl:Data)
		{
			String cln = cl.getSysCode()+"." +((PMClzDesRoot)cl).getClazName() +".class";
			if(cln.equals(fileName.replaceAll("/", ".")))
				return true;
		}
		return false;
	}

	private static List<ABTreeRoot_I> parseJar(File file) 
	{
		List<ABTreeRoot_I> returnData = new ArrayList<ABTreeRoot_I>(); 
		ZipFile zf = null;
		try
		{
			zf = new ZipFile(file);
			Enumeration<?> entries = zf.entries();
			while(entries.hasMoreElements())
			{
				ZipEntry ze = (ZipEntry)entries.nextElement();
				String fileName = ze.getName();
				// Unlike the folder scan this is a prefix match on the slashed system code, so
				// classes in sub-packages are collected too.
				if(fileName.endsWith(".class")&&fileName.startsWith(SysCode.replace(".","/")))
                    if(!isRegisted(fileName))
                            returnData.add(createNewNode(fileName,true));
			}
			// After a ZipException or IOException the method still returns the nodes collected
			// before the failure, and the finally block closes the jar in every case.
			return returnData;
		}
		catch (ZipException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(zf!=null)
				try { zf.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return returnData;
	}

	public static void removeFile(File file,boolean type)
	{
		// file must be a readable directory, since listFiles is used without a check.
		File[] files = file.listFiles();
		for(int i=0;i<files.length;i++)
		{
			// Empty subdirectories are deleted at once; others are emptied recursively with type
			// true, so they are removed afterwards. The top directory itself goes only when type
			// is true.
			if(files[i].isFile()) 				files[i].delete();
			else if(files[i].isDirectory())
				if(files[i].list().length==0)	files[i].delete();	
				else 							removeFile(files[i],true);
		}
		if(type) file.delete();
	}
	
    public static String upperCaseFirstChar(String str)
    {
    	String value = "";
        // null and "" both give ""; otherwise only the first character changes, so "name" gives
        // "Name".
        if(str!=null && !str.equals("") )
        {
            value = str.substring(0,1).toUpperCase() + str.substring(1);
        }
        return value;
    }
    
    public static Object getBeanByTable(PMTableDes tdRoot) throws Exception
	{
		// A table SC "user" gives the class "entity.User", created through its no-argument
		// constructor; lookup and creation errors reach the caller.
		String tablename = DcUtils.upperCaseFirstChar(tdRoot.getSC());
		String beanname = "entity."+tablename;
    	Class clz = Class.forName(beanname);
    	return clz.newInstance();
	}
	/**
	 * 根据类全名获取类描述对象
	 * @param fullClassName 类全名
	 * @return 类描述节点对象，如果不是类全名则返回null，未找到对应类描述则返回null
	 */
	public static PMTreeElement_B getDesByFullClassname(String fullClassName, String ap)
	{
		// Names without a dot, or that UBUtility3 does not accept, give null before the factory is
		// asked.
		if(fullClassName.indexOf(".")==-1) return null;
		if(!UBUtility3.isSGIClz(fullClassName)) return null;
		
		String guid = ParmFactory.Factory.getCIDbyClzName(fullClassName);
		PMTreeElement_B element = null;
		try
		{
			// A failed lookup prints the stack trace and gives null, which getGUIDByFullClassname
			// turns into "".
			element = ParmFactory.Factory.getItemByGUID(guid);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return element;
	}
	
	/**
	 * 根据类全名获取类描述对象GUID
	 * @param fullClassName 类全名
	 * @return GUID
	 * 			1.正常情况：类描述GUID
	 * 			2.特殊情况，全名不合法：空字符串
	 * 			3.特殊情况，在参数工厂中未找到：空字符串
	 */
	public static String getGUIDByFullClassname(String fullClassName, String ap)
	{
		// The element found must be a PMClzDesRoot, or this cast throws.
		PMClzDesRoot cl = (PMClzDesRoot)getDesByFullClassname(fullClassName, ap);
		if(cl!=null)
			return cl.getGUID();
		else
			return "";
	}
	
	public static void gainMethodView(PMTreeElement_B element) throws Exception 
	{
		// Renders the whole declaration into the method's view. For example a public method "get"
		// returning "int" with one parameter "String id" gives "public int get (String id ) "
		// followed by the body between "{%\t\t" and "%}".
		if(!(element instanceof PMClazMethodNode))
			throw new Exception("该节点不是方法节点，无法解析！");
			
		PMClazMethodNode method = (PMClazMethodNode)element;
		StringBuffer sub = new StringBuffer();
		
		sub.append("/**\r\n");
		String annot = method.getAnnot();
		// The annotation must not be null, and only CRLF breaks lines, matching the format
		// getAnnot builds.
		String[] lines = annot.split("\r\n");
		for(String line:lines)
		{
			sub.append(" *" + line + "\r\n");
		}
		sub.append(" */\r\n");
		getMethodModify(sub,method);

		if(method.getReturnType().getValue()==null||method.getReturnType().getValue().equals(""))
			throw new Exception("返回类型不能是空");
		else
			sub.append(method.getReturnType().getValue() + " ");
		
		if(method.getMethodName()==null||method.getMethodName().equals(""))
			throw new Exception("方法名不能是空");
		else
			sub.append(method.getMethodName() + " ");
		sub.append("(");
		List<PMClazParamNode> ps = method.getArguments();
		Iterator it = ps.iterator();
		while(it.hasNext())
		{
			PMClazParamNode p = (PMClazParamNode) it.next();
			// Each parameter ends with a space and the comma follows it, so two parameters read
			// "String a ,int b ".
			sub.append(p.gainParamType()+ " " );
			sub.append(p.getParamEngName()+ " ");
			
			if(it.hasNext())
				sub.append(",");
		}
		
		sub.append(") ");
		
		if(method.getExceptions()!=null&&
				 method.getExceptions().getValue()!=null&&
				!(method.getExceptions().getValue().trim().equals("")))
			sub.append("throws "+ method.getExceptions().getValue());
		sub.append("{%"+"\t\t");
		sub.append(method.getBlock());
		sub.append("%}");
		method.setMethodView(sub.toString());
	}

	private static StringBuffer getMethodModify(StringBuffer sub, PMClazMethodNode m) 
	{
		// At most one access keyword is written, checked public, then protected, then private; the
		// other keywords follow in a fixed order.
		if(m.isPubl())
			sub.append("public ");
		else if(m.isProt())
			sub.append("protected ");
		else if(m.isPriv())
			sub.append("private ");
		
		if(m.isAbst())
			sub.append("abstract ");
		
		if(m.isFinl())
			sub.append("final ");
		
		if(m.isStat())
			sub.append("static ");
		
		if(m.isNati())
			sub.append("native ");
		
		if(m.isSync())
			sub.append("synchronized ");
		
		return sub;
	}
	public static void getFieldView(PMTreeElement_B element) throws Exception 
	{
		// Same layout as the method view but with a trailing ';': a private int field "count" with
		// init "0" gives "private int count = 0;" after the comment block.
		PMClazFieldNode field = (PMClazFieldNode)element;
		StringBuffer sub = new StringBuffer();
		
		sub.append("/**\r\n");
		String annot = field.getAnnot();
		String[] lines = annot.split("\r\n");
		for(String line:lines)
		{
			sub.append(" *" + line + "\r\n");
		}
		sub.append(" */\r\n");
		getFieldModify(sub,field);

		// The type value is read without a null check, so a type with a null value throws here
		// instead of giving the message.
		if(field.getRType()==null||field.getRType().getValue().equals(""))
			throw new Exception("该属性没有类型");
		else
			sub.append(field.getRType().getValue()+" ");
		
		if(field.getFieldName()==null||field.getFieldName().equals(""))
			throw new Exception("没有属性名");
		else
			sub.append(field.getFieldName());
		
		if(field.getInitVal()!=null&&
				!(field.getInitVal().equals("")))
		{
			sub.append(" = ");
			sub.append(field.getInitVal());
		}
		
		sub.append(";");
		
		field.setFieldView(sub.toString());
	}

	private static StringBuffer getFieldModify(StringBuffer sub, PMClazFieldNode f) 
	{
		// Uses the same keyword order and access precedence as getMethodModify.
		if(f.isPubl())
			sub.append("public ");
		else if(f.isProt())
			sub.append("protected ");
		else if(f.isPriv())
			sub.append("private ");
		
		if(f.isAbst())
			sub.append("abstract ");
		if(f.isFinl())
			sub.append("final ");
		if(f.isStat())
			sub.append("static ");
		if(f.isNati())
			sub.append("native ");		
		if(f.isSync())
			sub.append("synchronized ");
		return sub;
	}
	
	public static void getConstructorView(PMTreeElement_B element) throws Exception 
	{
		PMClazConstructorNode c = (PMClazConstructorNode)element;
		// The constructor's root must be a PMClzDesRoot.
		PMClzDesRoot root = (PMClzDesRoot)c.gainRoot();
		StringBuffer sub = new StringBuffer();
		
		sub.append("/**\r\n");
		String annot = c.getAnnot();
		String[] lines = annot.split("\r\n");
		for(String line:lines)
		{
			sub.append(" *" + line + "\r\n");
		}
		sub.append(" */\r\n");
		getMethodModify(sub,c);
		// The constructor name is the root's class name passed through getStringFromGUID, so a
		// GUID-shaped name is resolved to the real class name.
		if(root.getClazName()==null||root.getClazName().equals(""))
			throw new Exception("类名不能是空");
		else
			sub.append(getStringFromGUID(root.getClazName()) + " ");
		
		sub.append("(");
		//添加参数
		List<PMClazParamNode> ps = c.getArguments();
		Iterator it = ps.iterator();
		
		while(it.hasNext())
		{
			PMClazParamNode p = (PMClazParamNode) it.next();
			sub.append(p.gainParamType()+ " " );
			sub.append(p.getParamEngName()+ " ");
			
			if(it.hasNext())
				sub.append(",");
		}
		
		sub.append(") ");

		//添加异常
		if(c.getExceptions()!=null&&
			c.getExceptions().getValue()!=null&&
			!(c.getExceptions().getValue().trim().equals("")))
			sub.append("throws "+ c.getExceptions().getValue());
		
		sub.append("{%"+"\t\t");
		sub.append(c.getBlock());
		sub.append("%}");
		
		c.setMethodView((sub.toString()));
	}
	public static String getNameFormKey(String key) throws Exception 
	{
		String name = "";
		// A GUID-shaped key must point to a class description; a missing node throws the not-found
		// message, and a node of another type fails the cast.
		if(isNewGUID(key))
		{
			PMClzDesRoot r = (PMClzDesRoot) ParmFactory.Factory.getItemByGUID(key);
			name = r!=null?r.getClzName():name;
			if(r==null)
				throw new Exception("类管理中没有找到"+key+"对应的类描述！");
		}
		else
		{
			name = key;
		}
		return name;
	}
	/**
	 * 根据名字获取数据字典的ID
	 */
	public static String getGUIDFormMD(String name)
	{
		// Every leaf of one fixed data-dictionary root is scanned, and the GUID of the first whose
		// name equals the argument is returned.
		if(name==null) return "";
		try
		{
			PMDataDictionaryRoot dd = (PMDataDictionaryRoot) ParmFactory.Factory.getItemByGUID("eap#MD1002");
			List ddns = dd.gainAllLeaf();
			for(Object obj:ddns)
			{
				if(!(obj instanceof PMDataDictionaryNode))continue;
				PMDataDictionaryNode ddn = (PMDataDictionaryNode)obj;
				if(name.equals(ddn.getName()))
					return ddn.getGUID();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		// null, no match and any lookup failure all give "".
		return "";
	}
	
	public static AFComboObj setComboObj(AFComboObj combo,String str)
	{
		// The value is always the given string. When a dictionary entry matches, the key is its
		// GUID and TKey its text; otherwise the text is the string and the key is empty.
		combo.setValue(str);
		String id = getGUIDFormMD(str);
		if(id==null||id.equals(""))
		{
			combo.setText(str);
			combo.setKey("");
		}
		else
		{
			combo.setKey(id);
			try 
			{
				PMDataDictionaryNode dd = (PMDataDictionaryNode)ParmFactory.Factory.getItemByGUID(id);
				if(dd!=null)
					combo.setTKey(dd.getText());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return combo;
	}
	
	public static boolean isNewGUID(String guid)
	{
		// Accepts lowercase letters, '#', uppercase letters then digits, and optionally a ',' with
		// anything after it. "eap#MD1002" gives true; "eap#MD", "eap#1002", "Eap#MD1" and
		// "eap#MD10x" give false; "eap#MD10,x" gives true.
		if(guid==null) return false;
		if(guid.indexOf('#')==-1) return false;
		String[] ss = guid.split("#");
		// More than one '#', or nothing after the '#', gives a split length other than 2.
		if(ss.length!=2) return false;
		//前缀必须是小写字母
		for(int i=0;i<ss[0].length();i++)
		{
			char c = ss[0].charAt(i);
			if(c<'a'||c>'z')
				return false;
		}
		//必须是大写字母和数字的组合，且数字在后
		int p = ss[1].length();
		boolean ok = false;
		for(int i=0;i<ss[1].length();i++)
		{
			char c = ss[1].charAt(i);
			if(c<'A'||c>'Z')
			{
				p = i;
				break;
			}
			else
				ok = true;
		}
		if(!ok) return false;
		
		ok = false;
		// When the letter loop reaches the end without a break, p is still the length, so a part
		// with no digits is refused here.
		if(p>=ss[1].length()) return false;
		for(int i=p;i<ss[1].length();i++)
		{
			char c = ss[1].charAt(i);
			if(c<'0'||c>'9')
			{
				p = i;
				break;
			}
			else
			{
				ok = true;
				// Each digit moves p to the length, so a run of digits to the end leaves p equal
				// to the length and reaches the final true.
				p = ss[1].length();
			}
		}
		if(!ok) return false;
		
		// The digit loop stopped on a non-digit; only ',' is allowed there.
		if(p!=ss[1].length())
		{
			if(p<ss[1].length()&&ss[1].charAt(p)==',')
				return true;
			return false;
		}
			
		return true;
	}
	
	public static Map getAllData()
	{
		// Maps each field's SC to its display text over a fixed list of packages; later packages
		// overwrite equal SCs, and a failure stops the remaining packages but keeps what was
		// already collected.
		Map data = new HashMap();
		List ds = new ArrayList();	
		try 
		{
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.md");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.DSD");
			data.putAll(getData(ds));

			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.ViewDes");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.po");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.TD");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.prt");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.qvc");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.Server");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.Factory");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.pi");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.Public");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.Other");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "ADM.um");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "Eps.md");
			data.putAll(getData(ds));
			
			ds = ParmFactory.Factory.getAllInSys("DSD", "sd", "Demo.md");
			data.putAll(getData(ds));

		}
		catch (Exception e) 
		{			
			e.printStackTrace();
		}

		return data;
		
	}
	
	public static Map getData(List list)
	{
		Map map = new HashMap();
		// Expects three levels, class descriptions holding styles holding fields; a child of
		// another type fails the cast.
		for(Object obj: list)
		{
			UBClzDSD cd = (UBClzDSD)obj;
			List ss = cd.gainChildren();
			for(Object o:ss)
			{
				UBStyleDes sd = (UBStyleDes)o;
				List fs = sd.gainChildren();
				for(Object object:fs)
				{
					UBFieldDSD fd = (UBFieldDSD)object;
					String eName = fd.getSC();
					String cName = fd.getText();
					map.put(eName, cName);
				}
			}
		}
		return map;
	}
	
	/**
	 * These lists stay filled across calls: a type name seen once is never added again, and
	 * getAllType returns these same list objects.
	 */
	static Map key = new HashMap();
	static List<String> primitive = new ArrayList<String>();
    static List<String> composed = new ArrayList<String>();
    
	public static Object[] getAllType()
	{
		// result[0] holds primitive type names and result[1] all others, gathered from the field
		// types of class descriptions in a fixed set of packages.
		Object[] result = new Object[2];
		List<ABTreeRoot_I> roots = null;
		try 
		{
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.md");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.DSD");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.ViewDes");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.po");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.TD");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.prt");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.qvc");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.Server");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.Factory");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.pi");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.Public");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.Other");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "ADM.um");
			getall(roots);			
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "Eps.md");
			getall(roots);
			roots = ParmFactory.Factory.getAllInSys("C", "sd", "Demo.md");
			getall(roots);
		}
		catch (Exception e) 
		{			
			e.printStackTrace();
		}
		result[0] = primitive;
		result[1] = composed;
		return result;
	}
	private static void getall(List<ABTreeRoot_I> roots)
	{
		// Every root must be a PMClzDesRoot.
		List ds = new ArrayList();
		for(Object o:roots.toArray())
		{
			getfields(((PMClzDesRoot)o).getFields());
		}
	}
	private static void getfields(List<PMClazFieldNode> fields)
	{
		for(Object o: fields)
		{
			String typeName = ((PMClazFieldNode)o).getRType().getValue();
			// Generic arguments are stripped, so "List<String>" counts as "List"; the check is >
			// 0, so a name starting with '<' is kept whole.
			if(typeName.trim().indexOf('<')>0)
				 typeName = typeName.trim().substring(0,typeName.trim().indexOf('<'))
											.trim();
			
			if(!key.containsKey(typeName))
			{
				key.put(typeName, typeName);
				if(isPrimitive(typeName))
					primitive.add(typeName);
				else
					composed.add(typeName);
			}
				
		}
	}
	public static String getMethodKey(PMClazMethodNode method)
	{
		// Builds a key from the method name and one segment per parameter. A parameter with key ""
		// and value "java.lang.String" gives "load_String". A key that resolves to "a.b.X" keeps
		// the dot and gives "load_.X".
		String key = method.getMethodName();
		for(Object obj:method.gainChildren().toArray())
		{
			PMClazParamNode param = (PMClazParamNode)obj;
			try {
				String keys = getStringFromGUID(param.getParamType().getKey());
				String value = param.getParamType().getValue();
				keys = keys.indexOf(".")>0?keys.substring(keys.lastIndexOf(".")):keys;
				value = value.indexOf(".")>0?value.substring(value.lastIndexOf(".")+1):value;
				key += "_"+(keys!=null&&!keys.equals("")?keys:value);
			} catch (Exception e) {} 
		}
		return key;
	}
	
	public static void saveBlocks(PMClzDesRoot root) throws Exception
	{
		HashMap map = new HashMap();
		List methods = root.getMethods(); 
		// Constructors are stored alongside methods under the same kind of key; when keys collide
		// the later body wins.
		methods.addAll(root.getConstructors());
		for(Object obj:methods.toArray())
		{
			PMClazMethodNode method = (PMClazMethodNode)obj;
			map.put(getMethodKey(method), method.getBlock());
		}
		root.setMethodBlocks(map);
		// The root is marked dirty before saving its block map under "blocks", the name readBlocks
		// and deleteBlocks also use.
		root.makeDirty();
		ParmFactory.Factory.save(root, root.getMethodBlocks(), "blocks");
	}
	public static Map readBlocks(PMClzDesRoot root) throws Exception
	{
		return (Map)ParmFactory.Factory.read(root, "blocks");	
	}
	
	public static void deleteBlocks(PMClzDesRoot root) throws Exception
	{
		ParmFactory.Factory.delete(root, "blocks");
	}
	public static String getBlock(PMClazMethodNode method) throws Exception
	{
		// The key comes from getMethodKey, the same way saveBlocks stored it; a method with no
		// saved block gives null.
		return (String)readBlocks((PMClzDesRoot)method.gainRoot())
													.get(getMethodKey(method));
	}
	public static String getUserPath() 
	{
		String p =  new File("").getAbsolutePath();
		// Parent of the working directory, cut at the last separator.
		p = p.substring(0,p.lastIndexOf(File.separatorChar));
		return p;
	}
	
	/**
	 * 获取参数类型的真实类型
	 */
	public static String getRealPramType(PMClazParamNode parm,String guid) throws Exception 
	{
		// "T" gives the resolved type name and "List<T>" wraps it in List<>; any other marker
		// gives "".
		if(parm.getIsList().equals("T"))
			return getStringFromGUID(guid);
		else if(parm.getIsList().equals("List<T>"))
			return "List<"+getStringFromGUID(guid)+">";
		return "";
	}
	public static void generateAtParam(PMClazMethodNode method, JDocComment jdoc) 
	{
		// Every child must be a PMClazParamNode; each tag starts on a new line and is followed by
		// the parameter's annotation.
		for(Object o:method.gainChildren().toArray())
		{
			PMClazParamNode p = (PMClazParamNode)o;
			jdoc.add("\n@param "+p.getParamEngName()
									+ "  "+p.getAnnot());
		}
	}
	/**
	 * @return boolean 编译的返回值
	 */
	public static boolean compileJavaFile(String sourcePath, String outPath,
			String classPath, String javaClass) throws IOException 
	{
		System.out.println("CCL: Compiling " + javaClass + "...");
		// Defaults are filled in only when at least one argument is null; then empty or null
		// source and output paths become user.dir and an empty or null class path becomes
		// getClassPath().
		if ((sourcePath == null) || (classPath == null) || (outPath == null))
		{
			String c_sP = System.getProperty("user.dir");
			String c_cP = getClassPath();
			if ((sourcePath == null) || sourcePath.equals(""))
				sourcePath = c_sP;
			if ((classPath == null) || classPath.equals(""))
				classPath = c_cP;
			if ((outPath == null) || outPath.equals(""))
				outPath = c_sP;
		}
		
		AFFileSys.creatDir(outPath);
		// The class name maps to a file, so "a.b.C" reads sourcePath/a/b/C.java.
		String subFile = javaClass.replace('.',File.separatorChar);
		String sourceFilename = sourcePath + File.separator + subFile + ".java";
		// The command text is only printed; the compile below passes the same options to the
		// in-process compiler.
		String cmd = "javac " + " -classpath " + classPath + " -d " + outPath
				+ " " + sourceFilename;
		System.out.println(cmd );

        try 
        {
            // The JDK's compiler, each path one argument; success is exit code 0.
            java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
            // Compiler messages go to one buffer and are printed line by line. Without a system
            // compiler this call fails, and the catch below gives false.
            int ret = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, err, err,
                    "-classpath", classPath, "-d", outPath, sourceFilename);
            BufferedReader br = new BufferedReader(new java.io.StringReader(err.toString()));

            String line=null; 
            while((line=br.readLine()) != null)  
                 System.out.println("-->编译信息：" + line);

            System.out.println(ret);
            if(ret==0)
                return true;
            return false;
        } 
        catch (Exception ie) 
        {
           System.out.println(ie);
           return false;
        }
    }
	
	public static boolean hasGS(PMClazFieldNode field,List methods)
	{
		// Checks get, set and is names against the method names, ignoring case; only the first
		// method matching one of them decides the result.
		String getter = "get"+DcUtils.upperCaseFirstChar(field.getFieldName());
		String setter = "set"+DcUtils.upperCaseFirstChar(field.getFieldName());
		String is     = "is"+ DcUtils.upperCaseFirstChar(field.getFieldName());
		for(Object m:methods)
		{
			if(!(m instanceof PMClazMethodNode)) continue;
			PMClazMethodNode method = (PMClazMethodNode)m;
			if(!method.getMethodName().equalsIgnoreCase(getter)
				&& !method.getMethodName().equalsIgnoreCase(setter)
				&& !method.getMethodName().equalsIgnoreCase(is))
				continue;
			// A getter or is-method must return the field's type, compared ignoring case; a field
			// "name" of type "String" with "getName" returning "String" gives true.
			if((method.getMethodName().equalsIgnoreCase(getter)||method.getMethodName()
				.equalsIgnoreCase(is))&&!method.getReturnType().getValue()
				.equalsIgnoreCase(field.getRType().getValue()))
				return false;
			if(method.getMethodName().equalsIgnoreCase(setter))
			{
				List<PMClazParamNode> list = method.getArguments();
				// A setter must have at least one argument, or this get throws; its first
				// argument's type must match the field type.
				PMClazParamNode p = list.get(0);
				if(!p.getParamType().getValue()
					.equalsIgnoreCase(field.getRType().getValue()))
					return false;
			}
			return true;
		}
		return false;
	}
	/**
	 * 判断命名的有效性，必须填写名称。
	 */
	public static void checkNaming(PMClzDesRoot root) 
	{
		// Stops at the first missing name, showing one dialog. Display.getCurrent() is null off
		// the UI thread, so this must run on the UI thread.
		if(root.getVClazName()==null)
		{
			MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"",
					"类名命名时最后一个字段不能为空！");
			return ;
		}
		List<PMClazFieldNode> fs = root.getFields();
		for(PMClazFieldNode f:fs)
		{
			if(f.getNFieldName()==null)
			{
				MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"",
				"属性名命名时最后一个字段不能为空！");
				return ;
			}
		}
		List<PMClazMethodNode> ms = root.getMethods();
		for(PMClazMethodNode m:ms)
		{
			if(m.getNName()==null)
			{
				MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"",
				"方法名命名时最后一个字段不能为空！");
				return ;
			}
			List<PMClazParamNode> ps = m.getArguments();
			for(PMClazParamNode p:ps)
			{
				if(p.getNParamName()==null)
				{
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(),"",
					"参数名命名时最后一个字段不能为空！");
					return ;
				}
			}
		}
	}
	
	public static String getClassPath() 
	{
		String path = "";
		// Without the core bundle the JVM class path is used. With it, every jar and directory
		// directly inside the bundle location is listed, each followed by the platform path
		// separator, and the location is
		// read from after its first '@'.
		if(Platform.getBundle("cn.sgisoft.core")==null){
			path = System.getProperty("java.class.path");
		}
		else{
			
			String cp = Platform.getBundle("cn.sgisoft.core").getLocation();
			// Without '@', indexOf gives -1, so the whole location is used.
			cp = cp.substring(cp.indexOf("@")+1);
			File file = new File(cp);
			path = getJars(file,path);
		}
		
		return path;
	}

	private static String getJars(File classPath, String path) {
		// Only entries directly inside the directory are listed, and the result ends with a
		// trailing path separator.
		for(File f:classPath.listFiles())
			if(f.getName().endsWith(".jar")||f.isDirectory())
				path += f.getAbsolutePath()+File.pathSeparator;
		return path;
	}
	/**
	 * 项目运行目录下的app配置目录
	 */
	public static String getConfigPath() throws Exception
	{
		// Always joined with forward slashes.
		return System.getProperty("user.dir")+"/app/";
	}
	public static void compareAndUpdate(PMClzDesRoot oldRoot,
										PMClzDesRoot newRoot) 
	{
		if(oldRoot==null || newRoot ==null) return;
		// The new root's annotation always replaces the old one.
		oldRoot.setAnnot(newRoot.getAnnot());
		List<PMClazFieldNode> oldFields = oldRoot.getFields();
		List<PMClazFieldNode> newFields = newRoot.getFields();
		// When the old root has no field categories, the new ones are adopted whole and attached
		// as children; otherwise fields are merged and only the first category is rebuilt from the
		// merged list.
		if(oldRoot.getFieldCate()==null||oldRoot.getFieldCate().size()==0)
		{
			oldRoot.setFieldCate(newRoot.getFieldCate());
			for(PMClazFieldCateNode fcn:newRoot.getFieldCate())
				oldRoot.addChilder(fcn);
		}
		else
		{
			for(PMClazFieldNode f:newFields)
			{
				updateField(f,oldFields);
			}
			((PMClazFieldCateNode)oldRoot.getFieldCate().get(0)).clearFieldCate();
			for(PMClazFieldNode fn:oldFields)
				((PMClazFieldCateNode)oldRoot.getFieldCate().get(0)).addChilder(fn);
		}
		
		List<PMClazMethodNode> oldMethods = oldRoot.getMethods();
		List<PMClazMethodNode> newMethods = newRoot.getMethods();
		List<PMClazConstructorNode> oldConstructors = oldRoot.getConstructors();
		List<PMClazConstructorNode> newConstructors = newRoot.getConstructors();
		// Constructors are merged only in the else branch; in the first case they come along with
		// the adopted method categories.
		if(oldRoot.getMethodCate()==null||oldRoot.getMethodCate().size()==0)
		{
			oldRoot.setMethodCate(newRoot.getMethodCate());
			for(PMClazMethodCateNode mcn:newRoot.getMethodCate())
				oldRoot.addChilder(mcn);
		}
		else
		{
			PMClazMethodCateNode mCate = null;
			PMClazMethodCateNode cCate = null;
			for(PMClazMethodNode m:newMethods)
			{
				updateMethod(m, oldMethods);
			}
			for(PMClazMethodCateNode mcn:oldRoot.getMethodCate())
			{
				mcn.clearMethodCate();
				mcn.clearConstructorCate();
				// Categories are told apart by their text; when neither text is found, merged
				// methods or constructors are not re-attached to any category.
				if(mcn.getText().equals("方法分组"))
					mCate = mcn;
				else if(mcn.getText().equals("构造方法分组"))
					cCate = mcn;
			}
			for(PMClazMethodNode mn:oldMethods)
				if(mCate!=null)
					mCate.addChilder(mn);
			
			for(PMClazConstructorNode c:newConstructors)
			{
				updateConstructor(c, oldConstructors);
			}
			
			for(PMClazConstructorNode cn:oldConstructors)
				if(cCate!=null)
					cCate.addChilder(cn);
		}
	}
	
	private static void updateField(PMClazFieldNode f,List<PMClazFieldNode> olds) 
	{
		// Fields absent from the old list are appended; for a present one the first old field with
		// the same name gets the new annotation.
		if(!isContain(f,olds))
		{
			olds.add(f);
		}
		else
		{
			for(PMClazFieldNode field:olds)
				if(f.getFieldName().equals(field.getFieldName()))
				{
					field.setAnnot(f.getAnnot());
					return;
				}
		}
	}

	private static void updateMethod(PMClazMethodNode m,List<PMClazMethodNode> olds)
	{
		// A matching old method takes the new annotation and body, and its parameters are merged;
		// old parameters missing from the new method are kept.
		if(!isContain(m,olds))
			olds.add(m);
		else
		{
			for(PMClazMethodNode method:olds)
				if(m.equals(method))
				{
					method.setAnnot(m.getAnnot());
					method.setBlock(m.getBlock());
					List<PMClazParamNode> oldParams = method.getArguments();
					for(PMClazParamNode p:m.getArguments())
						updateParam(p,oldParams);
					return;
				}
		}
	}

	private static void updateConstructor(PMClazConstructorNode c,
							List<PMClazConstructorNode> olds)
	{
		// Same as updateMethod but without merging parameters.
		if(!isContain(c,olds))
			olds.add(c);
		else
		{
			for(PMClazConstructorNode constructor:olds)
				if(c.equals(constructor))
				{
					constructor.setAnnot(c.getAnnot());
					constructor.setBlock(c.getBlock());
					return;
				}
		}
	}
	
	private static void updateParam(PMClazParamNode p,List<PMClazParamNode> olds)
	{
		// New parameters are appended; a matching old one takes only the new annotation.
		if(!isContain(p,olds))
			olds.add(p);
		else
		{
			for(PMClazParamNode param:olds)
				if(p.equals(param))
				{
					param.setAnnot(p.getAnnot());
					return;
				}
		}
	}
	
	private static boolean isContain(PMClazFieldNode field,List<PMClazFieldNode> fields)
	{
		// A null node or list gives false; matching uses the node's own equals.
		if(field==null||fields==null)
			return false;
		for(PMClazFieldNode f:fields)
			if(field.equals(f))
				return true;
		return false;
	}
	
	private static boolean isContain(PMClazMethodNode method,List<PMClazMethodNode> methods)
	{
		// Same as the field form, for methods.
		if(method==null||methods==null)
			return false;
		for(PMClazMethodNode m:methods)
			if(method.equals(m))
				return true;
		return false;
	}
	
	private static boolean isContain(PMClazParamNode param,List<PMClazParamNode> params)
	{
		// Same as the field form, for parameters.
		if(param==null||params==null)
			return false;
		for(PMClazParamNode p:params)
			if(param.equals(p))
				return true;
		return false;
	}
	
	private static boolean isContain(PMClazConstructorNode constructor,List<PMClazConstructorNode> constructors)
	{
		// Same as the field form, for constructors.
		if(constructor==null||constructors==null)
			return false;
		for(PMClazConstructorNode c:constructors)
			if(constructor.equals(c))
				return true;
		return false;
	}

}
