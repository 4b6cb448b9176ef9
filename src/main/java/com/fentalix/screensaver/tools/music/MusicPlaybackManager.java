/*
 * Plays the device's music files through one app-wide instance. loadSongs fills songs from
 * MediaStore, sorted by title, and current indexes into that list. play creates a MediaPlayer
 * lazily and stop releases it. Each state change ends in changed, which runs the single registered
 * listener. A finished track moves on to the next one through onCompletion.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 本机音乐播放：歌曲列表取自 MediaStore，用 MediaPlayer 播放
 */
public class MusicPlaybackManager implements MediaPlayer.OnCompletionListener {
	private static MusicPlaybackManager instance;

	private final Context context;
	/* 每首歌：{文件路径, 标题} */
	private final ArrayList<String[]> songs = new ArrayList<String[]>();
	private int current;
	private MediaPlayer player;
	/* 播放状态或歌曲变化时通知界面 */
	private Runnable listener;

	public static synchronized MusicPlaybackManager getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlaybackManager(context.getApplicationContext());
		}
		return instance;
	}

	private MusicPlaybackManager(Context context) {
		this.context = context;
		loadSongs();
	}

	private void loadSongs() {
		songs.clear();
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				songs.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		// A rescan can shrink the list, so an index past the end goes back to 0; for example,
		// current 7 with 5 songs becomes 0, which keeps getTitle in range.
		if (current >= songs.size()) {
			current = 0;
		}
	}

	public void setListener(Runnable listener) {
		this.listener = listener;
	}

	/* 当前歌曲的标题，没有歌曲时为 null */
	public String getTitle() {
		return songs.isEmpty() ? null : songs.get(current)[1];
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void play() {
		if (songs.isEmpty()) {
			return;
		}
		// A paused player already exists and is just restarted; a new player is only built and
		// prepared for the current song when there is none.
		if (player == null) {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			try {
				player.setDataSource(songs.get(current)[0]);
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				// When the file fails to prepare, no player is left behind, isPlaying stays false
				// and the listener is not told.
				stop();
				return;
			}
		}
		player.start();
		changed();
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
		changed();
	}

	public void next() {
		if (songs.isEmpty()) {
			return;
		}
		// Releasing the old player first makes play build a new one for the next file; with 3
		// songs, index 2 wraps around to 0.
		stop();
		current = (current + 1) % songs.size();
		play();
	}

	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		next();
	}

	/* 存储卡拔出：停止播放，清空列表 */
	public void onMediaEjected() {
		stop();
		songs.clear();
		current = 0;
		changed();
	}

	/* 开始扫描媒体：重新读取歌曲列表 */
	public void onMediaScanStarted() {
		loadSongs();
		changed();
	}

	private void changed() {
		if (listener != null) {
			listener.run();
		}
	}
}
