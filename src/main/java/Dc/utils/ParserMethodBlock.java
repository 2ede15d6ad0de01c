/*
 * Splits one Java source file into its member bodies. preFile reads it a character at a time,
 * counts brace depth and skips comments outside bodies; when a block opens at depth 2, getKey
 * builds a key from the method name and each parameter's first word, scanning back through the
 * characters read. setMethodBlock collects the block's text, stored under that key when depth
 * falls back to 1. Depth, character list and map are static and shared, so only one parse may run
 * at a time.
 */
package Dc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParserMethodBlock {
	/**
	 * This state is static: i is the brace depth; map and chars start empty for each file, so a
	 * body of an earlier file never stands for a method of a later one.
	 */
	private static int i=0,j=1;
	static List chars=new ArrayList();
	static Map map=new HashMap();
	public static Map preFile(File file) throws IOException{
		map=new HashMap();
		chars.clear();
		i=0;
		FileInputStream fis=new FileInputStream(file);
		InputStreamReader isr=new InputStreamReader(fis);
		String annot="";
		boolean isAnn=false;	
		StringBuffer key=new StringBuffer();
		StringBuffer method=new StringBuffer();
		char c;
		// read returns -1 at end of stream, which the char cast turns into 65535.
		while((c=(char)isr.read())!=65535){
			chars.add(c);
			// Comments are recognized only at depth 0 or 1, so braces inside them are not counted;
			// they still go into chars.
			if(c=='/'&&i<2)
				isAnn=true;
			if(isAnn){
				annot+=Character.toString(c);
				if(annot.startsWith("//")){
					if(c=='\n'){
						isAnn=false;
						annot="";
					}	
					continue;
				}else if(annot.startsWith("/*")&&annot.endsWith("*/")){
					isAnn=false;
					annot="";
					continue;
				}else if(annot.length()>1&&!annot.startsWith("/*")){
					// A lone slash starts no comment; the following character is handled as usual.
					isAnn=false;
					annot="";
				}else
					continue;
				
			}
			if(c=='{')
				i++;					
			else if(c=='}'){
				i--;
				// Depth back to 1 closes a block opened in the class body; its text is stored
				// under its key, a repeated key replacing the earlier body.
				if(i==1){
					map.put(key.toString().trim(), method);
					key=new StringBuffer();
					method=new StringBuffer();	
				}
			}
			// The opening brace is kept out of the body; the closing one is too, as depth has
			// already dropped to 1.
			if(i==2&&c=='{'){
				getKey(key, method);
				continue;
			}	
			setMethodBlock(method, c);
		}	
		if(isr!=null)
			isr.close();
		if(fis!=null)
			fis.close();		
		return map;
	}
	
	public static void getKey(StringBuffer key,StringBuffer method){
		StringBuffer methodName=new StringBuffer();
		StringBuffer params=new StringBuffer();
		boolean isP=false,isMN=false;
		for(int k=chars.size()-1;k>0;k--){
			// Scanning back, the first ')' with no ';' after it is the signature's; text up to '('
			// is the parameter list, then the non-space run before the next space is the name.
			if((char)(Character)chars.get(k)==')'&&!hasOthers(chars, k))
				isP=true;
			else if((char)(Character)chars.get(k)=='('){
				isP=false;
				isMN=true;
			}else{
				if(isP)
					params.append(chars.get(k));
				if(isMN&&!((char)(Character)chars.get(k)==' ')){
					methodName.append(chars.get(k));
					if((char)(Character)chars.get(k-1)==' '){
						break;
					}
				}
			}
		}		
		List ps=new ArrayList();
		methodName=methodName.reverse();
		params=params.reverse();
		// Each parameter contributes its first word but "final", so "save(String a, final int b)"
		// gives "save_String_int" and "run()" gives "run".
		String[] segments=params.toString().split(",");
		for(String segment:segments){
			segment=segment.trim();
			String[] words=segment.split(" ");
			for(String type:words){
				if(!type.equals("")&&!type.equals("final")){
					ps.add("_"+type);
					break;
				}
			}
		}
		key.append(methodName);
		for(Object p:ps){
			key.append((String)p);
		}
		chars.clear();	
		
	}
	
	public static void setMethodBlock(StringBuffer method,char c){
		if(i<2)
			return;		
		method.append(c);	

	}
	
	
	public static boolean hasOthers(List list,int n){
		for (int i = n; i < list.size(); i++) {
			if(list.get(i).equals(';'))
				return true;
		}
		return false;
	}

	public static void main(String[] args) {
		 ParserMethodBlock pmb=new ParserMethodBlock();
		File file=new File("E:\\CVSWorkSpace\\devuser\\SoftDesigner\\ClzMng\\Dc\\Lsn\\DcTabSelectHnd.java");
		Map map=new HashMap();
		try {
			map=preFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(map.size());
		for (Object s:map.keySet()) {
			System.out.println(s);
			System.out.println((StringBuffer)map.get(s));
		}
	}

}
