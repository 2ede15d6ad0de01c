package Dr.Lsn;

import AF.rf.AFfrObjFactory;

import UB.pub.UBUtility;

public class DrRMCG{
	/**
	 * Shared by all listeners in this package for passing objects between them.
	 */
	public final static AFfrObjFactory ExcFct=new AFfrObjFactory();
	public static final UBUtility Utility =new UBUtility();	
	/**
	 * Non-zero while DrCodeTableDC drives an STree selection, and DrCodeTreeDC ignores selections
	 * meanwhile.
	 */
	public static int Flag=0;
	/** Folder of the backups that a replace makes: the setting "sr.backup", else the temp folder. */
	public static final String BACKUP_PATH = System.getProperty("sr.backup", System.getProperty("java.io.tmpdir"));

}
