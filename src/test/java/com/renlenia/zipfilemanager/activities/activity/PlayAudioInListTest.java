package com.renlenia.zipfilemanager.activities.activity;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.renlenia.zipfilemanager.TestStorage.row;
import static com.renlenia.zipfilemanager.TestStorage.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J18: an audio file in the main list plays in its row until tapped again or left. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioInListTest {

    @Test
    public void playsStopsAndStopsOnLeaving() throws Exception {
        File zipFile = TestStorage.setUp();
        File song = TestStorage.write(zipFile, "song.mp3", "sound");
        new File(zipFile, "docs").mkdirs();
        Utils.shared().putSharedPreference("IS_FIRST", false);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = TestStorage.startMain();
        // what a device's decoder would find in the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(song.getPath())), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);

        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(R.drawable.ic_play_mp, icon(list));

        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(R.drawable.ic_play, icon(list));

        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        tapRow(list, "docs");
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    private static int icon(RecyclerView list) {
        ImageView state = row(list, "song.mp3").findViewById(R.id.img_videos);
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
