/*
 * Pattern-lock panel. It inflates a layout holding a hint text, a LockPatternModuleSaver grid and
 * a change button. Drawn patterns go to PatternCheckListener, which is given this panel; its
 * fields are package-private so that listener and PatternChangeButtonListener can reach them.
 * refresh reloads the stored "lock_password_nine" value, the line-display setting and the
 * change-button visibility, so it must run before patterns are checked.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.view.tools.LockPatternModuleSaver;
import com.fentalix.tool.ResourceHelper;

public final class PatternPanel {
	private LinearLayout rootView;
	TextView hintText;
	LockPatternModuleSaver patternView;

	ImageView changeButton;

	/**
	 * This is a field initializer, so it runs before the constructor body, and the listener
	 * already exists when setOnPatternListener is called.
	 */
	private PatternCheckListener patternListener = new PatternCheckListener(this);

	UnlockCallback callback;
	private Context context;
	/**
	 * Null until refresh runs. The listener reads it to check drawn patterns.
	 */
	String expectedPattern;

	public PatternPanel(Context context) {
		this.context = context;
		rootView = (LinearLayout) View.inflate(context,ResourceHelper.getLayoutId(context, "layout_pattern_keyboard"), null);
		hintText = ((TextView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_keyboard_text")));
		hintText.setText("绘制解锁图案");
		patternView = ((LockPatternModuleSaver) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_keyboard_keyboard")));
		patternView.setOnPatternListener(patternListener);
		changeButton=(ImageView) rootView
				.findViewById(ResourceHelper.getId(context, "pattern_keyboard_image_change_unlock"));
		changeButton.setOnClickListener(new PatternChangeButtonListener(this));
	}

	public final void refresh() {
		expectedPattern = SettingsStore.getInstance(context).getPassword(
				"lock_password_nine");
		boolean showLine = SettingsStore.getInstance(context).getBoolean(
				"lock_pattern_line");
		// "lock_pattern_line" true means the drawn line is shown; false or an unset key hides it.
		if (showLine) {
			patternView.setHideLine(false);
		} else {
			patternView.setHideLine(true);
		}
		
		// Shown under the same rule as the keypad: the pattern is a secondary method and
		// startVoiceRecognition returns true. Otherwise it is INVISIBLE rather than GONE, so it
		// still keeps its space in the layout.
		if(!"lock_password_nine".equals(SettingsStore.getInstance(context)
				.getString("lock_password_group"))&&VoiceController.getInstance(context)
				.startVoiceRecognition(context)
				){
			changeButton.setVisibility(View.VISIBLE);
		}else{
			changeButton.setVisibility(View.INVISIBLE);
		}
		
	}

	public final void setCallback(UnlockCallback callback) {
		this.callback = callback;
	}

	public final View getView() {
		return rootView;
	}

	/**
	 * Lets the pattern view release its own resources before the references are dropped. The null
	 * check makes a second call harmless for that view.
	 */
	public final void release() {
		callback = null;
		hintText = null;
		if (patternView != null) {
			patternView.release();
			patternView = null;
		}
		rootView = null;
		context = null;
	}

	/**
	 * Clears any drawn pattern and puts back the initial prompt text. Called through resetPanels
	 * and PanelResetTask before the password slider opens.
	 */
	public final void resetHint() {
		patternView.clearPattern();
		hintText.setText("绘制解锁图案");
	}
}
