/*
 * Builds the lock-screen music widget and ties it to the app-wide MusicPlaybackManager. The widget
 * registers itself as the manager's single listener, so each playback change calls run, which
 * redraws the title and play icon. release detaches it again. Clicks on the play and next buttons
 * reach onClick, which turns them into manager calls.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceHelper;

/**
 * 锁屏上的音乐控制：歌名、播放/暂停、下一首，以及隐藏的音乐挂件入口图片
 */
public class MusicEntrance implements View.OnClickListener, Runnable {
	private final Context context;
	private final MusicPlaybackManager manager;
	private final View view;
	private final TextView titleView;
	private final ImageView playView;

	public MusicEntrance(Context context) {
		this.context = context;
		manager = MusicPlaybackManager.getInstance(context);
		view = View.inflate(context, ResourceHelper.layout(context, "mobi_h_music_entrance"), null);
		titleView = (TextView) view.findViewById(ResourceHelper.id(context, "music_title"));
		playView = (ImageView) view.findViewById(ResourceHelper.id(context, "music_play"));
		playView.setOnClickListener(this);
		view.findViewById(ResourceHelper.id(context, "music_next")).setOnClickListener(this);
		manager.setListener(this);
		// Draws the current state once here, because the listener fires only when playback changes
		// later.
		run();
		// 音乐挂件入口（列表 1020），载入后由 DefaultViewReceiver 显示它的图片
		EntryManager.getInstance(context).requestEntries("1020");
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the play and next buttons get this listener, so any view other than playView is the
		// next button.
		if (v != playView) {
			manager.next();
		} else if (manager.isPlaying()) {
			manager.pause();
		} else {
			manager.play();
		}
	}

	/* 播放状态变化时刷新歌名和播放按钮 */
	@Override
	public void run() {
		String title = manager.getTitle();
		titleView.setText(title != null ? title : context.getString(ResourceHelper.string(context, "music_no_song")));
		playView.setBackgroundResource(ResourceHelper.getDrawableId(context,
				manager.isPlaying() ? "image_music_pause" : "image_music_play"));
	}

	public void release() {
		// The manager is a singleton that outlives this view, so clearing its listener stops it
		// from calling into a discarded widget.
		manager.setListener(null);
	}
}
