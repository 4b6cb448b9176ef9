package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;
import com.fentalix.screensaver.view.tools.LockPatternModuleSaver;

// SKELETON: to be written
public class LockPatternSetActivity extends Activity {
	TextView tipText;
	Button confirmButton;
	String pattern;
	LockPatternModuleSaver patternView;
}
