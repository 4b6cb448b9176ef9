package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.UpdateManager;
import com.fentalix.view.tools.view.ConfirmDialog;

final class MainDialogListener extends ConfirmDialog {

	private MainDialogOwner outer;
	private final Intent intent;
	
	MainDialogListener(MainDialogOwner owner, Context context, String title, String warnning, String next, String cancel, Intent intent) {
		super(context, title, warnning, next, cancel);
		outer = owner;
		this.intent = intent;
	}

	@Override
	public final void negativeEvent() {
		outer.activity.confirmDialog.dississ();
	}

	@Override
	public final void positionEvent() {
		outer.activity.confirmDialog.dississ();
		// The intent must carry extras, because getExtras() is null without them. The dialog is
		// closed, then the "value" extra is saved, then the notification shows.
		UpdateManager.getInstance(outer.activity).saveString(intent.getExtras().getString("value"));
		outer.activity.initNotification(); // 显示在状态栏
	}

}
