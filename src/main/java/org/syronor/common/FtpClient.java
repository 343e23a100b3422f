/*
 * FTP client built from host, port, user name and password, with a connect() entry point.
 */
package org.syronor.common;

public class FtpClient {
    public FtpClient(String host, int port, String userName, String password) {
        
    }
    
    public void connect() {
        
    }
}
