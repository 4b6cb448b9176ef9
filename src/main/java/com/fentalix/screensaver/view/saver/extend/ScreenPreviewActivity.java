package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;

// SKELETON: to be written
public class ScreenPreviewActivity extends Activity {
}
