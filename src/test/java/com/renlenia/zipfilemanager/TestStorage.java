package com.renlenia.zipfilemanager;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.activities.activity.SelectActivity;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.fragment.ChildenItemFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** External storage at /storage/emulated/0 as on a device, with the app's ZipFile folder emptied. */
public class TestStorage {
    /**
     * This is the path a device reports for external storage, so the paths the app builds look as
     * they do there.
     */
    public static final File ROOT = new File("/storage/emulated/0");
    public static final File ZIP_FILE = new File(ROOT, "ZipFile");

    /**
     * Call this first in every test: it resets storage, the static screen state and StatFs, and
     * returns the emptied ZipFile folder.
     */
    public static File setUp() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ROOT.getPath()));
        // Broadcast receivers of the screens of earlier tests go with them, as with a new process.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Download, Music, ... lie in external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(ROOT.getPath()));
        // The folder is deleted and made again so that files from an earlier test never appear in
        // this test's lists.
        FileUtils.deleteDir(ZIP_FILE);
        ZIP_FILE.mkdirs();
        // A fresh process: no folder, level or selection left from an earlier test.
        MainActivity.mNamePath = ZIP_FILE.getPath();
        MainActivity.amountChildent = 1;
        MainActivity.itemChoised = null;
        ChildenItemFragment.isStateChildent = false;
        SelectActivity.aBooleanIsStateExist = false;
        DialogMessageCompressing.aBooleanState = false;
        DialogExstract.showPassword = false;
        // ButterKnife's debounce flag is static; if a click's reset never ran, it would stay false
        // and swallow the next test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric's StatFs knows no sizes: it reports this host's, as a device's would (the
        // app's data lies in a folder of the host's, not in /data).
        statFs(Environment.getDataDirectory(), RuntimeEnvironment.getApplication().getDataDir());
        statFs(ROOT, ROOT);
        return ZIP_FILE;
    }

    private static void statFs(File path, File measured) {
        // The counts are whole blocks, rounded down, and each must fit in an int.
        int block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(path, (int) (measured.getTotalSpace() / block),
                (int) (measured.getFreeSpace() / block), (int) (measured.getUsableSpace() / block));
    }

    /** MainActivity started as on a device: the storage permission it asks for is answered "allow". */
    public static MainActivity startMain() {
        // setup() runs create, start and resume, so the permission request has already been made
        // here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is null when nothing was asked for, and then there is nothing to answer.
        if (request != null) {
            // The permission is granted first so that a check made inside the callback agrees with
            // the result passed to it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested
            // permission reads as allowed.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        // This runs whatever the callback posted, such as filling the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until done() holds (background work such as 7z posts back to it). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is 20 s of wall-clock time, because background threads run in real time and
        // not on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The looper is idled on each pass so that results posted by other threads are
            // delivered and done() can turn true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to work without a busy spin.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap on view (its centre), as the screen delivers it; list is the view's list. */
    public static void tap(RecyclerView list, View view) {
        touch(view, 0);
    }

    /** A finger on view's centre, moved dx pixels sideways (0: a tap), sent through its window. */
    public static void touch(View view, float dx) {
        // The lists ignore a second tap within a second, as a device's clock would let pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int[] at = new int[2];
        // Window coordinates let the event reach view through the root's dispatch, as a real touch
        // would.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // With dx of 0, only DOWN and UP are sent.
            if (dx == 0 && actions[i] == MotionEvent.ACTION_MOVE) {
                continue;
            }
            // Events are 20 ms apart. For dx = 100 the x values run x, x+50, x+100, x+100; a tap
            // is DOWN at now and UP at now+60.
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], x + (i == 0 ? 0 : dx * Math.min(i, 2) / 2), y, 0);
            view.getRootView().dispatchTouchEvent(event);
            // The event is handed back to the pool after dispatch and must not be used again.
            event.recycle();
        }
        // A view posts its click on UP, so the click runs only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** intent as another screen receives it: its extras copied through a Parcel, as the system does. */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // writeToParcel leaves the position at the end, so it is reset to 0 before reading the
        // copy back.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The row of a file list (item_row_main) that shows name. */
    public static View row(RecyclerView list, String name) {
        // Only rows that are laid out are searched, so a row scrolled off the screen fails here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_name_forder)).getText().toString().equals(name)) {
                return row;
            }
        }
        // The message lists what was shown, so a failure shows what the list held.
        throw new AssertionError(name + " not in " + names(list));
    }

    public static void tapRow(RecyclerView list, String name) {
        tap(list, row(list, name));
    }

    /** The names a file list shows, in its order. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name_forder)).getText().toString());
        }
        return names;
    }

    /** Writes text to dir/name, making the folders on the way. */
    public static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // The folders are made first so that names such as "Docs/b.txt" can be written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file;
    }

    /** Every file under dir as "relative/path" -> its text. */
    public static Map<String, String> tree(File dir) throws IOException {
        // A TreeMap sorts the map by path, so that two trees compare and print alike, for example
        // "{Docs/b.txt=inside, a.txt=top}".
        Map<String, String> files = new TreeMap<>();
        collect(dir, "", files);
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, String> files) throws IOException {
        File[] children = dir.listFiles();
        // listFiles is null for a missing path or a plain file, and that counts as empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Empty folders add no entry at all, because only files are put in the map.
                collect(child, prefix + child.getName() + "/", files);
            } else {
                files.put(prefix + child.getName(), new String(Files.readAllBytes(child.toPath()), StandardCharsets.UTF_8));
            }
        }
    }
}
