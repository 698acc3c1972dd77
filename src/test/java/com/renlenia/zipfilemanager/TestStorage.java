package com.renlenia.zipfilemanager;

import android.os.Looper;

import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/** External storage at /storage/emulated/0 as on a device, with the app's ZipFile folder emptied. */
public class TestStorage {
    public static final File ROOT = new File("/storage/emulated/0");
    public static final File ZIP_FILE = new File(ROOT, "ZipFile");

    public static File setUp() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ROOT.getPath()));
        FileUtils.deleteDir(ZIP_FILE);
        ZIP_FILE.mkdirs();
        return ZIP_FILE;
    }

    /** MainActivity started as on a device: the storage permission it asks for is answered "allow". */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Writes text to dir/name, making the folders on the way. */
    public static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    /** Every file under dir as "relative/path" -> its text. */
    public static Map<String, String> tree(File dir) throws IOException {
        Map<String, String> files = new TreeMap<>();
        collect(dir, "", files);
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, String> files) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", files);
            } else {
                files.put(prefix + child.getName(), new String(Files.readAllBytes(child.toPath()), StandardCharsets.UTF_8));
            }
        }
    }
}
