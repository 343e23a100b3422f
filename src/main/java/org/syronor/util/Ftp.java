/*
 * Wraps an FTPClient so that each public operation (dir, get, delete or put) runs in its own
 * session. connect creates a client for the stored host, logs in and changes to the home
 * directory, the action runs, and disconnect quits in a finally block. No session outlives a call,
 * so calls need no set order, but they all replace and use the one ftpClient field and should not
 * overlap on one instance. Exceptions from connecting or from the action are rethrown unchanged.
 */
package org.syronor.util;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Ftp {
    private static final Log logger = LogFactory.getLog(Ftp.class);

    /**
     * Holds only the client of the call in progress; connect replaces it each time.
     */
    private FTPClient ftpClient;
    private String url;
    private String user;
    private String password;
    private String homeDir;
    private Ftp(String url,String user,String password,String homeDir){
        this.url = url;
        this.user = user;
        this.password = password;
        this.homeDir  = homeDir;
    }
    
    public static Ftp createFtp(String url,String user,String password,String homeDir){
        return new Ftp(url,user,password,homeDir);
    }
    
    /**
     * Login must come before chdir; the password itself is never written to the log.
     */
    private void connect() throws FTPException,IOException {
        logger.info("ftp url:"+url);
        logger.info("ftp user:"+user);
        logger.info("ftp password:******");
        logger.info("ftp homeDir:"+homeDir);
        ftpClient = new FTPClient(url);
        ftpClient.login(user,password);
        ftpClient.chdir(homeDir);      	
    }
    
    public String[] dir() throws FTPException,IOException {
        // connect() sits inside the try, so a failed login or chdir still quits the connection.
        try {
            connect();
            return ftpClient.dir();
        } catch (FTPException fe) {
            throw fe;
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            disconnect();
        }                        	
    }	
    
    public void get(String localFilePath,String remoteFilePath) throws FTPException,IOException {
        try {
            this.connect();
            // Binary mode, so the file's bytes are transferred without line-ending conversion.
            ftpClient.setType(FTPTransferType.BINARY);         
            ftpClient.get(localFilePath,remoteFilePath);
        } catch (FTPException fe) {
            throw fe;
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            this.disconnect();
        }                
    }
    
    public void delete(String fileName) throws FTPException,IOException {
        try {
            this.connect();
            ftpClient.delete(fileName);
        } catch (FTPException fe) {
            throw fe;
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            this.disconnect();
        }                
    }    
	
    /**
     * Swallows every exception, including the null client left when the first connect failed
     * before creating one, so a failed quit never hides the operation's own exception.
     */
    private void disconnect() {
        try {            
            ftpClient.quit();
        } catch (Exception e) {

        }       
    }
    
    public void put(String localFilePath,String remoteFileName) throws FTPException,IOException {
        try {            
            this.connect();
            ftpClient.setType(FTPTransferType.BINARY);
            logger.info("文件模式:"+ftpClient.getType());
            ftpClient.put(localFilePath,remoteFileName);
        } catch (FTPException fe) {
            throw fe;
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            this.disconnect();
        }                
    }
}
