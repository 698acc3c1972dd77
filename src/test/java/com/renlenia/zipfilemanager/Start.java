package com.renlenia.zipfilemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The start (README): MainActivity launched under Robolectric as on a device, with external
 * storage at /storage/emulated/0 and the storage permission answered "allow". It prints what the
 * main list shows and saves the screen as target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Set before the activity starts so the app resolves its ZipFile folder under this root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(TestStorage.ROOT.getPath()));
        TestStorage.ROOT.mkdirs();
        // A later launch: the first-run rule that empties an existing ZipFile folder has run.
        Utils.shared().putSharedPreference("IS_FIRST", false);
        // startMain answers the permission request, so the list is filled as after an "allow".
        MainActivity activity = TestStorage.startMain();

        System.out.println("ZipFile (" + TestStorage.ZIP_FILE + "):");
        View empty = activity.findViewById(R.id.rela_empty);
        RecyclerView list = activity.findViewById(R.id.recyclerView_listData);
        // The empty view shows only when the folder has nothing to list, so its message is printed
        // in place of rows.
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) activity.findViewById(R.id.font_UTMAvo)).getText());
        } else {
            // Only rows that are laid out are children, so rows scrolled off the screen are not
            // printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + text(row, R.id.txt_name_forder) + "   " + text(row, R.id.txt_size_folder) + "   " + text(row, R.id.txt_time));
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out by setup; with the qualifiers (360x640 dp at xhdpi, factor 2)
        // this comes to 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This path is relative to the working directory, which is the project directory under mvn
        // test.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
