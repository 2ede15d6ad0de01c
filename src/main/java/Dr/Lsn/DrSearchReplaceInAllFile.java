/*
 * Searches, and optionally replaces, text in a single file or in every file under a directory.
 * Each file is read into DjscS0 lines. A line matches when it contains Old, compared either
 * case-sensitively or ignoring case. When replacing, each matching file is backed up once under
 * DrRMCG.BACKUP_PATH and then written back. Results of the last SandR call are kept in the static
 * hm and hmap and cleared at the start of each call. replaceRInS0 and relaceNext act on one
 * 1-based line of one file, replacing all occurrences or only the first. All replacement is done
 * by replaces, which finds positions in one string and copies the text from another.
 */
package Dr.Lsn;

import ADM.md.PMSerachReplace;

import AF.sr.Public.AFsrPBSourcePrsUtl;
import AF.sr.Public.DjscS0;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shared static results of the last run: hm holds one row per file with matches, and hmap maps a
 * file path to its matching-line rows.
 */
public class DrSearchReplaceInAllFile {
  /** 查找到的文件信息 */
  public static List<PMSerachReplace> hm = new ArrayList();
  /** key=文件名；value=文件行信息 */
  public static HashMap<String, List> hmap = new HashMap<String, List>();
 
  
  public static void SandR(String TT, String Old, String New, boolean ifFlg, boolean checkFlg) throws Exception {
    
    // The results are cleared before the early return, so a replace with Old equal to New leaves
    // both empty.
    hm.clear();
    hmap.clear();
    // For a search New is null, so Old.equals(New) is false and the walk goes ahead; a null Old
    // throws here.
    if (Old.equals(New) && ifFlg) {
      return;
    }
    File root = new File(TT);
    SandRInSubDir(root, Old, New, ifFlg, checkFlg);
  }
  /** 得到目录下的子文件 */
  private  static int SandRInSubDir(File dir, String Old, String New, boolean ifFlg, boolean checkFlg)
      throws IOException {
    int n = 0;
    int sl = 0;

    if (dir.isDirectory()) {
      // listFiles returns null when a directory cannot be listed, and this is handled like an
      // empty directory; files are visited in the order listFiles gives them.
      File[] files = dir.listFiles();

      if (files != null && files.length >= 1) {
        for (int i = 0; i < files.length; i++) {
          if (files[i].isDirectory()) {
            SandRInSubDir(files[i], Old, New, ifFlg, checkFlg);
          }
          else {
            SandRInS0(files[i], Old, New, ifFlg, checkFlg);
          }

        }
        return n;
      } else {
        return 0;
      }
      
    }
    else if (dir.isFile()) {
      // A path that is neither a directory nor a file, such as a missing one, adds nothing.
      SandRInS0(dir, Old, New, ifFlg, checkFlg);
    } 
    return n;
  }
  /** 处理单个文件 */
  private static int SandRInS0(File file, String Old, String New, boolean ifFlg,
      boolean checkFlg) throws IOException {
   // needBackup limits the backup to one per file per call, however many lines match.
   boolean needBackup = true;
   boolean found = false;
   int count = 0;
   int LineNo = 0;
   DjscS0 fileData = new DjscS0(600);
   LineNo = AFsrPBSourcePrsUtl.ReadFile(file, fileData);
   List matches = new ArrayList();
   // The loop treats s0 as the file's lines and l as how many were read.
   for (int i = 0; i < fileData.l; i++) {
     String line = fileData.s0[i];
     // Re-encodes the line through the platform default charset before matching.
     line = new String(line.getBytes());
     String original = line;
     if (checkFlg) {
       // 区分大小写
       if (line.indexOf(Old) != -1) {
         // 如果是true那么用新的替换旧的
         if (ifFlg) {
           // 替换时，每次打开文件时，初回要在backup路径下处理一次保存
           if (needBackup) {
             backupFile(file, null);
             needBackup = false;
           }
           // Source and oldSource are the same string here, so every occurrence is replaced:
           // "a.b.a" with Old "a" and New "x" becomes "x.b.x".
           fileData.s0[i] = replaces(line, Old, New, line);
         }
         // 将匹配的整行、行号、文件名信息放到list中
         PMSerachReplace table = new PMSerachReplace();
         // line still holds the text from before the replacement, so the row shows the line as it
         // was matched.
         table.setContents(line);
         table.setRowNum(i + 1);
         table.setFileName(file.getPath());
         matches.add(table);
         found = true;
         count++;
       }
     }
     else {
       // 不区分大小写
       if (original.toLowerCase().indexOf(Old.toLowerCase()) != -1) {
         if (ifFlg) {
           if (needBackup) {
             backupFile(file, null);
             needBackup = false;
           }
           // Positions are found in the lower-cased copy, but the text around them comes from the
           // original: "Foo foo" with Old "FOO" and New "bar" becomes "bar bar".
           fileData.s0[i] = replaces(line.toLowerCase(), Old.toLowerCase(), New, line);
         }
         PMSerachReplace table = new PMSerachReplace();
         table.setContents(line);
         table.setRowNum(i + 1);
         table.setFileName(file.getPath());
         matches.add(table);
         found = true;
         count++;
       }

     }
   }
   // 将替换完的内容写回文件
   if (ifFlg && found) {
     AFsrPBSourcePrsUtl.writeFile(file, fileData);
   }
   // hm rows carry the bare name and parent directory, while match rows carry the full path. hmap
   // is keyed by the full path.
   if (found) {
     // The row's time is the file's last-modified time, taken after any write, as yyyy-MM-dd
     // HH:mm:ss.
     PMSerachReplace table = new PMSerachReplace();
     table.setFileName(file.getName());
     table.setPath(file.getParent());
     table.setUpdatTime(formatNowDate(file.lastModified()));
     hm.add(table);
     hmap.put(file.getPath(), matches);
   }
   return count;
 }
  /**
   * Replaces every occurrence in line num (1-based) of one file and returns the new line. It
   * returns null when Old equals New, when the path is not a plain file, or when any exception is
   * caught, for example a num outside the file's lines.
   */
  public static String replaceRInS0(String fileName, String Old, String New,
      int num, boolean checkFlg) {
    // 新旧字段相同时不处理
    if (Old.equals(New)) {
      return null;
    }
    try {
      // 判断不是文件就返回null
      File file = new File(fileName);
      if (!file.isFile()) {
        return null;
      }
      int count = 0;
      int LineNo = 0;
      DjscS0 fileData = new DjscS0(600);
      LineNo = AFsrPBSourcePrsUtl.ReadFile(file, fileData);
      // num is converted to an array index, so 0 or a value past the last stored line throws and
      // yields null.
      String line = fileData.s0[num - 1];
      line = new String(line.getBytes());
      String original = line;

      if (checkFlg) {
        // 区分大小写
        if (line.indexOf(Old) != -1) {
          backupFile(file, null);
          fileData.s0[num - 1] = replaces(line, Old, New, line);
        }
      }
      else {
        // 不区分大小写
        if (original.toLowerCase().indexOf(Old.toLowerCase()) != -1) {
          backupFile(file, null);
          fileData.s0[num - 1] = replaces(line.toLowerCase(), Old.toLowerCase(), New, line);
        }
        else if (original.toUpperCase().indexOf(Old.toUpperCase()) != -1) {
          backupFile(file, null);
          


          fileData.s0[num - 1] = replaces(line, Old.toUpperCase(), New, line);
        }

      }

      // 将替换完的内容写回文件
       AFsrPBSourcePrsUtl.writeFile(file, fileData);

      return fileData.s0[num - 1];
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  /**
	 * 替换下一个
	 * @param fileName String
	 * @param Old String
	 * @param New String
	 * @param num int
	 * @param checkFlg boolean
	 * @return String
	 */
	public static String relaceNext(String fileName, String Old, String New,
			int num, boolean checkFlg) {
		// 新旧字段相同时不处理
		if (Old.equals(New)) {
			return null;
		}
		try {
			// 判断不是文件就返回null
			File file = new File(fileName);
			if (!file.isFile()) {
				return null;
			}
			int LineNo = 0;
			DjscS0 fileData = new DjscS0(600);
			LineNo = AFsrPBSourcePrsUtl.ReadFile(file, fileData);
			// Same preconditions as replaceRInS0: a 1-based num within the file, and a plain file.
			String line = fileData.s0[num - 1];
			line = new String(line.getBytes());
			String original = line;
			int matchIndex = 0;

			if (checkFlg) {
				// 区分大小写
				if ((matchIndex = line.indexOf(Old)) != -1) {
					backupFile(file, null);
					// Splitting just after the first match and replacing only in head limits the
					// change to that first occurrence: "a-a" with Old "a" and New "b" gives head
					// "a" and tail "-a", so the result is "b-a".
					String head = line.substring(0, matchIndex + Old.length());
					String tail = line.substring(matchIndex + Old.length());
					fileData.s0[num - 1] = replaces(head, Old, New, head)
							+ tail;
				}
			}
			else
			{
				// 不区分大小写
				if ((matchIndex = original.toLowerCase().indexOf(Old.toLowerCase())) != -1) {
					backupFile(file, null);
					String head = line.substring(0, matchIndex + Old.length());
					String tail = line.substring(matchIndex + Old.length());
					// Head is searched in lower case but copied from the original text, so only
					// the first match changes, in whatever case it had.
					fileData.s0[num - 1] = replaces(head.toLowerCase(), Old.toLowerCase(),
							New, head) + tail;
				}
				else if ((matchIndex = original.toUpperCase().indexOf(Old.toUpperCase())) != -1) {
					
					backupFile(file, null);
					String head = line.substring(0, matchIndex + Old.length());
					String tail = line.substring(matchIndex + Old.length());
					// As in replaceRInS0, this branch replaces the first match only if it already
					// appears in upper case in the line.
					fileData.s0[num - 1] = replaces(head, Old.toUpperCase(), New, head) + tail;
					

				}

			}

			// 将替换完的内容写回文件
			AFsrPBSourcePrsUtl.writeFile(file, fileData);

			return fileData.s0[num - 1];
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

  
  /**
   * 替换前将文件备份到DrRMCG.BACKUP_PATH下，文件名为(系统时间-文件名)
   * */
  private static int backupFile(File file, String path) throws IOException {
  	// Whatever is passed in as path, the backup goes under DrRMCG.BACKUP_PATH.
  	path = DrRMCG.BACKUP_PATH;
    BufferedReader reader = new BufferedReader(new FileReader(file));
    BufferedWriter writer = null;
    try {
      // The prefix is the current time to the second, in yyyyMMddHHmmss form.
      String wPath = path + File.separator + formatNowDate() + "-" + file.getName();
      // A backup of the same name in the same second (another folder's file, or the same file
      // again) gets a number, "time-n-name", so no earlier backup is overwritten.
      for (int i = 1; new File(wPath).exists(); i++)
        wPath = path + File.separator + formatNowDate() + "-" + i + "-" + file.getName();
      writer = new BufferedWriter(new FileWriter(wPath));
      String line = "";
      // Lines are copied with "\n" endings, whatever line endings the source file used.
      while ((line = reader.readLine()) != null) {
        writer.write(line + "\n");
      }
    } finally {
      reader.close();
      if (writer != null) {
        writer.close();
      }
    }
    return 0;
  }
  // 在source中查找old，按oldSource的原文拼接，并把找到的部分替换成New
  public static String replaces(String source, String old, String New, String oldSource) {
    StringBuffer buf = new StringBuffer();
    int start = 0;
    int index = 0;
    while ((index = source.indexOf(old, start)) >= 0) {
      buf.append(oldSource.substring(start, index)).append(New);
      start = index + old.length();
    }
    // The text after the last match is appended; with no match at all, oldSource comes back whole.
    buf.append(oldSource.substring(start));
    return buf.toString();
  }


  private static boolean checkStr(String file, String check) {
    if (file.indexOf(check) != -1) {
      return true;
    }
    return false;
  }
  private static String formatNowDate() {
    Date time = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    return formatter.format(time.getTime());
  }
  /**
   * Formats a file timestamp for display, unlike the compact form used in backup file names.
   */
  private static String formatNowDate(Long l) {
    Date time = new Date(l);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return formatter.format(time.getTime());
  }
}
