/*
 * Logs in to an FTP server, switches to the configured directory in binary mode, and downloads
 * every listed file whose name matches the filter, passing each local path to the next stage right
 * after its download.
 */
package org.syronor.etl.pipeline;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * 根据fileFilter正则把服务器端所有符合条件的文件全部下载到localPath下，
 * 每下载一个文件，把本地文件名设定到request的FileName中
 *
 */
public class FtpGetPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(FtpGetPipeline.class);
	private String host;
	private String user;
	private String password;
	private String homeDir;
	/**
	 * A Java regular expression matched against the whole file name with String.matches, so
	 * ".*\.zip" accepts data.zip but not data.zip.bak.
	 */
	private String fileFilter;
	/**
	 * Prefix joined to the remote name with no separator added, so it needs its own trailing
	 * separator.
	 */
	private String localPath;
	private int port;
	private Pipeline next;
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setPort(int port) {
		this.port = port;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setHomeDir(String homeDir) {
		this.homeDir = homeDir;
	}
	
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	public void setNext(Pipeline next) {
		this.next = next;
	}

	public void setFileFilter(String filter) {
		fileFilter = filter;
	}
	
	public void execute(Request request) throws PipelineException {
		FTPClient ftp = null;
		try {
		    ftp = new FTPClient(host, port);
		    ftp.login(user, password); //登陆
		    ftp.chdir(homeDir);
		    ftp.setType(FTPTransferType.BINARY); //设定传输方式
		    
		    String[] files = ftp.dir();
		    for(int i = 0; i < files.length; i ++) {
		    	if(files[i].matches(fileFilter)) {
		    		ftp.get(localPath + files[i], files[i]);
		    		// FileName is overwritten for each file, so the next stage sees only the file
		    		// just fetched.
		    		request.setAttribute("FileName", localPath + files[i]);
		    		if(next != null) {
		    			next.execute(request);
		    		}
		    	}
		    }
		    
		    // Reached only after all downloads; failures jump past it and are logged, not
		    // rethrown, while a PipelineException from the next stage still propagates to the
		    // caller.
		    ftp.quit();
		} catch (IOException e) {
			logger.error(e);
		} catch (FTPException e) {
			logger.error(e);
		} finally {
			// Quits a session that a failure above left open.
			try {
				if(ftp != null && ftp.connected()) {
					ftp.quit();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void end(Request request) {
		
	}
}
