package com.fentalix.view.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

/**
 * 确认对话框：标题、内容和两个按钮，按钮的处理由子类写
 */
public abstract class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context context, String title, String message, String positive, String negative) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceHelper.layout(context, "mobi_h_confirm_dialog"));
		((TextView) findViewById(ResourceHelper.id(context, "confirm_title"))).setText(title);
		((TextView) findViewById(ResourceHelper.id(context, "confirm_message"))).setText(message);
		Button positiveButton = (Button) findViewById(ResourceHelper.id(context, "confirm_positive"));
		positiveButton.setText(positive);
		positiveButton.setOnClickListener(new ButtonListener(this, true));
		Button negativeButton = (Button) findViewById(ResourceHelper.id(context, "confirm_negative"));
		negativeButton.setText(negative);
		negativeButton.setOnClickListener(new ButtonListener(this, false));
	}

	public abstract void positiveEvent();

	public abstract void negativeEvent();

	private static final class ButtonListener implements View.OnClickListener {
		private ConfirmDialog dialog;
		private boolean positive;

		ButtonListener(ConfirmDialog dialog, boolean positive) {
			this.dialog = dialog;
			this.positive = positive;
		}

		public void onClick(View v) {
			if (positive) {
				dialog.positiveEvent();
			} else {
				dialog.negativeEvent();
			}
		}
	}
}
