/*
 * Uploads a local file as a.xml to an FTP server on the local host, run by hand.
 */
package org.syronor.util.junit;

import org.syronor.util.Ftp;

public class FtpTest {
    public static void main(String[] args) throws Exception {
        Ftp ftp = Ftp.createFtp("127.0.0.1","test","test","./");
    	ftp.put("c:\\a.xml","a.xml");
    }
}
