package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.settings.view.SettingsTheme;

/**
 * 布局XML中声明的一行设置，属性（无命名空间）：title标题，key设置项，
 * kind种类：switch开关（SettingsStore中的布尔值）、group密码组中的一项（key为组名）、
 * link跳转（screen为要打开的Activity类名，没有则不跳转）。
 * 自身的点击处理可被页面设置的点击监听替换。
 */
public class BaseSettingLayout extends LinearLayout implements View.OnClickListener {
	public static final String ACTION_REFRESH = "action_settings_refresh";
	public static final String EXTRA_KEY = "key_settings_refresh";
	private static final String GROUP = "lock_password_group";

	private String key;
	private String kind;
	private String screen;
	private ImageView indicator;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(null, "key");
		kind = attrs.getAttributeValue(null, "kind");
		screen = attrs.getAttributeValue(null, "screen");
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);

		TextView title = new TextView(context);
		title.setText(attrs.getAttributeValue(null, "title"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsTheme.primaryTextSize);
		title.setTextColor(SettingsTheme.colors(SettingsTheme.primaryTextColors));
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		indicator = new ImageView(context);
		if ("switch".equals(kind)) {
			indicator.setImageResource(SettingsTheme.checkboxIcon);
		} else if ("group".equals(kind)) {
			indicator.setImageResource(SettingsTheme.radioButtonIcon);
		} else {
			indicator.setImageResource(SettingsTheme.arrowIcon);
		}
		addView(indicator);
		super.setOnClickListener(this);
		refresh(null);
	}

	/* key为本行的设置项（组的行为组名）或null时重新读取 */
	public void refresh(String key) {
		SettingsStore store = SettingsStore.getInstance(getContext());
		if ("switch".equals(kind) && (key == null || key.equals(this.key))) {
			indicator.setSelected(store.getBoolean(this.key));
		} else if ("group".equals(kind) && (key == null || GROUP.equals(key))) {
			indicator.setSelected(this.key.equals(store.getString(GROUP)));
		}
	}

	/* 页面回到前台时，显示其间改变的设置 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			refresh(null);
		}
	}

	/* 自身的点击：开关取反，组选中本项，跳转打开screen */
	@Override
	public void onClick(View v) {
		SettingsStore store = SettingsStore.getInstance(getContext());
		Intent intent = new Intent(ACTION_REFRESH);
		if ("switch".equals(kind)) {
			boolean value = !store.getBoolean(key);
			store.putBoolean(key, value);
			intent.putExtra(EXTRA_KEY, key).putExtra(key, value);
		} else if ("group".equals(kind)) {
			store.putString(GROUP, key);
			intent.putExtra(EXTRA_KEY, GROUP).putExtra(GROUP, key);
		} else {
			if (screen != null) {
				getContext().startActivity(new Intent().setClassName(getContext(), screen));
			}
			return;
		}
		refresh(intent.getStringExtra(EXTRA_KEY));
		getContext().sendBroadcast(intent);
	}
}
