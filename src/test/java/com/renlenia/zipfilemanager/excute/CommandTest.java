/*
 * Runs the archive commands through P7ZipApi in the order the app's dialogs and screens chain
 * them, on sources whose names hold spaces, quotes and parentheses. compress() and extract()
 * follow the two paths, and each test compares the tree of the extracted files with the source
 * trees taken in setUp. The last test lists an archive, reads the value.dat the listing writes and
 * parses it with Gson into ContentArchive entries. It then checks the top level that FileUtils
 * builds from those entries.
 */
package com.renlenia.zipfilemanager.excute;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileType;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.model.ContentArchive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The archive jobs as the dialogs and screens chain Command, P7ZipApi and FileUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class CommandTest {
    private File zipFile;
    /**
     * These are the paths handed to the commands: one is a.txt alone, and several is a.txt plus
     * the dir folder.
     */
    private ArrayList<String> one, several;
    /**
     * These are the expected trees, compared with the trees of the extract folders.
     */
    private Map<String, String> oneTree, severalTree;

    @Before
    public void setUp() throws Exception {
        zipFile = TestStorage.setUp();
        File src = new File(zipFile, "src");
        one = new ArrayList<>(Collections.singletonList(TestStorage.write(src, "a.txt", "A").getPath()));
        TestStorage.write(src, "dir/it's b.txt", "B");
        TestStorage.write(src, "dir/sub/c (1).txt", "C");
        several = new ArrayList<>(Arrays.asList(one.get(0), new File(src, "dir").getPath()));
        oneTree = TestStorage.tree(src);
        // Every key but a.txt is dropped, so oneTree is what an archive of a.txt alone should
        // give.
        oneTree.keySet().retainAll(Collections.singleton("a.txt"));
        severalTree = TestStorage.tree(src);
    }

    /** DialogCompress.compress: zip at once; gz and bz2 through a tar in ZipFile/Temp. */
    private String compress(ArrayList<String> items, String type, String password) {
        // The name holds a space and an apostrophe, which the command string must carry through.
        String name = zipFile + "/my ar'chive";
        if (type.equals("zip")) {
            // getArchiveFromPath gives the next free name, so the second zip becomes my
            // ar'chive(1).zip.
            String out = FileUtils.getArchiveFromPath(name, type);
            String cmd = password == null ? Command.getCompressCmd(items, out, type) : Command.getCompressPasswordCmd(items, out, type, password);
            assertEquals(0, P7ZipApi.executeCommand(cmd));
            return out;
        }
        String out = FileUtils.getArchiveFromPath(name, "tar." + type);
        FileUtils.checkTempFolder();
        String tempTar = FileUtils.getArchiveFromPath(zipFile + "/Temp/my ar'chive", "tar");
        // One item goes through the single path overload and several through the list one; either
        // way a tar is made in Temp first.
        String cmdTar = items.size() == 1 ? Command.getCompressCmd(items.get(0), tempTar, "tar") : Command.getCompressCmd(items, tempTar, "tar");
        assertEquals(0, P7ZipApi.executeCommand(cmdTar));
        // The tar is then packed into the gz or bz2 archive, after which Temp is removed.
        assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(tempTar, out, type)));
        FileUtils.removeTempFolder();
        return out;
    }

    /** MainActivity's extract: gz/bz2 into a new folder, then each archive that came out into its folder. */
    private File extract(String archive) {
        if (!FileUtils.isBZ2OrGZ(archive)) {
            String folder = FileUtils.getFolderExtractFromPath(archive);
            assertEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(archive, folder)));
            return new File(folder);
        }
        // The gz or bz2 layer comes out first as a tar in a new folder, which is then unpacked in
        // place.
        File folder = new File(FileUtils.getFolderExtractFromPathGz(archive));
        assertEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(archive, folder.getPath())));
        File[] inner = folder.listFiles();
        // Exactly one file, the tar, must come out of the outer layer.
        assertEquals(1, inner.length);
        FileInfo tar = FileUtils.getFileInfoFromPath(inner[0].getPath());
        assertEquals(FileType.filearchive, tar.getFileType());
        assertEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(tar.getFilePath(), folder.getPath())));
        // The tar is removed so the folder's tree holds only the entries.
        EventManager.onRemoveFile(tar.getFilePath());
        return folder;
    }

    @Test
    public void compressOneAndSeveralToZipTarGzTarBz2_extractGivesTheEntries() throws Exception {
        for (String type : new String[]{"zip", "gz", "bz2"}) {
            String first = compress(one, type, null), second = compress(several, type, null);
            // the second archive of a name takes the next free one
            String ext = type.equals("zip") ? ".zip" : ".tar." + type;
            // For zip the names are my ar'chive.zip, then my ar'chive(1).zip; for gz they are my
            // ar'chive.tar.gz, then my ar'chive(1).tar.gz.
            assertEquals(zipFile + "/my ar'chive" + ext, first);
            assertEquals(zipFile + "/my ar'chive(1)" + ext, second);
            assertEquals(type, oneTree, TestStorage.tree(extract(first)));
            assertEquals(type, severalTree, TestStorage.tree(extract(second)));
        }
    }

    @Test
    public void passwordZip_extractsOnlyWithTheRightPassword() throws Exception {
        String archive = compress(several, "zip", "p'w d");
        String folder = FileUtils.getFolderExtractFromPath(archive);
        // no password: 7z may not wait for one
        assertNotEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(archive, folder)));
        // A wrong password, here a prefix of the right one, ends with exit code 2.
        assertEquals(2, P7ZipApi.executeCommand(Command.getExtractPasswordCmd(archive, folder, "p'w")));
        // The failed run may have left files in the folder, so the folder is removed before the
        // right password is tried.
        FileUtils.deleteDir(new File(folder));
        assertEquals(0, P7ZipApi.executeCommand(Command.getExtractPasswordCmd(archive, folder, "p'w d")));
        assertEquals(severalTree, TestStorage.tree(new File(folder)));
    }

    @Test
    public void listFile_valueDatReadAsTheScreensDo_givesTheTopLevelWithItsFolders() throws Exception {
        // entries only, no folder entries: "My Docs" and "ünï" are known from their children
        File archive = new File(zipFile, "list.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        for (String name : new String[]{"My Docs/a-b (1).txt", "My Docs/sub/#c's.txt", "top.txt", "ünï/d.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(name.getBytes("UTF-8"));
        }
        zip.close();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The app's external data folder is removed so the value.dat read below can only come from
        // this listing.
        FileUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg));
        File valueDat = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/files/value.dat");

        // listFile writes the archive's listing to value.dat.
        P7ZipApi.executeCommand(Command.listFile(archive.getPath()));
        // MainActivity's and ChildenItemFragment's regex
        for (String regex : new String[]{"[^\\p{L}.,&?|/-_+=!~;:(){}\"]", "[^\\p{L}.,&?|/-_+=!~;:{}\"]"}) {
            // Each regex is applied to every line before the lines are joined and parsed, and both
            // must give the same entries.
            BufferedReader reader = new BufferedReader(new FileReader(valueDat));
            StringBuilder text = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line.replaceAll(regex, ""));
            }
            reader.close();
            List<ContentArchive> entries = new Gson().fromJson(text.toString(), new TypeToken<ArrayList<ContentArchive>>() {
            }.getType());
            ArrayList<FileInfo> infos = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (ContentArchive entry : entries) {
                infos.add(entry.getFileInfo());
                paths.add(entry.getFileInfo().getFilePath());
                assertNotNull(entry.getFileInfo().getTime());
            }
            assertEquals(Arrays.asList("My Docs/a-b (1).txt", "My Docs/sub/#c's.txt", "top.txt", "ünï/d.txt"), paths);
            assertEquals("a-b (1).txt", infos.get(0).getFileName());

            Map<String, String> top = new TreeMap<>();
            for (FileInfo node : FileUtils.getTreeFileInfo(infos)) {
                // Each top node is recorded as its type, child count and length.
                top.put(node.getFilePath(), node.getFileType() + " " + node.getSubCount() + " " + node.getFileLength());
                assertNotNull(node.getTime());
            }
            Map<String, String> expected = new TreeMap<>();
            expected.put("My Docs", "folderFull 2 0");
            // top.txt holds its own name, 7 UTF-8 bytes; My Docs has two children, a-b (1).txt and
            // sub, and ünï has one, d.txt.
            expected.put("top.txt", "filedata 0 7");
            expected.put("ünï", "folderFull 1 0");
            assertEquals(expected, top);
        }
    }
}
