/*
 * Builds, reads and edits jar archives with the java.util.jar streams. creatNewJar and jarFiles
 * write a new jar: each file goes to fileToJAR and each directory to directoryToJAR, which
 * recurses and names every entry with getAbsFileName, the path left after a base directory is cut
 * off. unJARToFole extracts entries, skipping any whose canonical target lies outside the output
 * folder, and getFile reads one entry as text. updatJar and deleteEntry rewrite a jar into a
 * temporary copy that then takes the original's place. I/O errors are printed rather than thrown.
 */
package Dc.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public class JarUtil {

    /**
     * Packs a fixed directory into a fixed jar path; the directory's contents become entries named
     * relative to it.
     */
    public static void main(String[] args)
        {
            String kk = "E:/CVSWorkSpace/CIP-V1.4/com.acme.sd.shell/appbin/";
            String kk2 = "E:/app/aaa.jar";
            creatNewJar(kk, kk2);
        }

        /**
         * 压缩文件成jar
         * 压缩目录下所有文件成jar
         * @param inPutPath 需要压缩的文件或文件夹
         * @param outPutPath 输出
         */
        @SuppressWarnings("deprecation")
        public static void creatNewJar(String inPutPath, String outPutPath)
        {
            FileOutputStream out = null;
            JarOutputStream jarOut = null;
            try
            {
                File file = new File(inPutPath);
                // A missing input leaves the output path untouched: no file is created and nothing
                // is printed.
                if(file.exists())
                {
                    out = new FileOutputStream(outPutPath);
                    jarOut = new JarOutputStream(out);
                    if (file.isFile()) {
                           // The file's parent path is passed as the base, so the entry is named by the file name.
                           fileToJAR(file, jarOut, file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - file.getName().length()));
                    } else if (file.isDirectory()) {
                        // The caller's path is the base. With an absolute base ending in a
                        // separator, e.g. "/w/in/", the file "/w/in/a/b.txt" becomes entry
                        // "a/b.txt".
                        directoryToJAR(file, jarOut, inPutPath);
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // Closing jarOut writes the archive's central directory, so the jar is
                    // complete only after this runs.
                    if(null != jarOut)
                    {
                        jarOut.close();
                    }
                    if(null != out)
                    {
                        out.close();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 将多个文件加入到一个新的jar包中
         * @param fileLst 需要添加的文件
         * @param outPutPath 输出
         * @param baseDir  设置一个jar基础的workpath
         */
        @SuppressWarnings("deprecation")
        public void jarFiles(File[] fileLst, String outPutPath,
                   String baseDir)
        {
            FileOutputStream out = null;
            JarOutputStream jarOut = null;
            try
            {
                // Files are handled in array order, every one under the same baseDir, so each
                // entry name is its path with baseDir cut off.
                for(int i=0; i<fileLst.length; i++)
                {
                File file = fileLst[i];
                // 遇到不存在的文件即停止
                if(!file.exists())
                {
                    break;
                }
                // The output is opened only on the first existing file, so an empty array or a
                // missing first file creates no jar at all.
                if(null == jarOut)
                {
                    out = new FileOutputStream(outPutPath);
                    jarOut = new JarOutputStream(out);
                }
                if (file.isFile()) {
                    fileToJAR(file, jarOut, baseDir);
                 } else if (file.isDirectory()) {
                directoryToJAR(file, jarOut, baseDir);
                }
            }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if(null != jarOut)
                    {
                        jarOut.close();
                    }
                    if(null != out)
                    {
                        out.close();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Writes one file as one entry named by getAbsFileName of its slash-separated absolute
         * path, copying 1024 bytes per read. No closeEntry is called; the next putNextEntry or the
         * stream's close finishes the entry.
         */
        private static void fileToJAR(File file, JarOutputStream jarOut,
             String bsaeDir)
        {
        try
        {
            //获得文件的绝对路径
            String path = file.getAbsolutePath().replaceAll("\\\\", "/");
            FileInputStream in;

            in = new FileInputStream(file);
            //获取压缩包内的文件名字（决定压缩包内由几层文件夹）

            JarEntry entry = new JarEntry(getAbsFileName(path, bsaeDir));
            jarOut.putNextEntry(entry);
            byte buffer[] = new byte[1024];
            int nNumber;
            // read returns -1 only at end of file.
            while ((nNumber = in.read(buffer)) != -1)
            {
            jarOut.write(buffer, 0, nNumber);
            }
            in.close();
            in = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        }

        /**
         * Recurses through a directory with the same base at every level, so names keep their full
         * relative path, e.g. "a/b/c.txt". Only an empty directory gets an entry of its own; a
         * non-empty one shows only through its files' paths.
         */
        private static void directoryToJAR(File file,
               JarOutputStream jarOut, String bsaeDir)
        {
        try
        {
            File[] fileLst = file.listFiles();
            int len = fileLst.length;
            if (len == 0)
            {
                // An empty directory still gets an entry, named by its path below the base.
                String path = file.getAbsolutePath().replaceAll("\\\\", "/");
                JarEntry entry = new JarEntry(getAbsFileName(path, bsaeDir) + "/");
                jarOut.putNextEntry(entry);
            }
            else
            {
            for (int i = 0; i < fileLst.length; i++)
            {
                File fi = fileLst[i];
                if (fi.isFile())
                {
                    fileToJAR(fi, jarOut, bsaeDir);
                }
                else if (fi.isDirectory())
                {
                    System.out.println(fi.getPath());
                    directoryToJAR(fi, jarOut, bsaeDir);
                }
                else
                {
                    directoryToJAR(fi, jarOut, bsaeDir);
                }
            }
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        }

       /**
        *
       * @param baseDir 基本目录
       * @param realFileName 实际文件名字
       * @return 压缩包内文件名字
       */
       private static String getAbsFileName(String baseDir,
               String realFileName)
        {
        // Callers pass the file's path as baseDir and the base as realFileName, so entryName
        // starts as the file path and inPath is the base.
        String inPath = realFileName;
        String entryName = baseDir;
        String baseAslt = baseDir.replaceAll("\\\\", "/");
        String path = inPath.replaceAll("\\\\", "/");
        // The base is sought anywhere in the path, but the cut uses only its length, which leaves
        // the relative part when the base is the path's prefix: "/w/in/a/b.txt" with "/w/in/"
        // gives "a/b.txt", and with "/w/in" gives "/a/b.txt".
        int basePos = baseAslt.lastIndexOf(path);
        if (basePos != -1)
        {
            entryName = baseAslt.substring(path.length());
        }
        // A base not found in the path leaves the whole path as the entry name.
        return entryName;
        }

       /**
        * 解压一个jar包
        * @param inputJar
        * @param outFilePath
        */
         public void unJARToFole(String inputJar, String outFilePath)
          {
              try
                {
                      @SuppressWarnings("resource")
                    JarFile jarFile = new JarFile(inputJar);
                     @SuppressWarnings("rawtypes")
                    Enumeration emu = jarFile.entries();
                     int i = 0;
                        while (emu.hasMoreElements())
                   {
                    JarEntry entry = (JarEntry) emu.nextElement();
                    System.out.println(entry.getName());
                         // Targets are plain concatenations, so outFilePath needs its trailing
                         // separator: "out/" with "a/b.txt" gives "out/a/b.txt", while "out" gives
                         // "outa/b.txt". Entries whose canonical target falls outside the output
                         // folder, such as "../x", are skipped.
                         if (!isWithinOutput(outFilePath, new File(outFilePath + entry.getName())))
                         {
                             continue;
                         }
                         if (entry.isDirectory())
                         {
                            new File(outFilePath + entry.getName()).mkdirs();
                             continue;
                          }
                         BufferedInputStream bis = new BufferedInputStream(
                                  jarFile.getInputStream(entry));
                         File file = new File(outFilePath + entry.getName());
                         File parent = file.getParentFile();
                         // Parent folders are created here because an archive need not list a
                         // directory entry before the files inside it.
                         if (parent != null && (!parent.exists()))
                          {
                             parent.mkdirs();
                         }
                         FileOutputStream fos = new FileOutputStream(file);
                         BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
                         int count;
                         byte data[] = new byte[1024];
                         while ((count = bis.read(data, 0, 1024)) != -1)                            {
                            bos.write(data, 0, count);
                        }
                        bos.flush();
                  bos.close();
                  bis.close();
                  }
                jarFile.close();
               }
              catch (Exception e)
                 {
                 // Any failure ends the whole extraction; files already written stay on disk.
                 e.printStackTrace();
               }
          }

          /**
           * Compares canonical paths, which resolve ".." and symbolic links, so a target counts as
           * inside when its path equals the output folder's or starts with it.
           */
          private static boolean isWithinOutput(String outFilePath, File target) throws IOException
          {
              String base = new File(outFilePath).getCanonicalPath();
              String path = target.getCanonicalPath();
              if (path.equals(base))
              {
                  return true;
              }
              // The separator is added only when outFilePath ended with one or is empty (the
              // working directory), so base "/x/out/" rejects "/x/output/f".
              if ((outFilePath.isEmpty() || outFilePath.endsWith("/") || outFilePath.endsWith("\\"))
                      && !base.endsWith(File.separator))
              {
                  base = base + File.separator;
              }
              return path.startsWith(base);
          }

          /**
           * 读取jar包内的属性文件
           * @param inputJar 文件所在jar包的路径/文件路径
           * @param fileName 属性文件地址
           * @return 返回属性文件内容
           */

            public String getFile(String inputJar, String fileName)
            {
                try
                {
                            // A missing entry makes getJarEntry return null, and null is then
                            // returned.
                            @SuppressWarnings("resource")
                        JarFile jarFile = new JarFile(inputJar);
                                    JarEntry entry = jarFile.getJarEntry(fileName);
                                    if (entry == null) {
                                        jarFile.close();
                                        return null;
                                    }
                                    InputStream input = jarFile.getInputStream(entry);
                            // The reader decodes with the platform's default charset.
                            InputStreamReader inReader = new InputStreamReader(input);
                            BufferedReader reader = new BufferedReader(inReader);
                            String line = "";
                                        String file = "";
                            // Lines are joined with no separator, so "a=1" and "b=2" come back as
                            // "a=1b=2"; an empty entry gives "".
                            while((line=reader.readLine())!=null)                                {
                            file = file + line;
                            }
                            reader.close();
                            jarFile.close();
                            return file;
                      }
                catch (IOException e)
                     {
                         // A read failure also gives null, so null alone does not tell a missing
                         // entry from an error.
                         e.printStackTrace();
                         return null;
                }
            }

     /**
       * ret jar内新建文件
       * @param jarFile
        * @param relprefix
       * @param file
       * @param overWrite
       */
      private void addFilesToExistingJar(File jarFile, String relprefix,  File file, boolean overWrite)
       {
           // The jar is rewritten into a temporary file: the manifest first, then every other
           // entry, then the new file; the temp file then replaces the original.
           JarOutputStream out = null;
           JarInputStream zin = null;
           File tmpzip = null;
           final int BUFFER_LEN = 1024;
           try
              {
              // The temp file lies in the default temp folder, possibly on another file system,
              // which is why the rename below can fail. Its prefix is the jar name, which
              // createTempFile requires to be at least three characters long.
              tmpzip = File.createTempFile(jarFile.getName(), null);
                  zin = new JarInputStream(new FileInputStream(jarFile));
                    out = new JarOutputStream(new FileOutputStream(tmpzip));
                 JarEntry entry;

                  String name = null;
                  // A null relprefix puts the file at the jar root.
                  if (relprefix!=null) {
                      name = relprefix+"/"+file.getName();
                  } else {
                      name = file.getName();
                  }
                  // JarInputStream reads the manifest itself and does not return it from
                  // getNextJarEntry, so it is written here explicitly; it is left out when the new
                  // file is itself the manifest.
                  if (zin.getManifest() != null && !isSameEntry(JarFile.MANIFEST_NAME, name)) {
                      out.putNextEntry(new JarEntry(JarFile.MANIFEST_NAME));
                      zin.getManifest().write(out);
                  }

               byte[] buf = new byte[BUFFER_LEN];
               int len;

               while ((entry = zin.getNextJarEntry()) != null)
                {
                 // An entry with the same name is not copied; with overWrite it is dropped and the
                 // new file is appended after the loop, so it becomes the jar's last entry.
                 if (!isSameEntry(entry.getName(), name))
                  {
                     // Only the name is carried over; other entry attributes take the output
                     // stream's defaults and the data is recompressed.
                     out.putNextEntry(new JarEntry(entry.getName()));
                 while ((len = zin.read(buf)) > 0)
                 {
                     out.write(buf, 0, len);
                   }
                }
                  else
                {
                   // 已存在且不覆盖：放弃临时文件，原jar不变
                   if (!overWrite)
                   {
                       out.close();
                       zin.close();
                       tmpzip.delete();
                       return;
                   }
                }
            }

            zin.close();
           fileToExistjar(name, file, out);

         out.closeEntry();
            out.close();
              zin.close();
                 String slefFileName = jarFile.getPath();
                  // The original is deleted before the rename. When renameTo fails, the temp file
                  // is copied in its place.
                  jarFile.delete();
               if (!tmpzip.renameTo(new File(slefFileName))) {
                   Files.copy(tmpzip.toPath(), new File(slefFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                   tmpzip.delete();
               }
            }
           catch (IOException e)
               {
               e.printStackTrace();
            }
    }

       /**
        * 增加、覆盖文件到jar
       * @param jarPath
       * @param entryPath jar包内的文件路径
       * @param fileName 需要加入的文件路径
       * @param overWrite
       */
      public  void updatJar(String jarPath,String entryPath,String fileName,boolean overWrite)
      {

          // entryPath is the folder inside the jar, not the full entry name; the file keeps its
          // own name, e.g. entryPath "conf" and fileName "d/x.properties" give entry
          // "conf/x.properties".
          File jarfile = new File(jarPath);
          File file = new File(fileName);
          addFilesToExistingJar(jarfile,entryPath,file, overWrite);
      }

     /**
       * 添加一个实际文件到jar
       * @param path 文件在jar中的相对地址
       * @param file 添加的文件
       * @param out 以该JarOutputStream为基础

       * @throws IOException
       */
         private void fileToExistjar(String path, File file, JarOutputStream out) throws IOException
          {
             // Opens the entry, copies the file in 1024-byte reads and closes the entry, so the
             // caller can close the stream right after.
             System.out.println("new : " + path);

             InputStream in = new FileInputStream(file);
           out.putNextEntry(new JarEntry(path));
          final int BUFFER_LEN = 1024;
           byte[] buf = new byte[BUFFER_LEN];
             int len;
              while ((len = in.read(buf)) > 0)
            {
               out.write(buf, 0, len);
          }
         out.closeEntry();
          in.close();
        }

      /**
        * 判断jar内是否存在
        * @param one 路径和文件，注意和jar里面表达的形式一样
        * @param two
      * @return
      */

      private boolean isSameEntry(String one, String two)
       {
          // Exact, case-sensitive string equality, so "conf/a.txt", "./conf/a.txt" and
          // "conf\\a.txt" count as different entries.
          return one.equals(two);
     }

     /**
       * 删除一个文件
      * @param entry
     * @param jarFilePath
       */
     public void deleteEntry(String entry, String jarFilePath)
      {
        // Copies every entry but the named one into a temp jar, then swaps it in as
        // addFilesToExistingJar does; a name matching nothing yields a rewritten jar with the same
        // entries.
        JarOutputStream out = null;
         JarInputStream in = null;
         File tmpjar = null;
          try {
            File jarFile = new File(jarFilePath);
           tmpjar = File.createTempFile(jarFile.getName(), null);
           in = new JarInputStream(new FileInputStream(jarFile));
            out = new JarOutputStream(new FileOutputStream(tmpjar));
            // The manifest is written explicitly because JarInputStream does not return it as an
            // entry; naming it here is the only way to drop it.
            if (in.getManifest() != null && !JarFile.MANIFEST_NAME.equals(entry)) {
                out.putNextEntry(new ZipEntry(JarFile.MANIFEST_NAME));
                in.getManifest().write(out);
            }
             int len = 0;
              byte[] b = new byte[4096];
           ZipEntry ze;
          while ((ze = in.getNextEntry()) != null) {
             // Every entry with this exact name is skipped, not just the first.
             if (ze.getName().equals(entry)) {
                                      in.closeEntry();
                  } else {
                      out.putNextEntry(new ZipEntry(ze.getName()));
                       while ((len = in.read(b)) != -1) {
                         out.write(b, 0, len);
                  }
                   out.closeEntry();
                   in.closeEntry();
             }
         }
         out.close();
          in.close();
          String slefFileName = jarFile.getPath();
           jarFile.delete();
   if (!tmpjar.renameTo(new File(slefFileName))) {
       Files.copy(tmpjar.toPath(), new File(slefFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
       tmpjar.delete();
   }

   }
   catch (IOException e) {
           e.printStackTrace();
   }
        }

}
