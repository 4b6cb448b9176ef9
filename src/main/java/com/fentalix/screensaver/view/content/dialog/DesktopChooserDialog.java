/*
 * Shows a dialog that lists the device's launcher apps as radio rows and stores the chosen app's
 * package under the "false_desktop" key of HomeLaunchManager. The constructor builds the window
 * and calls buildAppList. buildAppList queries the launchers, skips some entries, pre-checks the
 * one already stored and keeps the full query result in resolveInfos. The row and button listeners
 * and the confirm button's listener each receive the dialog. selectedIndex records the pick as an
 * index into resolveInfos, and saveSelection writes that package and closes the dialog.
 */
package com.fentalix.screensaver.view.content.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.screensaver.controler.tools.HomeLaunchManager;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.view.SettingsButton;
import com.fentalix.view.tools.settings.view.SettingsRadioButton;
import com.fentalix.view.tools.settings.view.SettingsTextView;
import com.fentalix.view.tools.settings.view.SettingsTheme;
import com.fentalix.view.tools.settings.view.SettingsTitleView;

import java.util.List;

public final class DesktopChooserDialog extends Dialog {
	/**
	 * -1 means nothing is chosen. Otherwise it is an index into resolveInfos, which still contains
	 * the skipped entries, so it matches the radio and row ids rather than a row's position in the
	 * group.
	 */
	int selectedIndex = -1;
	private ScrollView scrollView;
	RadioGroup group;
	private List<ResolveInfo> resolveInfos;

	public DesktopChooserDialog(final Context context) {
		super(context);
		final Window window = getWindow();
		// The title feature is dropped before any content is set. A ColorDrawable made with no
		// argument is transparent, so only the themed background of the inner layout shows.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout innerLayout = new LinearLayout(getContext());
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		innerLayout.setLayoutParams(params);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);
		layout.setBackgroundResource(SettingsTheme.dialogBackground);
		layout.setPadding(10, 10, 10, 10);

		final SettingsTitleView title = new SettingsTitleView(getContext());
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 10, 0, 10);
		innerLayout.addView(title, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams params1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View resolves = buildAppList();
		// Measuring with UNSPECIFIED gives the list its full natural height, with every row
		// counted, before the cap below is applied.
		resolves.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = resolves.getMeasuredHeight();
		// the list takes at most two thirds of the screen height
		if(height > (getWindow().getWindowManager().getDefaultDisplay().getHeight() << 1) / 3) {
			// Shifting left by one doubles the height and the division takes a third, so a
			// 1280-pixel display caps the list at 853 pixels. A shorter list keeps WRAP_CONTENT.
			params1.height = (getWindow().getWindowManager().getDefaultDisplay().getHeight() << 1) / 3;
		}
		params1.leftMargin = 5;
		params1.rightMargin = 5;
		params1.topMargin = 5;
		layout.addView(resolves, params1);
		final SettingsButton btn = new SettingsButton(getContext());
		btn.setOnClickListener(new ConfirmClickListener(this));
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 5;
		params2.rightMargin = 5;
		params2.bottomMargin = 5;
		params2.topMargin = 5;
		layout.addView(btn, params2);
		innerLayout.addView(layout);
		title.setText(getContext().getString(ResourceHelper.getStringId(getContext(),
				"settings_set_third_step")));
		btn.setText("\u786e\u5b9a");
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		innerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		getWindow().setContentView(
				innerLayout,
				lp);
	}

	/**
	 * Builds the scrollable radio list and fills resolveInfos. It must run before saveSelection,
	 * which indexes that list.
	 */
	private View buildAppList() {

		scrollView = new ScrollView(getContext());
		resolveInfos = NetworkUtil
				.queryLaunchers(getContext());

		group = new RadioGroup(getContext());
		group.setOrientation(LinearLayout.VERTICAL);
		group.setId(0);
		group.setFocusable(false);
		PackageManager pm = getContext().getPackageManager();
		// Ids use the index i in resolveInfos, so skipped entries leave gaps in the ids and never
		// appear as rows.
		for (int i = 0; i < resolveInfos.size(); i++) {
			String desktopPackage = resolveInfos.get(i).activityInfo.applicationInfo.packageName;
			// The app's own launcher entry is never offered.
			if (desktopPackage.equals(getContext().getPackageName()))
				continue;
			String resolveName = resolveInfos.get(i).activityInfo.loadLabel(pm).toString();
			// Entries whose label ends with this fixed suffix are skipped as well.
			if(resolveName.endsWith("\u9501\u5c4f"))
				continue;
			// The radio buttons sit inside row layouts rather than directly in the RadioGroup, so
			// the group's own single-choice handling does not reach them. Any exclusivity has to
			// come from the click listeners.
			final SettingsRadioButton rb = new SettingsRadioButton(getContext());
			rb.setId(i);
			rb.setOnClickListener(new DesktopClickListener(
					this, rb));
			ImageView iconView = new ImageView(getContext());
			LayoutParams softwareIconParams = new LayoutParams(
					80, 80);
			LayoutParams params1 = new LayoutParams(softwareIconParams);
			iconView.setScaleType(ScaleType.FIT_XY);
			iconView.setImageDrawable(resolveInfos.get(i).activityInfo.loadIcon(pm));
			SettingsTextView textView = new SettingsTextView(getContext());
			textView.setText(resolveName);
			textView.setTextSize(24);
			textView.setGravity(Gravity.CENTER);
			LinearLayout softwareListItem = new LinearLayout(getContext());
			softwareListItem.setOrientation(LinearLayout.HORIZONTAL);
			softwareListItem.setId(i);
			softwareListItem.addView(rb);
			softwareListItem.addView(iconView, params1);
			softwareListItem.addView(textView);
			softwareListItem.setGravity(Gravity.CENTER_VERTICAL);
			softwareListItem.setOnClickListener(new RowClickListener(
					this, softwareListItem));
			group.addView(softwareListItem, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			// The stored package is read on every pass. A match checks that row and sets
			// selectedIndex, so nothing starts checked if no package is stored or the stored
			// launcher is not listed.
			String name = HomeLaunchManager.getInstance(getContext())
					.getString("false_desktop");
			if (name != null && name.equals(desktopPackage)) {
				rb.setChecked(true);
				selectedIndex = i;
			}
		}
		scrollView.addView(group,
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	/**
	 * Does nothing while selectedIndex is -1 or out of range, which leaves the dialog open and the
	 * stored value unchanged. Otherwise it stores the package and dismisses the dialog.
	 */
	public final void saveSelection() {
		if (selectedIndex >= 0 && selectedIndex < resolveInfos.size()) {
			String desktopPackage = resolveInfos.get(selectedIndex).activityInfo.applicationInfo.packageName;
			HomeLaunchManager.getInstance(getContext()).putString("false_desktop",
					desktopPackage);
			dismiss();
		}
	}
}
