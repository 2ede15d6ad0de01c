/*
 * Reads the class-path list from ./classpath.pp in the working directory, creating that file with
 * a single comment header when it is absent. Each line that does not start with "*" becomes one
 * entry, in file order, and blank lines are kept as entries too. Reading and writing both use the
 * platform default charset.
 */
package bpm.classloader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CLConfigReader
{
	private static final String cfgFile = "./classpath.pp";

	public static List<String> readclasspath()
	{
		File file = new File(cfgFile);
		if (!file.exists())
		{
			// A fresh file holds only the "*" header line, so the first run returns an empty list.
			createNewCfgFile(cfgFile);
		}
		List<String> list = readConfigs(cfgFile);
		return list;
	}

	private static List<String> readConfigs(String file)
	{
		List<String> list = new ArrayList<String>();
		BufferedReader br = null;

		String line = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(
				new FileInputStream(file)));
			while ((line = br.readLine()) != null)
			{

				if (line.startsWith("*"))
				{
					// 用*表示注释的那一行跳过去
				}
				else
				{
					list.add(line);
				}
			}
		}
		catch (IOException e)
		{
			// On a read error, the entries gathered so far are still returned; line holds the last
			// line read, or null if the file could not be opened.
			System.out.println("读取到"+line+"时异常");
		}
		finally
		{
			try
			{
				if (br != null)
				{
					br.close();
				}
			}
			catch (Exception e)
			{
			}
		}

		return list;

	}

	private static void createNewCfgFile(String file)
	{
		File cfg = new File(file);
		try
		{
			// When createNewFile throws, the method returns without writing the header.
			cfg.createNewFile();
		}
		catch (IOException e)
		{
			System.out.println("创建新的配置文件异常");
			e.printStackTrace();
			return;
		}
		BufferedWriter bw = null;
		try
		{
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
				file)));
			// The header starts with "*", so readConfigs skips it.
			String info = "*每一行一个类加载路径，会自动加载每个路径下的所有class和jar";
			bw.write(info);
			bw.flush();
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				if (bw != null)
				{
					bw.close();
				}
			}
			catch (Exception e2)
			{
			}
		}
	}

}
