package org.syronor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZipUtil {	
    private static Log logger = LogFactory.getLog(ZipUtil.class);
    
	/**
	 * Any IOException stops extraction and is only logged; the names collected so far are
	 * returned, including the entry being written when it failed. A directory entry is created;
	 * other directories named inside entries must already exist.
	 */
	public static Collection unzip(String zipFilePath,String extractPath)
    {
		if(!extractPath.endsWith(File.separator))
		{
		   // Without the trailing separator an entry name would be glued onto the last path
		   // component.
		   extractPath += File.separator;
		}
		Collection unzipFiles = new ArrayList();
		ZipFile zipFile = null;
		try{
            zipFile = new ZipFile(zipFilePath);
            Enumeration zipEntries = zipFile.entries();
            while(zipEntries.hasMoreElements())
            {
               ZipEntry entry = (ZipEntry)zipEntries.nextElement();
               String extraFileName = extractPath+entry.getName();
               // Checked before the file is opened, so an entry such as ../x aborts the whole
               // extraction and nothing is written for it.
               if(!isInside(extractPath,extraFileName))
               {
                   throw new IOException("zip entry outside extract path: "+entry.getName());
               }
               if(entry.isDirectory())
               {
                   new File(extraFileName).mkdirs();
                   continue;
               }
               unzipFiles.add(entry.getName());
               InputStream zipIn = zipFile.getInputStream(entry);
               FileOutputStream out = new FileOutputStream(extraFileName);
               try
               {
                   byte[] buffer = new byte[1024];
                   int size = 0;
                   size = zipIn.read(buffer,0,buffer.length);
                   while(size>0)
                   {
                       out.write(buffer,0,size);
                       size = zipIn.read(buffer,0,buffer.length);
                   }
               }
               finally
               {
                   out.close();
               }
               zipIn.close();
            }
		}catch(IOException ioe){
        	logger.error("解压失败",ioe);
		}finally{
			// Closing the zip file closes its entry streams too.
			try{
				if(zipFile != null)
					zipFile.close();
			}catch(IOException ioe){
			}
		}
		return unzipFiles;
    }

	private static boolean isInside(String basePath,String filePath) throws IOException
	{
		String base = new File(basePath).getCanonicalPath();
		// Canonical paths resolve .. and links; the trailing separator stops /out2 from passing as
		// inside /out.
		if(!base.endsWith(File.separator))
		{
			base += File.separator;
		}
		String target = new File(filePath).getCanonicalPath();
		return target.startsWith(base);
	}

	/**
	 * Each file is read from path+fileName, so path needs its own trailing separator; the entry
	 * name is fileName as given.
	 */
	public static void zip(String path, Collection fileNames,String zipFilePath) throws Exception 
	{
        byte[] buffer = new byte[1024];
        ZipOutputStream zipOs = null;
        InputStream in = null;

        try {
            // Create the ZIP file
            zipOs = new ZipOutputStream(new FileOutputStream(zipFilePath));
            Iterator itr = fileNames.iterator();
            while(itr.hasNext()){
                String fileName = (String)itr.next();
                // Add ZIP entry to output stream.
            	zipOs.putNextEntry(new ZipEntry(fileName));
                // Transfer bytes from the file to the ZIP file
            	in = new FileInputStream(path+fileName);
            	int len;
            	while ((len = in.read(buffer)) > 0) {
            		zipOs.write(buffer, 0, len);
            	}
                // Complete the entry
            	zipOs.closeEntry();
            	in.close();
            	in = null;
            }

            // Complete the ZIP file
            zipOs.close();
            zipOs = null;

        }
        catch (FileNotFoundException e) {
        	logger.error(e);
        	throw e;
        }
        catch (IOException e) {
        	logger.error(e);
        	throw e;
        }
        finally {
            // Left open only by a failure above; closing errors must not hide it.
            try {
                if (in != null)
                    in.close();
                if (zipOs != null)
                    zipOs.close();
            } catch (IOException e) {
            }
        }
    }	
}
