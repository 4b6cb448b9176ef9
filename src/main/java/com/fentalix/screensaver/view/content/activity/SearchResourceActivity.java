package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;

// SKELETON: to be written
public class SearchResourceActivity extends Activity {
}
