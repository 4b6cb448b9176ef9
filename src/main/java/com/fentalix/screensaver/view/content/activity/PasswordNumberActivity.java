/*
 * Sets the numeric lock password through PasswordKeyboard, which calls back into this activity
 * through onComplete and onSubmit. Only onSubmit acts. It rejects an empty entry, stores the
 * digits under lock_password_number and, with father_change, makes that the lock password group.
 * It then copies the group into use_password_set_group and broadcasts screen_set_finish.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.PasswordKeyboardListener;
import com.fentalix.tool.ResourceHelper;

/**
 * 设置数字密码：输入后按确定键保存。"father_change" 为 true 时数字密码成为锁屏密码组。
 */
public class PasswordNumberActivity extends Activity implements PasswordKeyboardListener {

	private TextView tipText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_password_number"));

		tipText = (TextView) findViewById(ResourceHelper.getViewId(this, "password_number_text_tip"));
		tipText.setText("输入数字密码后按确定");
		PasswordKeyboard keyboard = (PasswordKeyboard) findViewById(ResourceHelper.getViewId(this, "password_keyboard"));
		keyboard.setKeyboardListener(this);
		// The submit key is shown because onSubmit is the only path that saves here.
		keyboard.setSubmitVisible(true);
		// 设置时没有切换解锁方式
		keyboard.findViewById(ResourceHelper.getViewId(this, "password_keyboard_image_change_unlock"))
				.setVisibility(View.GONE);
	}

	/* 设置时只看确定键，不按旧密码的长度自动完成 */
	@Override
	public void onComplete(String password) {
	}

	@Override
	public void onSubmit(String password) {
		// An empty entry just changes the hint; nothing is saved and the activity stays open.
		if ("".equals(password)) {
			tipText.setText("请输入数字密码");
			return;
		}
		SettingsStore store = SettingsStore.getInstance(this);
		store.putString("lock_password_number", password);
		if (getIntent().getBooleanExtra("father_change", false)) {
			// Without father_change the group keeps its old value, and that old value is what gets
			// copied below.
			store.setString("lock_password_group", "lock_password_number");
		}
		// 锁屏界面收到后按当前密码组重建密码面板
		store.setString("use_password_set_group", store.getString("lock_password_group"));
		sendBroadcast(new Intent("screen_set_finish"));
		finish();
	}
}
