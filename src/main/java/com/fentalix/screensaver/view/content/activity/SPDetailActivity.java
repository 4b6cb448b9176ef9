package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ListView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.view.Toaster;

// SKELETON: to be written
public class SPDetailActivity extends Activity {
	Dialog loadingDialog;
	boolean dialogShowing;
	Bitmap previewBitmap;
	Toaster toastView;
	ListView imageList;
	boolean wifiConnected;
	CommonResource getResource() { return null; }
	void refreshResource(CommonResource resource) {}
}
