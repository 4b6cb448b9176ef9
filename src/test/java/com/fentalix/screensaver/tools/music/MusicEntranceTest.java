/*
 * Tests the music entrance view against a fake media provider. The title shows the current song,
 * the play button toggles MusicPlaybackManager and next advances to the following song. Media
 * eject and scanner-started broadcasts through EntranceBroadcast clear and then reload the song
 * list.
 */
package com.fentalix.screensaver.tools.music;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.entrance.tools.EntranceBroadcast;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MusicEntranceTest extends TestBase {

	/* the device's music: songs A and B */
	public static class Songs extends ContentProvider {
		/**
		 * Returns songs A and B whatever the query asks. Each row is path then title, so the
		 * projection must have exactly two columns or addRow throws. Each path is registered with
		 * ShadowMediaPlayer as 60000 ms long with no preparation delay, so playback can start.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String song : new String[] { "A", "B" }) {
				cursor.addRow(new Object[] { "/sdcard/" + song + ".mp3", song });
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/" + song + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
			}
			return cursor;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void playPauseNextAndMediaBroadcasts() {
		setNetwork(-1);
		// Registered under the "media" authority, the provider answers MediaStore queries.
		ShadowContentResolver.registerProviderInternal("media", new Songs());
		View view = new MusicEntrance(app).getView();
		MusicPlaybackManager manager = MusicPlaybackManager.getInstance(app);
		TextView title = (TextView) view.findViewById(ResourceHelper.id(app, "music_title"));
		View play = view.findViewById(ResourceHelper.id(app, "music_play"));
		// The view loads the first song, A, when it is created.
		assertEquals("A", title.getText().toString());
		play.performClick();
		assertTrue(manager.isPlaying());
		view.findViewById(ResourceHelper.id(app, "music_next")).performClick();
		assertEquals("B", title.getText().toString());
		// The same button pauses while playing.
		play.performClick();
		assertFalse(manager.isPlaying());

		play.performClick();
		// Eject stops playback and empties the list, shown by the no-music title; scanner start
		// reloads from song A.
		new EntranceBroadcast().onReceive(app, new Intent(Intent.ACTION_MEDIA_EJECT));
		assertFalse(manager.isPlaying());
		assertEquals("没有音乐", title.getText().toString());
		new EntranceBroadcast().onReceive(app, new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED));
		assertEquals("A", title.getText().toString());
	}
}
