/*
 * Robolectric tests of LFWebActivity, driven by the extras "showUri", "title", "goToText" and
 * "goToClass". They check the loaded URL, the title bar's rules, back and refresh, and the bottom
 * bar that opens goToClass. They also check the confirm dialog before a download and the two forms
 * of WebDisconnectView, with the broadcasts their buttons send.
 */
package com.fentalix.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.TestBase;
import com.fentalix.tool.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class LFWebActivityTest extends TestBase {

	private LFWebActivity open(Intent intent) {
		// The caller's extras are kept, and the intent is pointed at LFWebActivity before
		// building.
		intent.setClass(app, LFWebActivity.class);
		return Robolectric.buildActivity(LFWebActivity.class, intent).setup().get();
	}

	private View view(LFWebActivity activity, String name) {
		return activity.findViewById(ResourceHelper.id(activity, name));
	}

	@Test
	public void showsPageWithTitleAndNavigates() {
		LFWebActivity activity = open(new Intent().putExtra("title", "帮助").putExtra("showUri", "http://127.0.0.1/help.html"));
		ShadowWebView web = shadowOf((WebView) view(activity, "strategy_activity_webview"));
		assertEquals("http://127.0.0.1/help.html", web.getLastLoadedUrl());
		assertEquals("帮助", ((TextView) view(activity, "strategy_activity_title")).getText().toString());
		assertEquals(View.VISIBLE, view(activity, "strategy_activity_top").getVisibility());
		// Without goToText, the bottom bar is collapsed to zero height.
		assertEquals(0, view(activity, "ad_bottom").getLayoutParams().height);

		// The shadow reports that history exists, so the back button is expected to call goBack
		// exactly once.
		web.setCanGoBack(true);
		view(activity, "strategy_activity_btn_back").performClick();
		assertEquals(1, web.getGoBackInvocations());
		view(activity, "strategy_activity_btn_refreash").performClick();
		assertEquals(1, web.getReloadInvocations());
		// leaving the page ends this screen only
		assertTrue(Robolectric.buildActivity(LFWebActivity.class, activity.getIntent()).setup().destroy().get().isDestroyed());
	}

	@Test
	public void titleRulesAndGoToBar() {
		LFWebActivity noTitle = open(new Intent().putExtra("showUri", "http://127.0.0.1/a.html"));
		// Without a "title" extra, the title bar is hidden.
		assertEquals(View.GONE, view(noTitle, "strategy_activity_top").getVisibility());

		// An empty title keeps the bar and takes the page's own title, delivered through the
		// WebChromeClient.
		LFWebActivity pageTitle = open(new Intent().putExtra("title", "").putExtra("showUri", "http://127.0.0.1/a.html"));
		WebView web = (WebView) view(pageTitle, "strategy_activity_webview");
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面标题");
		assertEquals("页面标题", ((TextView) view(pageTitle, "strategy_activity_title")).getText().toString());

		LFWebActivity goTo = open(new Intent().putExtra("showUri", "http://127.0.0.1/a.html")
				.putExtra("goToText", "进入设置").putExtra("goToClass", AppRecommend.class.getName()));
		assertEquals("进入设置", ((TextView) view(goTo, "web_bottom_text")).getText().toString());
		view(goTo, "ad_bottom").performClick();
		assertEquals(AppRecommend.class.getName(), shadowOf(goTo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(goTo.isFinishing());

		LFWebActivity link = open(new Intent().putExtra("showUri", "http://127.0.0.1/a.html")
				.putExtra("goToText", "进入").putExtra("goToClass", AppRecommend.class.getName()));
		WebView linkWeb = (WebView) view(link, "strategy_activity_webview");
		// With goTo extras set, a link to another page is expected to start goToClass instead; the
		// return value is not checked.
		shadowOf(linkWeb).getWebViewClient().shouldOverrideUrlLoading(linkWeb, "http://127.0.0.1/other.html");
		assertEquals(AppRecommend.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadAsksFirst() {
		LFWebActivity activity = open(new Intent().putExtra("showUri", "http://127.0.0.1/a.html"));
		shadowOf((WebView) view(activity, "strategy_activity_webview")).getDownloadListener()
				.onDownloadStart("http://127.0.0.1/app.apk", "", "", "application/vnd.android.package-archive", 10);
		// An APK download is expected to open a dialog rather than start anything at once.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog buttons deliver their click through a Handler message, so the looper must
		// idle before the VIEW intent is started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://127.0.0.1/app.apk"), started.getData());
	}

	@Test
	public void disconnectViewOpensSettingsOrRefreshes() {
		LFWebActivity activity = open(new Intent().putExtra("showUri", "http://127.0.0.1/a.html"));
		WebDisconnectView plain = new WebDisconnectView(activity);
		Button settings = (Button) plain.findViewById(ResourceHelper.id(activity, "content_web_settings"));
		Button other = (Button) plain.findViewById(ResourceHelper.id(activity, "content_web_refresh"));
		assertEquals("网络未连接，请检查网络设置", ((TextView) plain.findViewById(ResourceHelper.id(activity, "combain_web_closed_text"))).getText().toString());
		assertEquals("取消", other.getText().toString());
		settings.performClick();
		// getBroadcastIntents keeps broadcasts in send order, so index 0 comes from this click and
		// index 1 from the refresh button below.
		assertEquals("com.fentalix.entrance.da_activity.reflase", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		// The form with true shows refresh (刷新) on the second button, where the one-argument form
		// shows cancel (取消).
		WebDisconnectView refresh = new WebDisconnectView(activity, true);
		Button refreshButton = (Button) refresh.findViewById(ResourceHelper.id(activity, "content_web_refresh"));
		assertEquals("刷新", refreshButton.getText().toString());
		refreshButton.performClick();
		assertEquals("com.fentalix.entrance.appRecommend.reflash", shadowOf(app).getBroadcastIntents().get(1).getAction());
	}
}
