/*
 * Full-screen web page whose behaviour is set by intent extras: "showUri" is loaded, "title"
 * controls the top bar, and "goToText" with "goToClass" turns on a redirect mode with a bottom
 * bar. In redirect mode, back presses, bottom-bar taps and most link clicks start the activity
 * named by "goToClass", handing it this intent's extras, and then close this page. Without
 * redirect mode, links load in place. The back, forward and refresh buttons drive the WebView
 * history. Downloads go through a confirmation dialog before the URL is handed to any app that can
 * view it.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

public class LFWebActivity extends Activity implements OnClickListener {

	WebView webView;
	private Button refreshButton;
	private ImageView shareButton;
	ProgressBar progressBar;
	Button backButton;
	Button forwardButton;
	/**
	 * Set only when the "title" extra is an empty string; each page title received then fills the
	 * title bar.
	 */
	boolean emptyTitle = false;
	Context context;
	String showUri;
	String goToClass;
	/**
	 * True when the "goToText" extra is present; it switches links, back presses and the bottom
	 * bar to launching goToClass.
	 */
	boolean hasGoToText = false;

	// 下载前弹出确认对话框，提示流量消耗
	static void showDownloadDialog(final LFWebActivity activity, Context context, final String url) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle("确认下载？")
				.setMessage("所需流量较大，建议wifi下下载，确定下载吗？")
				.setIcon(ResourceHelper.drawable(context, "icon"))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Confirming hands the URL to any activity that handles ACTION_VIEW for
						// it, instead of downloading inside the page.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				}).create();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Offsets the dialog window by -60 on the y axis from where its gravity places it.
		params.y = -60;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	/**
	 * Looks the activity class up by name at run time and starts it with a copy of this activity's
	 * extras; an unknown name only prints the stack trace and starts nothing.
	 */
	final void launchClass(String className) {
		try {
			Class clz = Class.forName(className);
			Intent intent = new Intent(context, clz);
			intent.putExtras(getIntent().getExtras());
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasGoToText) {
			launchClass(goToClass);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			webView.goBack();
		} else if (v == forwardButton) {
			webView.goForward();
		} else if (v == refreshButton) {
			webView.reload();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceHelper.layout(this, "mobi_h_webview"));
		context = this;
		webView = (WebView) findViewById(ResourceHelper.id(this, "strategy_activity_webview"));
		shareButton = (ImageView) findViewById(ResourceHelper.id(context, "strategy_activity_share"));
		progressBar = (ProgressBar) findViewById(ResourceHelper.id(context, "web_progressbar"));

		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setPluginsEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The true returned below stops the WebView from loading links itself, so each URL
				// is either loaded here or, in redirect mode, leaves this page. URLs containing a
				// fixed host string still load in place.
				if (hasGoToText) {
					if (url.contains("www.downloads.example")) {
						webView.loadUrl(url);
					} else {
						launchClass(goToClass);
						finish();
					}
				} else {
					webView.loadUrl(url);
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				progressBar.setProgress(newProgress);

				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Example: a "title" extra of "" sets emptyTitle, so a page titled "Help" puts
				// "Help" in the bar; a non-empty title extra stays fixed.
				if (emptyTitle) {
					((TextView) findViewById(ResourceHelper.id(context, "strategy_activity_title"))).setText(title);
				}
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
				super.onReceivedTouchIconUrl(view, url, precomposed);
			}

		});

		findViewById(ResourceHelper.id(context, "ad_bottom")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				launchClass(goToClass);
				finish();
			}
		});
		backButton = (Button) findViewById(ResourceHelper.id(this, "strategy_activity_btn_back"));
		forwardButton = (Button) findViewById(ResourceHelper.id(this, "strategy_activity_btn_forward"));
		refreshButton = (Button) findViewById(ResourceHelper.id(this, "strategy_activity_btn_refreash"));
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		findViewById(ResourceHelper.id(context, "strategy_activity_bottom")).setVisibility(View.GONE);
		View view = findViewById(ResourceHelper.id(context, "strategy_activity_top"));
		view.findViewById(ResourceHelper.id(context, "strategy_activity_close")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		String title = getIntent().getStringExtra("title");

		// A missing title hides the whole top bar, including the close button wired just above.
		if (title == null) {

			findViewById(ResourceHelper.id(context, "strategy_activity_top")).setVisibility(View.GONE);

		} else if (title.equals("")) {

			emptyTitle = true;
			((TextView) findViewById(ResourceHelper.id(context, "strategy_activity_title"))).setText("");
		} else {
			((TextView) findViewById(ResourceHelper.id(context, "strategy_activity_title"))).setText(title);
		}
		String goToText = getIntent().getStringExtra("goToText");
		
		goToClass = getIntent().getStringExtra("goToClass");

		
		showUri = getIntent().getStringExtra("showUri");
		if (goToText != null) {
			hasGoToText = true;
			((TextView) findViewById(ResourceHelper.id(context, "web_bottom_text"))).setText(goToText);
		} else {
			// Without goToText, the bottom bar is collapsed by setting its height to zero; the
			// params are edited in onCreate, before the first layout pass reads them.
			LayoutParams params = findViewById(ResourceHelper.id(context, "ad_bottom")).getLayoutParams();
			params.height = 0;
		}
		webView.loadUrl(showUri);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				showDownloadDialog(LFWebActivity.this, context, url);
			}
		});

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
