package com.fentalix.view.tools.view;

import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written
public abstract class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context, String title, String message, String positive, String negative) { super(context); }
	public abstract void positionEvent();
	public abstract void negativeEvent();
	public void dississ() {}
}
