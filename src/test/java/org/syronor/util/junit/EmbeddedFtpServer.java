/*
 * Starts an Apache FtpServer in its constructor with one listener and one user, and exposes home
 * and port so that tests can place files and point clients at the server; stop shuts it down. Each
 * instance gets its own temp home folder.
 */
package org.syronor.util.junit;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server for the tests on 127.0.0.1, user test with password test, its home a temp folder.
 */
public class EmbeddedFtpServer {
    public File home;
    public int port;
    private FtpServer server;

    /**
     * @param port 0 for a free port
     */
    public EmbeddedFtpServer(int port) throws Exception {
        // Port 0 is turned into a real number by binding a socket to any free port and closing it
        // again, because port must hold the number that tests connect to.
        if (port == 0) {
            ServerSocket socket = new ServerSocket(0);
            port = socket.getLocalPort();
            socket.close();
        }
        this.port = port;
        home = Files.createTempDirectory("ftp").toFile();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        // A user manager from the properties factory with no file set, to which the single test
        // user is saved.
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("test");
        user.setPassword("test");
        user.setHomeDirectory(home.getPath());
        // WritePermission lets the user upload as well as download, which the put tests need.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(user);
        serverFactory.setUserManager(users);
        server = serverFactory.createServer();
        server.start();
    }

    public void stop() {
        server.stop();
    }
}
