package com.fentalix.screensaver.view.content.view.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be written
public class VoiceSettingsView extends LinearLayout {
	public VoiceSettingsView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setSwitchListener(VoiceSwitchListener listener) {}
	public void refresh() {}
}
