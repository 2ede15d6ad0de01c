package Dc.utils;

import ADM.md.PMClzDesRoot;
import ADM.md.PMStandardCodeNode;
import ADM.po.PMTreeElement_B;
import ADM.po.PMTreeRoot;

import java.io.File;

public class DcLSNUtils {

	private static String Project="";

	/**
	 * Drops the last segment of the working directory (its parent folder).
	 */
	public  static String getCurrentPath(){
		 String p=new File("").getAbsolutePath(); 
		 p=p.substring(0,p.lastIndexOf(File.separatorChar));		 	 
		return p;
	}

	/**
	 * Cuts the read path just before the system code, e.g. "ws/SYS/x" with code "SYS" gives
	 * "ws/". If the code is absent, indexOf gives -1 and substring throws.
	 */
	public static String getGenPath(PMClzDesRoot t){
	    String read=t.getCodeReadPath();
	    String dotted= read.replace(File.separator, ".");
	    return read.substring(0, dotted.indexOf(t.getSysCode()));
	}

	/**
	 * Recurses up to the child of the root, so segments run from the top down.
	 */
	public static String getReadPath(PMTreeElement_B t){
		  String path="";
		  if(!(t.gainParent() instanceof PMTreeRoot))
		      path=getReadPath((PMTreeElement_B)t.gainParent());
		  else{
			 ((PMStandardCodeNode)t).getCodePath();
		  }
		  
		  // The path is relative (to the parent of the working folder), so the top adds no separator.
		  if(!path.isEmpty()) path+=File.separator;
		  if(t.hasChildren())
			  return path+getCurrentPath((PMStandardCodeNode)t);
		  // A leaf adds its SC with dots turned into separators, e.g. "a.b" gives "a/b".
		  return  path+((PMStandardCodeNode)t).getSC().replace('.', File.separatorChar);
	}


   private static  String getCurrentPath(PMStandardCodeNode t){
	    if(t.getCode()!=null && !t.getCode().trim().equals(""))
	      return "";
	       return isNull(t.getCodePath())?t.getSC():t.getCodePath();
    }

  /**
   * Only null or "" count as empty; a blank string does not.
   */
  private static boolean isNull(String s){
	 if(s==null||s.equals(""))
	   return true; 
	 return false;
  }
	
}
