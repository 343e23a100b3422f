/*
 * Uploads the local file named by the request's FileName attribute into the configured FTP
 * directory under its base name, in binary mode; nothing downstream is invoked.
 */
package org.syronor.etl.pipeline;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * 根据request中的FileName（含有路径信息）的filename 上传服务器端对应的文件
 *
 */
public class FtpPutPipeline extends AbstractPipeline {
	private static Log logger = LogFactory.getLog(FtpPutPipeline.class);
	private String host;
	private String user;
	private String password;
	private String homeDir;
	/**
	 * Passed straight to FTPClient, with no default set here, so an unset field stays 0.
	 */
	private int port;
	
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
	
	public void execute(Request request) throws PipelineException {
		FTPClient ftp = null;
		try {
			ftp = new FTPClient(host, port);
		    ftp.login(user, password); //登陆
		    ftp.chdir(homeDir);
		    ftp.setType(FTPTransferType.BINARY); //设定传输方式
		    String fileName = (String) request.getAttribute("FileName");
		    // Only the base name is used on the server, so /tmp/out/a.csv is stored as a.csv in
		    // homeDir, while the full path is read locally.
		    File f = new File(fileName);
		    ftp.put(fileName, f.getName());
		    
		    ftp.quit();
		} catch (IOException e) {
			// Failures are wrapped in PipelineException and rethrown, unlike in FtpGetPipeline, so
			// the caller learns that the upload failed.
			logger.error(e);
			throw new PipelineException(e);
		} catch (FTPException e) {
			logger.error(e);
			throw new PipelineException(e);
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
