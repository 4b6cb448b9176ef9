/*
 * Shows one resource, passed in as a serialized extra, and lets the user preview or apply it. Both
 * actions open a cancelable progress dialog and give ContentManager a DetailCallback that carries
 * the success message number. The callback maps the result string to a message for
 * SPDetailHandler. Apply first charges the resource's points through PurchaseManager and stops
 * with message 3 if that fails. A WifiTool reports network changes to SPDetailSwitchListener and
 * is released in onDestroy.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.spread.SpreadManager;
import com.fentalix.da.wrapper.PurchaseManager;
import com.fentalix.da.wrapper.StatsSession;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.view.content.adapter.DetailImageAdapter;
import com.fentalix.screensaver.view.content.view.MessageHintView;
import com.fentalix.screensaver.view.content.view.Toaster;
import com.fentalix.tool.ResourceHelper;

/**
 * 资源详情：信息、预览图、预览和应用。下载期间显示加载框，结果交给SPDetailHandler：
 * 1 预览好了，2 应用好了，3 积分不够，4 下载失败，5 取消了。
 */
public class SPDetailActivity extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener {
	/**
	 * open stores the resource under this key and onCreate reads it back with
	 * getSerializableExtra, so CommonResource has to travel as Serializable.
	 */
	public static final String EXTRA_RESOURCE = "resource";

	Dialog loadingDialog;
	/**
	 * Set to true each time showLoading opens a dialog.
	 */
	boolean dialogShowing;
	Bitmap previewBitmap;
	Toaster toastView = new Toaster();
	ListView imageList;
	boolean wifiConnected;

	private CommonResource resource;
	private MessageHintView messageView;
	private SPDetailHandler handler = new SPDetailHandler(this);
	private WifiTool wifiTool;

	/**
	 * Called from LSClassActivity when a resource row is clicked.
	 */
	public static void open(Context context, CommonResource resource) {
		Intent intent = new Intent(context, SPDetailActivity.class);
		intent.putExtra(EXTRA_RESOURCE, resource);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = (CommonResource) getIntent().getSerializableExtra(EXTRA_RESOURCE);
		setContentView(ResourceHelper.getLayoutId(this, "layout_spdetail"));
		((TextView) findViewById(ResourceHelper.getViewId(this, "spdetail_title"))).setText(resource.getResourceTitle());
		messageView = (MessageHintView) findViewById(ResourceHelper.getViewId(this, "spdetail_message"));
		imageList = (ListView) findViewById(ResourceHelper.getViewId(this, "spdetail_image_list"));
		imageList.setAdapter(new DetailImageAdapter(this, resource.getPreviewUrls()));
		findViewById(ResourceHelper.getViewId(this, "spdetail_back")).setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "spdetail_preview")).setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "spdetail_apply")).setOnClickListener(this);
		// 先取推广配置，应用完时用
		SpreadManager.getInstance(this);
		SPDetailSwitchListener switchListener = new SPDetailSwitchListener(this);
		wifiTool = new WifiTool(this);
		wifiTool.setCallback(switchListener);
		// Calls the listener once by hand with whether getNetworkType returns 2, so wifiConnected
		// gets its starting state without waiting for a change.
		switchListener.onWifiSwitchChanged(wifiTool.getNetworkType() == 2);
	}

	@Override
	protected void onDestroy() {
		wifiTool.release();
		// Closes a dialog that is still open before the activity goes, so its window is not left
		// attached to a destroyed activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	CommonResource getResource() {
		return resource;
	}

	/* 免费或买过的不显示价格；广告资源不显示下载数 */
	void refreshResource(CommonResource res) {
		// The second argument is true when getPayPoint is 0 or less; the StatsSession is built
		// from the resource id and its points.
		messageView.bind(res, res.getPayPoint() <= 0, new StatsSession(res.getResourceId(), res.getPayPoint()),
				res.getIsAD());
	}

	public void onClick(View v) {
		if (v.getId() == ResourceHelper.getViewId(this, "spdetail_back")) {
			finish();
		} else if (v.getId() == ResourceHelper.getViewId(this, "spdetail_preview")) {
			showLoading();
			ContentManager.getInstance(this).previewResource(resource, new DetailCallback(this, 1));
		} else if (v.getId() == ResourceHelper.getViewId(this, "spdetail_apply")) {
			// 付费资源先用积分买下，积分不够就不能应用
			if (!PurchaseManager.getInstance(this).purchase(
					new StatsSession(resource.getResourceId(), resource.getPayPoint()))) {
				// A false purchase result sends message 3 and returns before any loading dialog or
				// download starts.
				handler.sendEmptyMessage(3);
				return;
			}
			refreshResource(resource);
			showLoading();
			// The wallpaper and skin choices are read from the message view at the moment of the
			// click.
			ContentManager.getInstance(this).applyResource(resource, messageView.isWallpaperSelected(),
					messageView.isSkinSelected(), new DetailCallback(this, 2));
		}
	}

	private void showLoading() {
		// A new dialog is created on every call, so loadingDialog always refers to the latest one,
		// which onDestroy checks.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(ResourceHelper.getStringId(this, "spdetail_loading")));
		dialog.setOnCancelListener(this);
		loadingDialog = dialog;
		loadingDialog.show();
		dialogShowing = true;
	}

	/* 加载框被返回键关掉时取消下载 */
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog asks ContentManager to stop the download that is running.
		ContentManager.getInstance(this).cancelDownload();
	}

	static final class DetailCallback extends ResourceCallback {
		private SPDetailActivity activity;
		private int what;

		DetailCallback(SPDetailActivity activity, int what) {
			this.activity = activity;
			this.what = what;
		}

		@Override
		public void onFinish(String result) {
			// "0" sends the success number given to the constructor, 1 for preview or 2 for apply.
			// "14" sends 5. Any other string, null included, shows a failure toast and sends 4.
			if ("0".equals(result)) {
				activity.handler.sendEmptyMessage(what);
			} else if ("14".equals(result)) {
				activity.handler.sendEmptyMessage(5);
			} else {
				activity.toastView.show(activity, activity.getString(ResourceHelper.getStringId(activity,
						"toast_resource_load_fail")), Toast.LENGTH_SHORT);
				activity.handler.sendEmptyMessage(4);
			}
		}
	}
}
