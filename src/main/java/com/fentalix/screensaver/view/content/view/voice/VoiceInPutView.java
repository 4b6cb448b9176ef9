package com.fentalix.screensaver.view.content.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written
public class VoiceInPutView extends LinearLayout {
	public VoiceInPutView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setInputListener(VoiceInputListener listener) {}
	public void reset() {}
}
