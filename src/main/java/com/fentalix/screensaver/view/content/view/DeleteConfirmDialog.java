package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import com.fentalix.screensaver.controler.content.BgResource;
import com.fentalix.view.tools.view.ConfirmDialog;

// SKELETON: to be written
final class DeleteConfirmDialog extends ConfirmDialog {
	DeleteConfirmDialog(BGListView view, Context context, String title, String message, String positive, String negative, BgResource resource) { super(context, title, message, positive, negative); }
	public void positionEvent() {}
	public void negativeEvent() {}
}
