/*
 * Robolectric tests of audio played inside a main-list row. Each test seeds its own storage
 * folder, launches MainActivity and registers with ShadowMediaPlayer what a decoder would report
 * for the song's path; that registration comes after startMain because the data source is built
 * with the activity as context. Playback state is read from shadow players collected as they are
 * created, and a row's icon is identified by the drawable resource it was made from.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.renlenia.zipfilemanager.TestStorage.row;
import static com.renlenia.zipfilemanager.TestStorage.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An audio file in the main list plays in its row until tapped again or left. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioInListTest {

    @Test
    public void playsStopsAndStopsOnLeaving() throws Exception {
        File zipFile = TestStorage.setUp();
        File song = TestStorage.write(zipFile, "song.mp3", "sound");
        new File(zipFile, "docs").mkdirs();
        Utils.shared().putSharedPreference("IS_FIRST", false);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects players in creation order, so get(0) belongs to the first play and get(1) to
        // the second, proving each play makes a new player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = TestStorage.startMain();
        // what a device's decoder would find in the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(song.getPath())), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);

        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(R.drawable.ic_play_mp, icon(list));

        // A second tap on the playing row ends its player and puts the play icon back.
        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(R.drawable.ic_play, icon(list));

        tapRow(list, "song.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Opening a folder leaves the list and must also end the playing track.
        tapRow(list, "docs");
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void aFileTheDecoderCannotReadSaysSoAndPlaysNothing() throws Exception {
        File zipFile = TestStorage.setUp();
        File song = TestStorage.write(zipFile, "song.mp3", "no sound in here");
        Utils.shared().putSharedPreference("IS_FIRST", false);
        MainActivity main = TestStorage.startMain();
        // what a device's decoder says of the file
        ShadowMediaPlayer.addException(DataSource.toDataSource(main, Uri.parse(song.getPath())), new IOException("unsupported format"));
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);

        tapRow(list, "song.mp3");
        // The decoder's IOException must become a toast while the row keeps its play icon.
        assertEquals("Error play media, the file is corrupted!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play, icon(list));
    }

    @Test
    public void aTrackPlayedToItsEndStillShowsPlayWhenTheListIsDrawnAgain() throws Exception {
        File zipFile = TestStorage.setUp();
        File song = TestStorage.write(zipFile, "song.mp3", "sound");
        Utils.shared().putSharedPreference("IS_FIRST", false);
        MainActivity main = TestStorage.startMain();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(song.getPath())), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);

        tapRow(list, "song.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(R.drawable.ic_play, icon(list));
        // Searching redraws the list, which must not bring back a playing icon.
        search(main, "song");
        assertEquals(Collections.singletonList("song.mp3"), TestStorage.names(list));
        assertEquals(R.drawable.ic_play, icon(list));
    }

    @Test
    public void aFileShownInTheRowAnAudioFileHadHasNoPlayMark() throws Exception {
        File zipFile = TestStorage.setUp();
        TestStorage.write(zipFile, "a.mp3", "sound");
        TestStorage.write(zipFile, "b.txt", "text");
        Utils.shared().putSharedPreference("IS_FIRST", false);
        MainActivity main = TestStorage.startMain();
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);
        // The audio row shows the play mark before the search.
        assertEquals(View.VISIBLE, row(list, "a.mp3").findViewById(R.id.img_videos).getVisibility());

        search(main, "b.");
        assertEquals(Collections.singletonList("b.txt"), TestStorage.names(list));
        // After the filter b.txt takes the row a.mp3 had, and its mark must be hidden rather than
        // left over.
        assertEquals(View.GONE, row(list, "b.txt").findViewById(R.id.img_videos).getVisibility());
    }

    /** The search button tapped and text typed into the search field. */
    private static void search(MainActivity main, String text) {
        TestStorage.touch(main.findViewById(R.id.btn_seach), 0);
        ((EditText) main.findViewById(R.id.edt_search_main)).setText(text);
        // Idled so the filtered list has been redrawn before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(RecyclerView list) {
        ImageView state = row(list, "song.mp3").findViewById(R.id.img_videos);
        // The drawable is compared by the resource id it was created from.
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
