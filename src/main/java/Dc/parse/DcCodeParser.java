/*
 * Reads one Java source file with JavaParser and builds its description in a PMClzDesRoot:
 * class-level facts here, then field, method and constructor nodes through DcFieldsPars,
 * DcMethodsPars and DcConstructorsPars. parse checks the extension, parses the unit, hands the
 * method-body map to DcCG.ExcFct, then runs preParse, parseClass and the three helpers in that
 * order. preParse splits the first type's members into lists and counts comment and code lines,
 * and parseClass fills in package, imports, names and supertypes. The helpers read those lists and
 * call back getFullqualifiedName, parseParameter, parseExceptions and genBody, which need the
 * file, unit and imports already set.
 */
package Dc.parse;

import ADM.md.PMClazMethodNode;
import ADM.md.PMClazParamNode;
import ADM.md.PMClzDesRoot;
import ADM.po.AFComboObj;

import Dc.utils.DcUtils;
import Dc.utils.ParserMethodBlock;

import cn.landerex.util.DcCG;
import cn.sgi.pf.ParmFactory;

import japa.parser.JavaParser;
import japa.parser.ast.Comment;
import japa.parser.ast.CompilationUnit;
import japa.parser.ast.ImportDeclaration;
import japa.parser.ast.body.BodyDeclaration;
import japa.parser.ast.body.ClassOrInterfaceDeclaration;
import japa.parser.ast.body.ConstructorDeclaration;
import japa.parser.ast.body.FieldDeclaration;
import japa.parser.ast.body.MethodDeclaration;
import japa.parser.ast.body.Parameter;
import japa.parser.ast.expr.NameExpr;
import japa.parser.ast.type.ClassOrInterfaceType;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DcCodeParser {
	/**
	 * Receives every piece of parsed metadata; preParse empties its field and method categories
	 * and its children first.
	 */
	private PMClzDesRoot root;
	private File file;
	private JavaParser parser=null;
	private CompilationUnit c;
	private ClassOrInterfaceDeclaration coi;
	/**
	 * These member lists are filled by preParse from the first top-level type only, and the helper
	 * classes read them through the getters.
	 */
	private List<FieldDeclaration> fds=new ArrayList<FieldDeclaration>();
	private List<MethodDeclaration> mds=new ArrayList<MethodDeclaration>();
	private List<ConstructorDeclaration> cds=new ArrayList<ConstructorDeclaration>();
	private List<ClassOrInterfaceDeclaration> cids=new ArrayList<ClassOrInterfaceDeclaration>();
	private List<Comment> comments=new ArrayList<Comment>();
	/**
	 * Line counts kept as decimal strings, set by preParse and read by main through the two
	 * getters.
	 */
	private String codeline;
	private String annotline;
	
	private void setFile(File af)
	{
		this.file=af;
	}
	
	private void setClassRoot(PMClzDesRoot root)
	{
		this.root=root;
	}
	public String getCodeLine()
	{
		return codeline;
	}
	public String getAnnotLine()
	{
		return annotline;
	}
	/**
	 * Starts from a new root named "classRoot" with no parent. Any failure is thrown, so the
	 * returned value is only ever 1.
	 */
	public int parse(File af) throws Exception
	{
		setRoot(new PMClzDesRoot(null, "classRoot", null));
		parse(af,root);
		return 1;
	}
	/**
	 * Sets the file and root that every later step and every callback from the helper classes
	 * reads.
	 */
	public int parse(File af,PMClzDesRoot ro) throws Exception
	{
		setFile(af);
		setClassRoot(ro);
		return parse();	
	}
	/**
	 * Order matters: the unit must exist before preParse, and parseClass must store the imports
	 * before the helpers call getFullqualifiedName, which splits root.getImports().
	 */
	private int parse() throws Exception
	{
		if(this.file.isFile())
		{
			java.util.Map blocks;
			// The extension is everything after the first dot, so "Foo.java" passes, while
			// "Foo.test.java" gives "test.java" and "Foo" has no dot, and both are rejected.
			int index=file.getName().indexOf(".");
			if(index==-1||!file.getName().subSequence(index+1, file.getName().length()).equals("java"))
				throw new Exception("指定文件不是一个java源文件");
			System.out.println("Parsing : "+file.getName());
			// The stream is closed in the finally block even when JavaParser throws on bad source.
			FileInputStream in=new FileInputStream(file.getPath());
			try {
				c=JavaParser.parse(in);
			} finally {
				in.close();
			}
			// method bodies keyed by name and parameter types, read later by genBody
			blocks=ParserMethodBlock.preFile(this.file);
			// The map is handed over under the name "blocks", the same name genBody uses to ask
			// for it.
			DcCG.ExcFct.sendObj(blocks, "blocks");
			preParse();
			parseClass();
			DcFieldsPars.parseFields(this);
			DcMethodsPars.parseMethods(this);
			DcConstructorsPars.parseConstructors(this);
			return 1;
		}
		else
			throw new Exception("指定文件:"+file.getAbsolutePath()+" 无法解析");				
	}
	private void preParse()
	{
		// The cast needs the first declared type to be a class or interface, and members of any
		// later top-level types are not collected.
		coi=(ClassOrInterfaceDeclaration)c.getTypes().get(0);
		Object[] members=coi.getMembers().toArray();
		for(Object member:members)
		{
			// Nested types go to cids; members of any other kind, such as initializers, are
			// skipped.
			if(member instanceof FieldDeclaration)
				fds.add((FieldDeclaration) member);
			else if(member instanceof ConstructorDeclaration)
				cds.add((ConstructorDeclaration)member);
			else if(member instanceof MethodDeclaration)
				mds.add((MethodDeclaration) member);
			else if(member instanceof ClassOrInterfaceDeclaration)
				cids.add((ClassOrInterfaceDeclaration) member);
		}
		// A unit without comments gets an empty list, so the counting loop and getInnerComments
		// can still run.
		comments=c.getComments()==null?new ArrayList<Comment>():c.getComments();
		int commentLines=0;
		for(Object comment:comments.toArray())
		{
			commentLines+=(((Comment)comment).getEndLine()-((Comment)comment).getBeginLine()+1);
		}
		this.root.setAnnoLineNum(String.valueOf(commentLines));
		this.root.setCodeLineNum(String.valueOf(c.getEndLine()-c.getBeginLine()+1-commentLines));
		codeline=String.valueOf(c.getEndLine()-c.getBeginLine()+1-commentLines);
		annotline=String.valueOf(commentLines);
		// Empties the categories and children so that the helpers' new category nodes are the only
		// ones under this root.
		root.getFieldCate().clear();	
		root.getMethodCate().clear();
		if(root.hasChildren())
			root.gainChildren().clear();
	}
	private void parseClass()
	{
		// With a package, its dotted name becomes the value with an empty key; without one, all
		// four parts are empty.
		if(c.getPackage()!=null&&!"".equals(c.getPackage()))
		{
			
			AFComboObj obj=new AFComboObj();
			obj.setKey("");
			obj.setValue(c.getPackage().getName().toString());
			root.setPack(obj);
		}
		else
		{
			root.setPack(new AFComboObj("", "", "", ""));
		}
		if(c.getImports()!=null)
		{
			List<ImportDeclaration> ipds=c.getImports();
			if(ipds!=null)
			{
				StringBuffer imports=new StringBuffer();
				for(int i=0;i<ipds.size();i++)
				{						
					// Names are joined with CRLF and the trailing separator is cut off, so imports
					// a.B and c.D give "a.B\r\nc.D".
					imports.append(ipds.get(i).getName().toString()+"\r\n");						
				}
				// The last two characters cut here are the "\r\n" added after the final import.
				root.setImports(imports.toString().substring(0,imports.toString().length()-2));
			}
		}
		else
			root.setImports("");
		// The three name combos receive one shared AFComboObj whose four parts are empty.
		root.setClazName(coi.getName());
		AFComboObj obj=new AFComboObj("", "", "", "");
		root.setNClazName(obj);
		root.setAdjClazName(obj);
		root.setVClazName(obj);
		// Exactly one of the two flags is set, depending on whether the declaration is an
		// interface.
		if(coi.isInterface())
			root.setInte(true);		
		else
			root.setClaz(true);
		DcUtils.setAccess(root, coi.getModifiers());
		// Only the first extends entry is read; without one, the super type is a new empty combo.
		if(coi.getExtends()==null||coi.getExtends().size()==0)
			root.setSuperType(new AFComboObj());
		else
		{			
			String exte=getFullqualifiedName(coi.getExtends().get(0).toString().trim());
			String GUID=null;
			// A registered class supplies its GUID as key and its description's text. Otherwise
			// the key stays empty and value and text hold the qualified name. Both branches fill
			// the root's existing super-type object in place.
			GUID=ParmFactory.Factory.getCIDbyClzName(exte);
			if(GUID==null||GUID.trim().equals(""))
			{
				this.root.getSuperType().setKey("");				
				this.root.getSuperType().setValue(exte);	
				this.root.getSuperType().setText(exte);	
			}
			else {
				String text=null;
				try {
					PMClzDesRoot clazDes=(PMClzDesRoot)ParmFactory.Factory.getItemByGUID(GUID);
					text=clazDes.getText();
					this.root.getSuperType().setKey(GUID);				
					this.root.getSuperType().setValue(exte);	
					this.root.getSuperType().setText(text);				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Each implemented type is resolved. A known description contributes its class name and an
		// unknown one its qualified name, joined with commas. For example, "implements Runnable"
		// alone gives "java.lang.Runnable" when nothing imports or sits beside it.
		List<ClassOrInterfaceType> imps=coi.getImplements();	
		if(imps==null||imps.size()<=0)
		{
			root.setInterfaces(new AFComboObj("", "", "", ""));
		}
		else
		{
			Iterator<ClassOrInterfaceType> it=imps.iterator();
			StringBuffer inters=new StringBuffer();
			StringBuffer gms=new StringBuffer();
			while(it.hasNext())
			{
				ClassOrInterfaceType extend=it.next();
				PMClzDesRoot clazDes=(PMClzDesRoot) DcUtils.getDesByFullClassname(getFullqualifiedName(extend.toString().trim()), root.getAp());
				if(clazDes==null)
				{
					inters.append(getFullqualifiedName(extend.toString().trim()));
					if((imps.size()>1)&&it.hasNext())
						inters.append(",");
				}
				else
				{
					inters.append(clazDes.getClzName()+(it.hasNext()?",":""));
					gms.append(clazDes.getGUID()+",");
				}
			}
			obj=new AFComboObj();
			// Key and value both carry the same comma-joined list.
			obj.setKey(inters.toString());
			obj.setValue(inters.toString());
			root.setInterfaces(obj);
		}
		// Class annotation text is built by DcUtils from the javadoc and the annotations.
		StringBuffer sub=DcUtils.getAnnot(coi.getJavaDoc(), coi.getAnnotations());
		root.setAnnot(sub.toString());
	}
	
	/**
	 * Resolution order: dotted names and primitives are kept. Then an import ending in
	 * ".Name", then a file in the same directory starting with "Name.java", else java.lang.
	 * Type arguments but wildcards and an array's element type are resolved the same way:
	 * "Map<String, Date[]>" gives "java.util.Map<java.lang.String,java.util.Date[]>".
	 * Needs the file set by parse.
	 */
	public String getFullqualifiedName(String name)
	{	
		// Each trailing "[]" is stripped and added back around a recursive call, so "int[][]"
		// resolves "int" and gives "int[][]".
		if(name.endsWith("[]"))
			return getFullqualifiedName(name.substring(0, name.length()-2).trim())+"[]";
		// A "<" must come after at least one character, so the name part is never empty.
		boolean isCompl=name.indexOf("<")>0?true:false;
		String suffix="";
		if(isCompl)
		{
			// joined by "," alone, as codemodel's parseType reads them
			String args=name.substring(name.indexOf("<")+1, name.lastIndexOf(">"));
			name=name.substring(0, name.indexOf("<"));
			// The depth counter keeps commas inside nested brackets from splitting, and i reaching
			// args.length flushes the last argument. "String, List<Integer>" splits only at its
			// first comma, and the second argument recurses on its own.
			for(int i=0,from=0,depth=0;i<=args.length();i++)
				if(i==args.length()||(args.charAt(i)==','&&depth==0))
				{
					String arg=args.substring(from, i).trim();
					suffix+=(from==0?"<":",")+(arg.startsWith("?")?arg:getFullqualifiedName(arg));
					from=i+1;
				}
				else if(args.charAt(i)=='<')
					depth++;
				else if(args.charAt(i)=='>')
					depth--;
			suffix+=">";
		}
		// An already dotted name is kept, but its type arguments are still resolved into the
		// suffix.
		if(name.indexOf(".")>0)
			return name+suffix;
		// Primitives return without a suffix because they take no type arguments.
		if(DcUtils.isPrimitive(name))
			return name;
		String[] ims=root.getImports().split("\r\n");
		for(String s:ims)
		{
			// The import list depends on parseClass having stored the imports as CRLF-separated
			// names.
			if(s.trim().endsWith("."+name))
				return s+suffix;
		}
		// a class in the same directory belongs to this file's package
		File[] fis=file.getParentFile().listFiles();
		for(int i=0;i<fis.length;i++)
		{
			if(fis[i].getName().startsWith(name+".java"))					
				return (c.getPackage()==null?"":c.getPackage().getName().toString()+".")+name+suffix;
		}
		return "java.lang."+name+suffix;
	}
	/**
	 * The key is the name plus "_" and each parameter type as written, so add(int a, List<String>
	 * b) gives "add_int_List<String>". ParserMethodBlock splits the parameters at every ",", so
	 * Map<K, V> gives "Map<K_V>". Returns "" when no block is stored.
	 */
	public String genBody(BodyDeclaration method)
	{
		String key="";
		String methodBlock="";
		
		// The map is the one parse handed over, so genBody works only after parse has run.
		java.util.Map map=(java.util.Map) DcCG.ExcFct.getOneObj(HashMap.class.getName(), "blocks");
		if(method instanceof MethodDeclaration)
		{
			key=((MethodDeclaration)method).getName();
			if(((MethodDeclaration)method).getParameters()!=null)
				for(Parameter p:((MethodDeclaration)method).getParameters())
				{
					String type=p.getType().toString().replace(", ", "_");
					key+="_"+type;
				}
		}		
		else if(method instanceof ConstructorDeclaration)
		{
			key=((ConstructorDeclaration)method).getName();
			if(((ConstructorDeclaration)method).getParameters()!=null)
				for(Parameter p:((ConstructorDeclaration)method).getParameters())
				{
					String type=p.getType().toString().replace(", ", "_");
					key+="_"+type;
				}
		}
		if(map.get(key)==null)
			return "";
		else 
		{
			// Stored blocks are StringBuffers and are returned as text.
			methodBlock=((StringBuffer) map.get(key)).toString();
			return methodBlock;
		}
	}
	/**
	 * Collects the comments whose first line lies within the member's span, ends included. A
	 * comment that starts before the member and ends inside it is left out.
	 */
	private List<Comment> getInnerComments(BodyDeclaration method)
	{
		int b=method.getBeginLine();
		int e=method.getEndLine();
		List<Comment> coms=new ArrayList<Comment>();
		for(int i=0;i<comments.size();i++)
			if(comments.get(i).getBeginLine()>=b&&comments.get(i).getBeginLine()<=e)
				coms.add(comments.get(i));
		return coms;
	}
	/**
	 * Each thrown name is resolved through getFullqualifiedName and appended in declaration order;
	 * a null list gives an empty buffer.
	 */
	public StringBuffer parseExceptions(List<NameExpr> ts)
	{
		StringBuffer sub=new StringBuffer();
		if(ts!=null)
			for(Object a:ts.toArray())
				sub.append(getFullqualifiedName(((NameExpr)a).getName()));
		else
			return sub;
		return sub;
	}
	/**
	 * Adds a child parameter node to pmn for each parameter, with SC "p0", "p1" and so on in
	 * order. The parameter name is its name, text and English name, and the type key is a GUID
	 * looked up against the root's ap value.
	 */
	public void parseParameter(PMClazMethodNode pmn, List<Parameter> pars)
	{
		PMClazParamNode cpn;
		int paramIndex=0;
		if(pars!=null)
			for(Object par:pars.toArray())
			{
				cpn=new PMClazParamNode(pmn, ((Parameter)par).getId().getName(), "");
				cpn.setSC("p"+paramIndex);paramIndex++;
				cpn.setText(cpn.getName());
				cpn.setParamEngName(cpn.getName());
				// A type whose outer name ends in "List" counts as a list, including "LinkedList<X>".
				if(!isList(((Parameter) par).getType().toString()))
				{	
					String type=getFullqualifiedName(((Parameter) par).getType().toString());
					AFComboObj obj=new AFComboObj();
					
					obj.setKey(DcUtils.getGUIDByFullClassname(type, pmn.gainRoot().getAp()));
					obj.setValue(type);
					cpn.setParamType(obj);
					obj=new AFComboObj();
					obj.setValue(cpn.getName());
					obj.setKey("");
					cpn.setParam(obj);
					cpn.setIsList("T");
				}
				else
				{
					// For a list, only the element type is resolved and stored, and the parameter
					// is marked "List<T>"; "List<String>" stores "java.lang.String" unless an
					// import or same-directory file gives String another package.
					String type=getFullqualifiedName(getTypeofList(((Parameter) par).getType().toString()));
					AFComboObj obj=new AFComboObj();
					
					obj.setKey(DcUtils.getGUIDByFullClassname(type, pmn.gainRoot().getAp()));
					
					obj.setValue(type);
					cpn.setParamType(obj);
					obj=new AFComboObj();
					obj.setValue(cpn.getName());
					obj.setKey("");
					cpn.setParam(obj);
					cpn.setIsList("List<T>");
				}
			}
	}
	/**
	 * Returns the text between the first "<" and the last ">": "List<String>" gives "String".
	 */
	private String getTypeofList(String type)
	{
		if(type!=null&&!type.equals(""))
		{
			int i=type.indexOf("<")+1;
			int b=type.lastIndexOf(">");
			return type.substring(i, b);
			
		}
		return "";
	}
	/**
	 * A raw "List" has no "<" and is false; "ArrayList<X>" is true because its outer name ends in
	 * "List".
	 */
	private boolean isList(String str)
	{
		if(str!=null&&!str.equals(""))
		{
			if(str.indexOf("<")>0&&str.substring(0, str.indexOf("<")).endsWith("List"))
				return true;
			else
				return false;
		}
		else return false;
	}
	
	
	/**
	 * Accumulates across calls to getAllFiles on the same instance.
	 */
	private List<File> files=new ArrayList<File>();
	/**
	 * Walks the tree depth-first and adds each regular file it reaches to files.
	 */
	private List<File> getAllFiles(File file)
	{
		if(file.isFile())
		{
			files.add(file);
		}
		else if(file.isDirectory())
		{
			File[] children=file.listFiles();
			for(File child:children)
				getAllFiles(child);
		}
		return files;
	}
	/**
	 * Sums code and comment line counts over a fixed source tree, parsing each file with a fresh
	 * parser. The first exception ends the whole loop and prints the trace.
	 */
	public static void main(String args[])
	{
		DcCodeParser cp=new DcCodeParser();
		int lines=0;
		int annots=0;
		List<File> files=cp.getAllFiles(new File("E:\\HHJDPworkSpace\\devuser\\TMng\\src"));
		try
		{
			for(File f:files)
			{				
				cp=new DcCodeParser();
				// The filter checks only that ".java" appears in the name; parse still throws on
				// names whose text after the first dot is not exactly "java".
				if(f.getName().indexOf(".java")==-1)
					continue;
				cp.parse(f);
				annots+=Integer.parseInt(cp.getAnnotLine());
				lines+=Integer.parseInt(cp.getCodeLine());
			}
			System.out.println("codeline  : "+lines);
			System.out.println("annotline : "+annots);
		}
		catch(Exception e)
		{
			System.out.println("不要把有错的文件拿来好不！！！");
			e.printStackTrace();
		}
		
	}
	public PMClzDesRoot getRoot() {
		return root;
	}
	public void setRoot(PMClzDesRoot root) {
		this.root = root;
	}
	public JavaParser getParser() {
		return parser;
	}
	public void setParser(JavaParser parser) {
		this.parser = parser;
	}
	/**
	 * The parsed unit, null until parse has run.
	 */
	public CompilationUnit getC() {
		return c;
	}
	public void setC(CompilationUnit c) {
		this.c = c;
	}
	public ClassOrInterfaceDeclaration getCoi() {
		return coi;
	}
	public void setCoi(ClassOrInterfaceDeclaration coi) {
		this.coi = coi;
	}
	public List<FieldDeclaration> getFds() {
		return fds;
	}
	public void setFds(List<FieldDeclaration> fds) {
		this.fds = fds;
	}
	public List<MethodDeclaration> getMds() {
		return mds;
	}
	public void setMds(List<MethodDeclaration> mds) {
		this.mds = mds;
	}
	public List<ConstructorDeclaration> getCds() {
		return cds;
	}
	public void setCds(List<ConstructorDeclaration> cds) {
		this.cds = cds;
	}
	public List<ClassOrInterfaceDeclaration> getCids() {
		return cids;
	}
	public void setCids(List<ClassOrInterfaceDeclaration> cids) {
		this.cids = cids;
	}
	public List<Comment> getComments() {
		return comments;
	}
	public File getFile() {
		return file;
	}
	
}
