/*
 * Tests ZipUtil on temp directories: zipping then unzipping two files, refusing an entry whose
 * name leads outside the extract directory, and creating folders for nested entries. Each test
 * gets a fresh temp directory with an empty out folder to extract into.
 */
package org.syronor.util.junit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

import org.syronor.util.ZipUtil;

public class TestZipUtil extends TestCase {
    private File dir;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("zip").toFile();
        new File(dir, "out").mkdir();
    }

    public void testZipThenUnzip() throws Exception {
        // A non-ASCII character shows that content bytes survive, encoded and decoded as UTF-8.
        Files.write(new File(dir, "a.txt").toPath(), "甲".getBytes("UTF-8"));
        Files.write(new File(dir, "b.txt").toPath(), new byte[3000]);
        ZipUtil.zip(dir.getPath() + File.separator, Arrays.asList(new String[] {"a.txt", "b.txt"}), dir + "/all.zip");
        Collection names = ZipUtil.unzip(dir + "/all.zip", dir + "/out");

        // unzip returns the names of the extracted entries in archive order.
        assertEquals(Arrays.asList(new String[] {"a.txt", "b.txt"}), names);
        assertEquals("甲", new String(Files.readAllBytes(new File(dir, "out/a.txt").toPath()), "UTF-8"));
        assertEquals(3000, new File(dir, "out/b.txt").length());
    }

    public void testEntryOutsideExtractPathIsRefused() throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "evil.zip")));
        out.putNextEntry(new ZipEntry("../x"));
        out.write(1);
        out.close();
        // An empty result and no file at dir/x mean the ../x entry was skipped rather than written
        // one level above out.
        assertTrue(ZipUtil.unzip(dir + "/evil.zip", dir + "/out").isEmpty());
        assertFalse(new File(dir, "x").exists());
    }

    public void testDirectoryEntryIsCreated() throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "dirs.zip")));
        out.putNextEntry(new ZipEntry("sub/"));
        out.putNextEntry(new ZipEntry("sub/c.txt"));
        out.write(1);
        out.close();
        // Only the file entry is listed, so the sub/ entry adds no name.
        assertEquals(Arrays.asList(new String[] {"sub/c.txt"}), ZipUtil.unzip(dir + "/dirs.zip", dir + "/out"));
        assertEquals(1, new File(dir, "out/sub/c.txt").length());
    }
}
