/*
 * Lock-screen activity that adds up to three sliding panels to the base screensaver layout: an
 * operation panel holding a music widget, a password panel holding either a pattern grid or a
 * numeric keypad, and a voice panel. Which panels exist depends on SettingsStore keys, read in
 * onCreate and read again when the "screen_set_finish" or "action_settings_refresh" broadcast
 * arrives. onPostUnlock opens the panel that matches "lock_password_group", or unlocks at once
 * when no usable password is stored. Panels report back through UnlockCallback and
 * VoiceUnlockCallback, and onDeciphering completes the unlock with the intent saved by
 * onPostUnlock. All sliders share one PanelListener that disables the screensaver layout while a
 * panel is open.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.VoiceController;
import com.fentalix.screensaver.controler.tools.ImageCacheManager;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.display.ScreenInfo;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.DefaultView;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;
import com.fentalix.view.tools.image.ImageLoader;
import com.mining.app.zxing.decoding.LockScreenUtil;

public class ScreenSaverActivity extends GlobalScreenActivity implements
		UnlockCallback,
		VoiceUnlockCallback, PanelListener {
	/**
	 * Slides the operation (music) layout. It is attached only when the music switch is on.
	 */
	private SlidingPanel operationSlider = new SlidingPanel();
	/**
	 * Null whenever the operation panel is not set up. onTouchEvent, onKeyDown, closeSliderLater
	 * and onStop check it before using operationSlider.
	 */
	private ContainerLayout operationLayout;
	/**
	 * At most one of passwordPanel and patternPanel is built per activity, because
	 * setupPasswordLayout does nothing once passwordLayout is set. These fields are
	 * package-private so PanelResetTask can read them.
	 */
	PasswordPanel passwordPanel;
	PatternPanel patternPanel;
	VoicePanel voicePanel;
	/**
	 * Package-private so PanelResetTask can open voiceSlider. Every slider is given a 300 ms
	 * duration when it is attached.
	 */
	SlidingPanel passwordSlider = new SlidingPanel();
	SlidingPanel voiceSlider = new SlidingPanel();
	private ContainerLayout passwordLayout;
	private ContainerLayout voiceLayout;
	
	/**
	 * Saved by onPostUnlock and passed to unlock when a panel reports success. It is null until
	 * onPostUnlock runs.
	 */
	private Intent unlockIntent = null;

	private ImageView testImage;
	
	/**
	 * Resumed in onResume and paused in onStop; nulled in onDestroy.
	 */
	private DefaultView musicView=null;
	
	/**
	 * Registered on the application context in onCreate and unregistered in onDestroy. It rebuilds
	 * panels after the unlock settings or the music switch change.
	 */
	private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				if (intent.getAction().equals("screen_set_finish")) {
					// Acts only when the lock group equals the "use_password_set_group" setting.
					if (SettingsStore.getInstance(context).getString(
							"lock_password_group").equals(
							SettingsStore.getInstance(context).getString(
									"use_password_set_group"))) {
						// Builds a secondary pattern or keypad panel for voice mode according to
						// "lock_voice_second_pawwword". Does nothing if a password layout already
						// exists.
						setupPasswordLayout(true);
						if (SettingsStore.getInstance(context).getString(
								"lock_password_group").equals(
								"lock_password_voice")) {
							// Without a stored second password no password panel is built.
							if (passwordLayout != null) {
								passwordLayout.setVisibility(View.VISIBLE);
								passwordSlider.hide();
							}
							// In voice mode the password layout is made visible but left in its
							// slider's hidden state, and then the voice panel is built once.
							setupVoiceLayout();
							return;
						} else {
							// If the call above already built a panel, this does nothing.
							setupPasswordLayout(false);
							if (passwordLayout != null
									&& passwordPanel != null) {
								// For the numeric group the keypad reloads the new stored number
								// before the method returns.
								if ("lock_password_number"
										.equals(SettingsStore
												.getInstance(context).getString(
														"lock_password_group"))) {
									passwordLayout
											.setVisibility(View.VISIBLE);
									passwordPanel.refresh();
									passwordSlider.hide();
									return;
								} else if ("lock_password_nine"
										.equals(SettingsStore
												.getInstance(context).getString(
														"lock_password_group"))) {
									passwordLayout
											.setVisibility(View.VISIBLE);
									passwordSlider.hide();
									return;
								}
							}

							// Reached when neither group branch above returned. These fallbacks
							// run only if a voice panel was built earlier.
							if (voiceLayout != null && voicePanel != null) {
								if (SettingsStore.getInstance(context)
										.getInt("lock_voice_second_pawwword") == 1) {
									// Either panel may be built, or none when no second password is stored.
									if (passwordLayout != null) {
										passwordLayout
												.setVisibility(View.VISIBLE);
									}
									if (passwordPanel != null) {
										passwordPanel.refresh();
									} else if (patternPanel != null) {
										patternPanel.refresh();
									}
									passwordSlider.hide();
									return;
								} else if ("".equals(SettingsStore
										.getInstance(context).getPassword(
												"lock_password_number"))) {
									voiceLayout
											.setVisibility(View.VISIBLE);
									voicePanel.refresh();
									voiceSlider.hide();
									return;
								} else if (passwordPanel != null) {
									passwordLayout
											.setVisibility(View.VISIBLE);
									passwordPanel.refresh();
									passwordSlider.hide();
									return;
								}
							}
						}
					}
				} else if (intent.getAction().equals(
						"action_settings_refresh")) {
					// A true "music_switcher" extra builds the operation panel the same way
					// onCreate does. A false extra tears it down.
					if (intent.getBooleanExtra("music_switcher", false)) {
						// A panel that is already set up keeps its one music view.
						if (ScreenSaverActivity.this.operationLayout != null) {
							return;
						}
						RelativeLayout.LayoutParams operationLayoutParams = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						// Inserted at index 0 so the music view sits below any other children of
						// the operation layout.
						musicView = new DefaultView(ScreenSaverActivity.this);
						ContainerLayout operationLayout = (ContainerLayout) getMainLayout()
								.findViewById(
										ResourceHelper.getId(
												ScreenSaverActivity.this,
												"screen_saver_layout_operation"));
						operationLayout.addView(musicView, 0,
								operationLayoutParams);
						operationLayout
								.setBackgroundDrawable(ImageLoader
										.getInstance(getApplicationContext())
										.getDrawable("screensaver_operation_bg_img.jpg",
												ResourcePaths
														.getResourceDir(getApplicationContext())));
						operationSlider.attach(
								getScreenSaverLayout(), operationLayout);
						operationSlider.duration = 300;
						operationSlider.setPanelListener(ScreenSaverActivity.this);
						operationSlider
								.setOffset(-1);
						ScreenSaverActivity.this.operationLayout = operationLayout;
					} else {
						if (ScreenSaverActivity.this.operationLayout != null) {
							ScreenSaverActivity.this.operationLayout
									.removeAllViews();
							ScreenSaverActivity.this.operationLayout
									.setBackgroundDrawable(null);
						}
						// Clearing the field makes the other methods skip the operation slider,
						// and lets a later true extra build the panel again.
						operationLayout = null;
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class can leave no main layout; then no panel is built.
		if (getMainLayout() == null) {
			return;
		}
		if (SettingsStore.getInstance(this).getBoolean("music_switcher")) {
			RelativeLayout.LayoutParams operationLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			musicView = new DefaultView(this);
			ContainerLayout operationLayout = (ContainerLayout) getMainLayout()
					.findViewById(
							ResourceHelper.getId(this,
									"screen_saver_layout_operation"));
			operationLayout.addView(musicView, 0, operationLayoutParams);
			operationLayout.setBackgroundDrawable(ImageLoader
					.getInstance(this).getDrawable(
							"screensaver_operation_bg_img.jpg",
							ResourcePaths.getResourceDir(getApplicationContext())));
			operationSlider.attach(getScreenSaverLayout(), operationLayout);
			operationSlider.duration = 300;
			operationSlider.setPanelListener(this);
			operationSlider
					.setOffset(-1);
			this.operationLayout = operationLayout;

			// Shows the swipe-up hint toast on the first two launches with music on. The
			// "show_time" counter in the private "user_sp" preferences goes 0 to 1 to 2, after
			// which showTime < 2 is false. commit writes the value before continuing.
			SharedPreferences prefs = getSharedPreferences("user_sp",
					Context.MODE_PRIVATE);
			int showTime = prefs.getInt("show_time", 0);
			if (showTime < 2) {
				Toast.makeText(this, "空白处向上滑拉出快捷栏哦！", Toast.LENGTH_LONG)
						.show();
				showTime++;
				prefs.edit().putInt("show_time", showTime).commit();
			}
		}
		// In voice mode the voice panel is built first, then a secondary panel chosen by
		// "lock_voice_second_pawwword" (1 pattern, 2 keypad). Other groups build only their own
		// panel.
		if ("lock_password_voice".equals(SettingsStore.getInstance(this)
				.getString("lock_password_group"))) {
			setupVoiceLayout();

			setupPasswordLayout(true);
		} else {
			setupPasswordLayout(false);
		}
		// When isTestMarket is true, testImage is pinned top-left as a square one tenth of the screen width
		// (1080 px wide gives 108x108). onNewIntent removes it once isTestMarket turns false.
		if (LockScreenUtil.isTestMarket(getApplicationContext())) {
			testImage = new ImageView(this);
			testImage.setImageResource(ResourceHelper.getDrawableId(this, "image_test"));
			RelativeLayout mainLayout = (RelativeLayout) getMainLayout();
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					ScreenInfo.screenWidth / 10, ScreenInfo.screenWidth / 10);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mainLayout.addView(testImage, params);
		}
		IntentFilter settingsfilter = new IntentFilter("screen_set_finish");
		settingsfilter.addAction("action_settings_refresh");
		getApplicationContext().registerReceiver(settingsReceiver,
				settingsfilter);
	}

	/**
	 * Builds the password panel once. When passwordLayout is set, the method returns without doing
	 * anything. The pattern branch is taken for the nine-point group, or, with secondPassword,
	 * when the second-password setting is 1. It returns without building if no pattern is stored.
	 * The keypad branch is taken for the numeric group, or the setting 2 with secondPassword, and
	 * requires a stored number. Example: group "lock_password_voice", secondPassword true, setting
	 * 2, number stored: the keypad is built.
	 */
	private final void setupPasswordLayout(boolean secondPassword) {
		if (passwordLayout == null) {
			if ("lock_password_nine".equals(SettingsStore.getInstance(
					this).getString("lock_password_group"))
					|| (secondPassword && 1 == SettingsStore
							.getInstance(this).getInt("lock_voice_second_pawwword"))) {
				if ("".equals(SettingsStore.getInstance(this).getPassword(
						"lock_password_nine"))) {
					return;
				}
				ContainerLayout passwordLayout = (ContainerLayout) getMainLayout()
						.findViewById(
								ResourceHelper.getId(this,
										"screen_saver_layout_password"));
				passwordLayout.setBackgroundDrawable(ImageLoader
						.getInstance(this).getDrawable("screensaver_operation_bg_img.jpg",
								ResourcePaths.getResourceDir(getApplicationContext())));
				patternPanel = new PatternPanel(this);
				patternPanel.setCallback(this);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				passwordLayout.addView(patternPanel.getView(), 0, params);
				passwordLayout.invalidate();
				// The field is assigned only after the panel view is added, so its null check
				// doubles as the built flag.
				this.passwordLayout = passwordLayout;
				passwordSlider.attach(getScreenSaverLayout(), passwordLayout);
				passwordSlider.duration = 300;
				passwordSlider.setPanelListener(this);
				passwordSlider
						.setOffset(-1);
				// Refreshed last, once the panel sits in the layout, to load the expected pattern
				// and the change-button state.
				patternPanel.refresh();
			} else if (("lock_password_number".equals(SettingsStore
					.getInstance(this).getString("lock_password_group")) || (secondPassword && 2 == SettingsStore
					.getInstance(this).getInt("lock_voice_second_pawwword")))
					&& !"".equals(SettingsStore.getInstance(this).getPassword(
							"lock_password_number"))) {
				ContainerLayout passwordLayout = (ContainerLayout) getMainLayout()
						.findViewById(
								ResourceHelper.getId(this,
										"screen_saver_layout_password"));
				passwordLayout.setBackgroundDrawable(ImageLoader
						.getInstance(this).getDrawable("screensaver_operation_bg_img.jpg",
								ResourcePaths.getResourceDir(getApplicationContext())));
				passwordPanel = new PasswordPanel(this);
				passwordPanel.setCallback(this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				passwordLayout.addView(passwordPanel.getView(), 0, params);

				passwordLayout.invalidate();

				this.passwordLayout = passwordLayout;
				passwordSlider.attach(getScreenSaverLayout(), passwordLayout);
				passwordSlider.duration = 300;
				passwordSlider.setPanelListener(this);
				passwordSlider
						.setOffset(-1);
				// Loads the expected number and decides whether the change button shows.
				passwordPanel.refresh();
			}
		}
	}

	@Override
	final protected void unlock(Intent intent) {
		// The DataCollector event is reported only after the base class unlock has run.
		super.unlock(intent);
		DataCollector.getInstance(getApplicationContext()).reportEvent("锁屏显示");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (musicView != null) {
			musicView.resumeWidget();
		}
	}

	@Override
	public void beforeLaunch() {
		String path = ResourcePaths.getSkinPath(this);
		// The skin path comes from ResourcePaths, and the skin loader is registered with
		// ImageCacheManager.
		getSkinLoader();
		setSkinPath(path);
		ImageCacheManager.getInstance().registerCache(getSkinLoader());

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While any slider is open, onPanelOpened has disabled the screensaver layout. An
		// ACTION_UP arriving then closes every built slider and consumes the event. A failing cast
		// to SSLayout is ignored.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getScreenSaverLayout() != null
				&& !getScreenSaverLayout().isEnabled()) {
			if (operationLayout != null) {
				operationSlider.close();
			}
			if (passwordLayout != null) {
				passwordSlider.close();
				try {
					((SSLayout) getScreenSaverLayout()).resetState();
				} catch (Exception e) {
				}
			}
			if (voiceLayout != null) {
				voiceSlider.close();
				try {
					((SSLayout) getScreenSaverLayout()).resetState();
				} catch (Exception e) {
				}
			}
			return true;
		} else {
			// Other touches reach the operation slider only when its layout is taller than 100
			// pixels; before layout its height is 0.
			if (operationLayout != null && operationLayout.getHeight() > 100) {
				operationSlider.handleTouch(event);
			}
		}
		return super.onTouchEvent(event);
	}

	private void setupVoiceLayout() {
		// Builds the voice panel once. Later calls do nothing while voiceLayout is set.
		if (voiceLayout == null) {
			ContainerLayout voiceLayout = (ContainerLayout) getMainLayout()
					.findViewById(
							ResourceHelper.getId(this,
									"screen_saver_layout_voice"));
			voiceLayout.setBackgroundDrawable(ImageLoader
					.getInstance(this).getDrawable("screensaver_operation_bg_img.jpg",
							ResourcePaths.getResourceDir(getApplicationContext())));
			voicePanel = new VoicePanel(this);
			voicePanel.setCallback(this);

			// The panel takes the background's minimum height, for example 600 px. When there is
			// no background, getBackground throws, the height stays 0, and the panel wraps its
			// content instead.
			int minHeight = 0;
			try {
				minHeight = voiceLayout.getBackground().getMinimumHeight();
			} catch (Exception e) {
			}
			RelativeLayout.LayoutParams params;
			if (minHeight == 0) {
				params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			} else {
				params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, minHeight);
			}
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			voiceLayout.addView(voicePanel.getView(), 0, params);
			this.voiceLayout = voiceLayout;
			voiceSlider.attach(getScreenSaverLayout(), voiceLayout);
			voiceSlider.duration = 300;
			voiceSlider.setPanelListener(this);
			voiceSlider
					.setOffset(-1);
			voicePanel.refresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the operation panel only when that slider's state is 0. Volume keys get
		// default handling. Every other key, and Back in any other state, is consumed and does
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && operationLayout != null
				&& operationSlider.getState() == 0) {
			operationSlider.close();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onPostUnlock(Intent intent) {
		unlockIntent = intent;
		// The group value also serves as the getPassword key. For example, "lock_password_number"
		// reads the stored number.
		String typeString = SettingsStore.getInstance(this).getString(
				"lock_password_group");
		if ("lock_password_voice".equals(typeString)) {
			// Voice mode opens the voice panel only when startVoiceRecognition returns true and a
			// voice phrase is stored. Failing that, it opens the secondary panel if the
			// second-password setting is not 0 and a pattern or a number is stored. Otherwise it
			// unlocks at once.
			if (VoiceController.getInstance(this).startVoiceRecognition(this)
					&& !"".equals(SettingsStore.getInstance(this).getPassword(
							"lock_password_voice"))) {
				// The password slider is hidden unless its state is 1, so the voice panel is the
				// only one that opens.
				if (passwordLayout != null && 1 != passwordSlider.getState()) {
					passwordSlider.hide();
				}
				setupVoiceLayout();
				// A false result means there was no operation panel to close first, so the panel
				// is reset and opened at once.
				if (!closeSliderLater(voiceSlider)) {
					resetPanels();
					voiceSlider.open();
				}
			} else if (SettingsStore.getInstance(this).getInt(
					"lock_voice_second_pawwword") != 0
					&& (!"".equals(SettingsStore.getInstance(this).getPassword(
							"lock_password_nine")) || !"".equals(SettingsStore
							.getInstance(this).getPassword("lock_password_number")))) {
				if (voiceLayout != null && 1 != voiceSlider.getState()) {
					voiceSlider.hide();
				}
				if (passwordLayout == null) {
					setupPasswordLayout(true);
				}
				if (!closeSliderLater(passwordSlider)) {
					resetPanels();
					passwordSlider.open();
				}
				// Both panel checks run because the secondary panel may be either kind. Refreshing
				// reloads the expected value.
				if (passwordPanel != null) {
					passwordPanel.refresh();
				}
				if (patternPanel != null) {
					patternPanel.refresh();
				}
			} else {
				unlock(unlockIntent);
			}
		} else {
			// Non-voice groups open the password panel only if one was built and a password for
			// the group is stored. Otherwise unlock runs with the saved intent.
			if (passwordLayout != null
					&& !"".equals(SettingsStore.getInstance(this).getPassword(
							typeString))) {
				if (voiceLayout != null) {
					voiceSlider.hide();
				}
				if (!closeSliderLater(passwordSlider)) {
					resetPanels();
					passwordSlider.open();
				}
			} else {
				unlock(unlockIntent);
			}
		}
	}

	/**
	 * Resets only the first panel found, checking pattern, then keypad, then voice. With a voice
	 * panel plus a secondary panel, the voice step is never reached.
	 */
	final void resetPanels() {
		if (patternPanel != null) {
			patternPanel.resetHint();
		} else if (passwordPanel != null) {
			passwordPanel.resetInput();
		} else if (voicePanel != null) {
			voicePanel.doNothing();
		}
	}

	/**
	 * Called from the voice panel's icon. It closes the voice slider and builds the secondary
	 * panel if needed. The reset and the opening wait 380 ms, which is longer than the 300 ms
	 * slide duration set on each slider.
	 */
	@Override
	public void changeUnLock() {
		if (voiceLayout != null) {
			voiceSlider.close();
		}
		setupPasswordLayout(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				resetPanels();
				passwordSlider.open();
			}
		}, 380);
	}

	@Override
	public void onDeciphering() {
		// Unlocks with the intent that onPostUnlock saved; it is null if onPostUnlock never ran.
		unlock(unlockIntent);
	}

	// Closes the operation panel first and opens the given one once it has slid away.
	private final boolean closeSliderLater(final SlidingPanel slider) {
		// Defers only when an operation panel exists and its slider state is not 1. The return
		// value tells the caller whether it must still open the slider itself.
		if (operationLayout != null && 1 != operationSlider.getState()) {
			operationSlider.close();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					slider.open();
				}
			}, 380);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every built slider is hidden and its layout made invisible. onPostUnlock or the receiver
		// shows them again later.
		if (musicView != null) {
			musicView.pauseWidget();
		}
		if (operationLayout != null) {
			operationSlider.hide();
			operationLayout.setVisibility(View.INVISIBLE);
		}
		if (passwordLayout != null) {
			passwordSlider.hide();
			passwordLayout.setVisibility(View.INVISIBLE);
		}
		if (voiceLayout != null) {
			voiceSlider.hide();
			voiceLayout.setVisibility(View.INVISIBLE);
		}

		if (voicePanel != null) {
			// Puts the voice panel back to its idle, enabled state.
			voicePanel.stopRecognition();
		}
	}

	@Override
	public void onPanelOpened(SlidingPanel panel) {
		// One listener serves all three sliders. Any opening disables the screensaver layout, and
		// any closing enables it again.
		getScreenSaverLayout().setEnabled(false);
	}

	@Override
	public void onPanelClosed(SlidingPanel panel) {
		getScreenSaverLayout().setEnabled(true);
	}

	@Override
	public void onRestoreUnlock() {
		// Called by the keypad's change button. It acts only when both voice and password layouts
		// exist and the password slider's state is not 1. PanelResetTask then runs 380 ms later.
		if (voiceLayout != null && passwordLayout != null
				&& 1 != passwordSlider.getState()) {
			passwordSlider.close();
			new Handler().postDelayed(new PanelResetTask(this), 380);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (testImage != null && !LockScreenUtil.isTestMarket(getApplicationContext())) {
			try {
				// A failed removal is ignored, and the reference is dropped either way.
				getMainLayout().removeView(testImage);
			} catch (Exception e) {
			}
			testImage = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Layouts lose their children and backgrounds first. Panels and sliders are released next,
		// and the receiver is unregistered before the base class runs onDestroy.
		musicView = null;
		if (operationLayout != null) {
			operationLayout.removeAllViews();
			operationLayout.setBackgroundDrawable(null);
		}
		if (passwordLayout != null) {
			passwordLayout.removeAllViews();
			passwordLayout.setBackgroundDrawable(null);

		}
		if (voiceLayout != null) {
			voiceLayout.removeAllViews();
			voiceLayout.setBackgroundDrawable(null);
		}
		if (passwordPanel != null) {
			passwordPanel.release();
		}
		if (patternPanel != null) {
			patternPanel.release();
		}
		if (voicePanel != null) {
			voicePanel.release();
		}
		if (passwordSlider != null) {
			passwordSlider.release();
		}
		if (operationSlider != null) {
			operationSlider.release();
		}
		if (voiceSlider != null) {
			voiceSlider.release();
		}
		getApplicationContext().unregisterReceiver(settingsReceiver);
		super.onDestroy();
	}
}
