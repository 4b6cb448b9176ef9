/*
 * Lets the user draw an unlock pattern and save it under the key the caller passes. The drawing
 * view reports to LockPatternSetCallback, which can reach the package-visible fields. The cancel
 * button goes to LockPatternCancelListener. onClick writes pattern to SettingsStore and, when
 * father_change is set, makes that key the lock password group. It then copies the group into
 * use_password_set_group and broadcasts screen_set_finish before closing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.LockPatternModuleSaver;
import com.fentalix.tool.ResourceHelper;

/**
 * 设置九宫格图案：至少连4个点后确定键可用，确定即保存。
 * 调用者给 "key"（保存的键）和 "father_change"（为 true 时图案成为锁屏密码组）。
 */
public class LockPatternSetActivity extends Activity implements View.OnClickListener {
	TextView tipText;
	Button confirmButton;
	/**
	 * The pattern that onClick stores under the caller's key.
	 */
	String pattern;
	LockPatternModuleSaver patternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_lock_pattern_set"));

		tipText = (TextView) findViewById(ResourceHelper.getViewId(this, "lock_pattern_set_text_tip"));
		tipText.setText("绘制解锁图案");
		patternView = (LockPatternModuleSaver) findViewById(ResourceHelper.getViewId(this, "lock_pattern_set_pattern"));
		patternView.setOnPatternListener(new LockPatternSetCallback(this));

		confirmButton = (Button) findViewById(ResourceHelper.getViewId(this, "lock_pattern_set_button_confirm"));
		// Starts out disabled, so onClick cannot run before a drawing has turned the button on.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "lock_pattern_set_button_cancel"))
				.setOnClickListener(new LockPatternCancelListener(this));
	}

	/* 确定：保存图案 */
	@Override
	public void onClick(View v) {
		// Read from the launching intent on each click; the same key is saved as the group when
		// father_change is true.
		String key = getIntent().getStringExtra("key");
		SettingsStore store = SettingsStore.getInstance(this);
		store.putString(key, pattern);
		if (getIntent().getBooleanExtra("father_change", false)) {
			store.setString("lock_password_group", key);
		}
		// 锁屏界面收到后按当前密码组重建密码面板
		store.setString("use_password_set_group", store.getString("lock_password_group"));
		// Sent only after every write, so the lock screen reads the updated group.
		sendBroadcast(new Intent("screen_set_finish"));
		finish();
	}
}
