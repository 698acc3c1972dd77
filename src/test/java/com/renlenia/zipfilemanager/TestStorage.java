package com.renlenia.zipfilemanager;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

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
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until done() holds (background work such as 7z posts back to it). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap on view (its centre), as the screen delivers it to the RecyclerView's touch listener. */
    public static void tap(RecyclerView list, View view) {
        // The lists ignore a second tap within a second, as a device's clock would let pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            event.setLocation(x - origin[0], y - origin[1]);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
