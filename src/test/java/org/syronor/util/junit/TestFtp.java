/*
 * Round-trips one file through an embedded FTP server: a local temp file is uploaded under a new
 * name, the listing must show only that name, a download to a third name must match the content,
 * and a delete must remove it from the server's home directory.
 */
package org.syronor.util.junit;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import org.syronor.util.Ftp;

/**
 * Ftp connects to the standard FTP port, so the server listens on port 21 (which takes root).
 */
public class TestFtp extends TestCase {
    public void testPutDirGetDelete() throws Exception {
        EmbeddedFtpServer server = new EmbeddedFtpServer(21);
        try {
            File local = Files.createTempDirectory("local").toFile();
            Files.write(new File(local, "a.xml").toPath(), "<a/>".getBytes());
            Ftp ftp = Ftp.createFtp("localhost", "test", "test", "/");
            ftp.put(new File(local, "a.xml").getPath(), "b.xml");
            assertEquals(Arrays.asList(new String[] {"b.xml"}), Arrays.asList(ftp.dir()));
            ftp.get(new File(local, "c.xml").getPath(), "b.xml");
            assertEquals("<a/>", new String(Files.readAllBytes(new File(local, "c.xml").toPath())));
            ftp.delete("b.xml");
            // The server's directory on disk is checked directly, because no listing is asserted
            // after the delete.
            assertFalse(new File(server.home, "b.xml").exists());
        } finally {
            // Stopping in finally frees port 21 even when an assertion fails.
            server.stop();
        }
    }
}
