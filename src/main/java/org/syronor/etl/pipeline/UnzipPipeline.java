/*
 * Extracts every file entry of the zip named by FileName under localPath, refusing entries that
 * resolve outside it, and runs the next stage once per extracted file with FileName pointing at
 * that file.
 */
package org.syronor.etl.pipeline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * request中需要设定FileName作为当前的zipfile的名称
 *
 */
public class UnzipPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(UnzipPipeline.class);
	private String localPath;
	private Pipeline next;
	
	public void setLocalPath(String localPath) {
		// Ensures a trailing separator so entry names can be appended directly, turning /data/in
		// into /data/in/.
		if(localPath.endsWith(File.separator)) {
			this.localPath = localPath;
		} else {
			this.localPath = localPath + File.separator;
		}
	}
	
	public void setNext(Pipeline next) {
		this.next = next;
	}
	
	@Override
	public void execute(Request request) throws PipelineException{
		String fileName = (String) request.getAttribute("FileName");
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(fileName);
			Enumeration enumeration = zipFile.entries();
			while(enumeration.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumeration.nextElement();
				if(entry.isDirectory()) {
					continue;
				}
				InputStream zipIn = zipFile.getInputStream(entry);
				String extractFileName = entry.getName();
				// Runs before any directory or file is created, so a rejected entry writes
				// nothing, and its IOException ends extraction of the remaining entries.
				checkExtractPath(extractFileName);
				new File(localPath + extractFileName).getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(localPath + extractFileName);
				try {
					byte[] buffer = new byte[1024];
					int size = 0;
					size = zipIn.read(buffer, 0, buffer.length);
					// read returns -1 at the end of the entry, which ends the copy loop; data
					// moves in 1024-byte chunks.
					while(size > 0) {
						fos.write(buffer, 0, size);
						size = zipIn.read(buffer, 0, buffer.length);
					} 
				} finally {
					fos.close();
				}
				zipIn.close();
				// The next stage receives the extracted path, which replaces the zip name in the
				// request for the rest of the run.
				request.setAttribute("FileName", localPath + extractFileName);
				if(next != null) {
					next.execute(request);
				}
			}
		} catch (IOException e) {
			logger.error("解压缩失败", e);
		} finally {
			// Closing the zip file closes its entry streams too.
			try {
				if(zipFile != null) {
					zipFile.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Compares canonical paths, which resolve .. segments: with localPath /data/in/ the entry
	 * ../etc/x resolves to /data/etc/x, does not start with /data/in/ and is rejected.
	 */
	private void checkExtractPath(String entryName) throws IOException {
		String basePath = new File(localPath).getCanonicalPath();
		if(!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		String targetPath = new File(localPath + entryName).getCanonicalPath();
		if(!targetPath.startsWith(basePath)) {
			throw new IOException("zip entry is outside of " + localPath + ": " + entryName);
		}
	}
	
	@Override
	public void end(Request request) {
		
	}

}
