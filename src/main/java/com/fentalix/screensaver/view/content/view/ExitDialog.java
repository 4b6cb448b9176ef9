package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written
public abstract class ExitDialog extends Dialog {
	public ExitDialog(Context context) { super(context); }
	public abstract void onConfirm();
}
