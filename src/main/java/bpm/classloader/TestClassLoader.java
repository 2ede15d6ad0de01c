/*
 * Loads classes from the directories and jars listed by CLConfigReader. The constructor installs a
 * JarLoader over the thread's context loader as its parent, looks up addURL on it by reflection,
 * reads the paths, and then walks each path once. During the walk, jars are appended to the
 * JarLoader and .class files go through loadClass. loadClass asks the parent chain first and falls
 * back to findClass, which reads the file from the first configured path that has it.
 */
package bpm.classloader;

import AF.lg.AFlgLogLvl;
import AF.lg.AFlgLogger;
import AF.ut.AFUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * 类加载器，用来加载指定目录以及jar包中的类 根据配置文件来配置加载那些路径 热添加jar文件 通过反射直接加载jar
 */
public class TestClassLoader extends ClassLoader
{

	private List<String> paths;
	private URLClassLoader system;
	private Method method;
	/**
	 * Guards load so that the path walk runs at most once per instance.
	 */
	private boolean loadFlag = false;
	private static AFlgLogger Log = AFlgLogger.getLogger("UC", "load");

	public TestClassLoader()
	{
		super(new JarLoader(Thread.currentThread().getContextClassLoader()));
		// initJarLoader and initPathConfig must both run before load, which needs method and
		// system for jars and iterates paths.
		initJarLoader();
		initPathConfig();
		load();

	}

	private void initJarLoader()
	{
		try 
		{
			system = (URLClassLoader) getParent();
			// Jars are appended at runtime to the parent loader (the system class loader is no
			// URLClassLoader since Java 9). If this fails, the error is logged and every later
			// loadJar call logs a failure too.
			method = JarLoader.class.getMethod("addURL",
					new Class[]
			{ URL.class });
			method.setAccessible(true);
		}
		catch (Exception e)
		{
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, Log, "加载jar异常"+AFUtility.getExceptionMsg(e, 'D', -1));
		}

	}

	private void initPathConfig()
	{
		paths = new ArrayList<String>();
		paths = CLConfigReader.readclasspath();
	}

	private synchronized void load()
	{
		if (loadFlag)
		{
			return;
		}
		List<File> jars = new ArrayList<File>();
		for (String path : paths)
		{
			// The absolute form of each configured path is the base from which getClassName
			// derives class names.
			loadFiles(new File(path), new File(path).getAbsolutePath(), jars);
		}
		loadFlag = true;
	}

	private final void loadFiles(File file, String basepath, List<File> files)
	{
		// 如果是文件夹，递归读取其子文件
		if (file.isDirectory())
		{
			for (File tmp : file.listFiles())
			{
				loadFiles(tmp, basepath, files);
			}
		}
		else
		// 如果是文件
		{
			String f = file.getAbsolutePath();
			if (f.endsWith(".jar"))
			{
				// 如果是Jar文件，将该文件加入到jar加载器中
				loadJar(file);
			}
			else if (f.endsWith(".class"))
			{
				// 如果是class文件，使用该加载器来加载类
				String classname = getClassName(f, basepath);

				try
				{
					// loadClass delegates to the parent chain first; only when the parent chain
					// cannot find the name does findClass below read the file.
					loadClass(classname);
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}

			}
		}
	}

	private final void loadJar(File file)
	{
		try
		{
			method.invoke(system, new Object[]
			{ file.toURI().toURL() });
			AFlgLogger.writeLog(AFlgLogLvl.INFO, Log, "加载JAR包："+file.getAbsolutePath());
		}
		catch (Exception e)
		{
			AFlgLogger.writeLog(AFlgLogLvl.ERROR, Log, "加载jar异常"+AFUtility.getExceptionMsg(e, 'D', -1));
		}
	}

	@Override
	protected Class<?> findClass(final String classname)
			throws ClassNotFoundException
	{

		File classfile = null;
		// Paths are tried in configuration order, and the first one that holds the class file is
		// used.
		for (String path : paths)
		{
			classfile = getClassFile(path, classname);
			if (classfile != null) break;
		}
		if (classfile == null) throw new ClassNotFoundException(classname);
		AFlgLogger.writeLog(AFlgLogLvl.INFO, Log, "加载class ："+classfile.getAbsolutePath());
		final byte[] bytes = readClassFile(classfile);
		if (bytes == null) throw new ClassNotFoundException(classname);

		// The bytes are defined under the requested name, so the file's package layout must match
		// that name.
		Class cls = defineClass(classname, bytes, 0, bytes.length);
		if (cls == null)
		{
			throw new ClassFormatError();
		}
		return cls;
	}

	private byte[] readClassFile(File classfile)
	{
		int size = (int) classfile.length();
		byte[] raw = new byte[size];
		InputStream fis = null;
		try
		{
			fis = new FileInputStream(classfile);
			fis.read(raw);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			raw = null;
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (Exception e)
				{
				}
			}
		}
		return raw;
	}

	private File getClassFile(final String baseDir, String name)
	{
		StringBuffer sb = new StringBuffer(baseDir);
		// Example: base /app/classes with name a.b.C gives /app/classes/a/b/C.class.
		name = name.replace('.', File.separatorChar) + ".class";
		sb.append(File.separator + name);
		final String file = sb.toString();
		final File cf = new File(file);
		if (cf.isDirectory()) return null;
		if (!cf.exists()) return null;
		return cf;
	}

	private String getClassName(String classfile, String basepath)
	{
		// Example: base /app/classes (length 12) with file /app/classes/a/b/C.class gives a start
		// index of 13 to skip the separator; dropping the 6 characters of ".class" leaves a/b/C,
		// which becomes a.b.C.
		int dirlength = basepath.length();
		if (!basepath.endsWith(File.separator) && !basepath.endsWith("/"))
			dirlength += 1;
		int filelength = classfile.length();
		String dirname = classfile.substring(dirlength, filelength - 6);
		String classname = dirname.replace(File.separator, ".");
		return classname;
	}

	/** The loader of the configured jars, the parent of this one. */
	public static class JarLoader extends URLClassLoader
	{
		JarLoader(ClassLoader parent)
		{
			// The loader starts with no URLs, and jars are added only through addURL.
			super(new URL[0], parent);
		}

		/**
		 * addURL is widened to public because getMethod in initJarLoader finds only public
		 * methods.
		 */
		public void addURL(URL url)
		{
			super.addURL(url);
		}
	}

	public static void main(String[] args) throws Exception
	{
		// Constructing the loader already walks every configured path; main then loads the named
		// class, creates an instance and calls its public no-argument test method.
		ClassLoader cl = new TestClassLoader();
		Class cls = cl.loadClass("test.main.TestMain");
		System.out.println(cls.getName());
		Method m = cls.getMethod("test");
		m.invoke(cls.newInstance());
	}
}
