/*
 * Checks FileUtils' path helpers and folder listing inside the folder that TestStorage.setUp
 * gives. It covers the names given to extract folders and archives, with a counter added while a
 * name is taken, the archive type tests, and the order of a listing after EventManager.sortFolder
 * changes it.
 */
package com.renlenia.zipfilemanager.bean;

import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.TestStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FileUtilsTest {
    private String dir;

    @Before
    public void setUp() {
        // Each test works inside the storage's ZipFile folder, kept as a path string.
        dir = TestStorage.setUp().getPath();
    }

    @Test
    public void extractFolderAndFreeNames() {
        assertEquals(dir + "/a", FileUtils.getFolderExtractFromPath(dir + "/a.zip"));
        new File(dir, "a").mkdir();
        // Since a now exists, the next free name gets (1).
        assertEquals(dir + "/a(1)", FileUtils.getFolderExtractFromPath(dir + "/a.zip"));
        // a folder (no extension) is taken whole
        assertEquals(dir + "/a(1)", FileUtils.getFolderExtractFromPath(dir + "/a"));
        // The dot in the parent folder x.d is not taken as an extension, so the path comes back as
        // given.
        assertEquals(dir + "/x.d/f", FileUtils.getFolderExtractFromPath(dir + "/x.d/f"));
        new File(dir, "a(1)").mkdir();
        // Both a and a(1) are taken now, so the counter goes on to a(2).
        assertEquals(dir + "/a(2)", FileUtils.getArchiveFromPath(dir + "/a"));

        // For .tar.gz and .tar.bz2 the whole double extension is removed and the same counter
        // applies: a and a(1) exist, so a(2). A lone .gz removes only .gz, which leaves d.txt.
        assertEquals(dir + "/a(2)", FileUtils.getFolderExtractFromPathGz(dir + "/a.tar.gz"));
        assertEquals(dir + "/b", FileUtils.getFolderExtractFromPathGz(dir + "/b.tar.bz2"));
        assertEquals(dir + "/c", FileUtils.getFolderExtractFromPathGz(dir + "/c.tgz"));
        assertEquals(dir + "/d.txt", FileUtils.getFolderExtractFromPathGz(dir + "/d.txt.gz"));

        // isArchive takes a bare extension as well as a full path.
        assertTrue(FileUtils.isArchive("zip") && FileUtils.isArchive(dir + "/e.7z") && FileUtils.isArchive(dir + "/f.tar.bz2"));
        assertFalse(FileUtils.isArchive("txt") || FileUtils.isArchive(dir + "/g.txt") || FileUtils.isArchive(dir + "/a"));
        assertTrue(FileUtils.isBZ2OrGZ(dir + "/a.tar.gz") && FileUtils.isBZ2OrGZ(dir + "/a.tar.bz2"));
        assertFalse(FileUtils.isBZ2OrGZ(dir + "/a.tar") || FileUtils.isBZ2OrGZ(dir + "/a.zip"));
    }

    @Test
    public void listingFollowsTheSavedSort() throws Exception {
        TestStorage.write(new File(dir), "b.txt", "12345");
        TestStorage.write(new File(dir), "A.zip", "1");
        TestStorage.write(new File(dir), "c.jpg", "123");
        assertEquals(Arrays.asList("A.zip", "b.txt", "c.jpg"), names());
        EventManager.sortFolder("size", "Descending");
        // Sizes of 5, 3 and 1 bytes give b.txt, c.jpg, A.zip.
        assertEquals(Arrays.asList("b.txt", "c.jpg", "A.zip"), names());
        EventManager.sortFolder("type", "Ascending");
        // By extension the order is jpg, txt, zip.
        assertEquals(Arrays.asList("c.jpg", "b.txt", "A.zip"), names());
        // as the screens take it: an ArrayList, empty for a folder that is gone
        assertTrue(((ArrayList<FileInfo>) FileUtils.getInfoListFromPath(dir + "/none")).isEmpty());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileInfo info : FileUtils.getInfoListFromPath(dir)) {
            names.add(info.getFileName());
        }
        return names;
    }
}
