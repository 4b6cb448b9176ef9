package com.fentalix.tool.view;

import android.app.Activity;

// SKELETON: to be written
public class AppSearchActivity extends Activity {
}
