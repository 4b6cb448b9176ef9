package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written
public class LockPatternModuleSaver extends View {
	public enum DisplayMode { Correct, Wrong }
	public LockPatternModuleSaver(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setOnPatternListener(PatternListener listener) {}
	public void setDisplayMode(DisplayMode mode) {}
	public void setHideLine(boolean hide) {}
	public void clearPattern() {}
	public void release() {}
}
