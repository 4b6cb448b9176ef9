/*
 * Shows a resource's detail panel: supported uses, author, size, download count, time and point
 * cost, plus tappable wallpaper and skin checkboxes. The constructor inflates the layout, looks up
 * the views by name and sets the point-unit label after initializing StatsHelper. bind fills the
 * views from a CommonResource and the purchase state. onClick toggles the two check flags, which
 * isWallpaperSelected and isSkinSelected read back together with the current section visibility.
 * getResourceId gives "-1" until bind has stored an id.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.da.wrapper.PurchaseManager;
import com.fentalix.da.wrapper.StatsSession;
import com.fentalix.da.wrapper.activity.StatsHelper;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

public class MessageHintView extends LinearLayout implements View.OnClickListener {

	private LinearLayout wallpaperLayout;
	private ImageView wallpaperImage;
	private LinearLayout skinLayout;
	private ImageView skinImage;
	private TextView authorText;
	private TextView sizeText;
	private TextView noSupportText;
	private LinearLayout downloadLayout;
	private TextView downloadCountText;
	private LinearLayout pointLayout;
	private TextView timeText;
	private TextView pointText;
	private TextView unitText;
	/**
	 * These flags are toggled only by onClick. bind resets neither them nor the checkbox images,
	 * so a check carries over to the next resource bound while its section is visible.
	 */
	private boolean wallpaperChecked = false;
	private boolean skinChecked = false;
	private String resourceId;

	public MessageHintView(Context context, AttributeSet set) {
		super(context, set);
		LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(
				ResourceHelper.getLayoutId(getContext(),
						"layout_spdetail_middle_text"), null);
		wallpaperLayout = (LinearLayout) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_layout_wallpaper"));
		wallpaperImage = (ImageView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_image_wallpaper"));
		wallpaperImage.setOnClickListener(this);
		skinLayout = (LinearLayout) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_layout_shortcut_skin"));
		skinImage = (ImageView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_image_shortcut_skin"));
		skinImage.setOnClickListener(this);
		noSupportText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_nosupport"));
		authorText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_author"));
		sizeText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_size"));
		downloadLayout = (LinearLayout) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_middle_layout_download"));
		downloadCountText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_mian_middle_text_number"));
		pointLayout = (LinearLayout) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_middle_layout_point"));
		timeText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_time"));
		unitText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_unit"));
		// StatsHelper is initialized before it is asked for the point unit. The unit labels the
		// point value and is followed by a colon.
		StatsHelper.init(getContext());
		String unit = String.valueOf(StatsHelper.getPointUnit());
		unitText.setText(new StringBuilder(unit).append(":")
				.toString());
		pointText = (TextView) baseLayout.findViewById(ResourceHelper
				.getId(getContext(), "spdetail_main_middle_text_point"));
		this.addView(baseLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public final void bind(CommonResource res, boolean freeDownloadWithCopyright,
			StatsSession statsSession, boolean userCanNotDownLoad) {
		resourceId = res.getResourceId();
		if (res.getInnerWallpaper()) {
			wallpaperLayout.setVisibility(VISIBLE);
		} else {
			wallpaperLayout.setVisibility(GONE);
		}
		if (res.isSkin()) {
			skinLayout.setVisibility(VISIBLE);
		} else {
			skinLayout.setVisibility(GONE);
		}
		// The no-support note appears only when the resource is neither a skin nor an inner
		// wallpaper.
		if (!res.isSkin() && !res.getInnerWallpaper()) {
			noSupportText.setVisibility(VISIBLE);
		} else {
			noSupportText.setVisibility(GONE);
		}
		authorText.setText(res.getResourceAuthor());
		String size = res.getResourceSize();
		// A null size leaves the size empty; the details below are shown either way.
		if (size != null) {
			// keep one decimal and shorten the unit, e.g. "1.52MB" -> "1.5M"
			if (size.endsWith("MB")) {
				int index = size.lastIndexOf(".");
				if (index != -1) {
					size = size.substring(0, index + 2) + "M";
				} else {
					// Without a dot only the trailing "B" is dropped, e.g. "15MB" becomes "15M".
					// Sizes in other units are shown as given.
					size = size.substring(0, size.length() - 1);
				}
			} else if (size.endsWith("KB")) {
				int index = size.lastIndexOf(".");
				if (index != -1) {
					size = size.substring(0, index + 2) + "K";
				} else {
					size = size.substring(0, size.length() - 1);
				}
			}
		}
		sizeText.setText(size);
		// When the user cannot download, the download count is hidden and left unchanged.
		if (userCanNotDownLoad) {
			downloadLayout.setVisibility(GONE);
		} else {
			downloadLayout.setVisibility(VISIBLE);
			int downloadPoint = res.getDownloadPoint();
			// Counts above 10000 show whole ten-thousands plus a fixed suffix, e.g. 25000 gives
			// "2". A count of exactly 10000 is shown in full.
			if (downloadPoint > 10000) {
				downloadCountText.setText(downloadPoint / 10000 + "\u4e07");
			} else {
				downloadCountText.setText(String.valueOf(downloadPoint));
			}
		}
		timeText.setText(res.getLastOperationTime());
		if (!freeDownloadWithCopyright
				&& !PurchaseManager.getInstance(getContext())
						.isPurchased(statsSession)) {
			pointLayout.setVisibility(VISIBLE);
			pointText.setText(new StringBuilder(String.valueOf(res
					.getPayPoint())).toString());
		} else {
			pointLayout.setVisibility(GONE);
		}
	}

	public final boolean isWallpaperSelected() {
		// A checked box counts only while its section is visible for the bound resource.
		return wallpaperChecked && wallpaperLayout.getVisibility() == VISIBLE;
	}

	public final boolean isSkinSelected() {
		return skinChecked && skinLayout.getVisibility() == VISIBLE;
	}

	public final String getResourceId() {
		// Gives "-1" before any bind, or when the bound resource had no id.
		return resourceId == null ? "-1" : resourceId;
	}

	public final void clearChildren() {
		// Any exception from removing the children is ignored.
		try {
			removeAllViews();
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v == wallpaperImage) {
			// Each tap flips the flag and swaps the checkbox drawable to match it.
			if (wallpaperChecked) {
				wallpaperChecked = false;
				wallpaperImage
						.setImageResource(ResourceHelper.getDrawableId(
								getContext(), "image_checkbox_1_off"));
			} else {
				wallpaperChecked = true;
				wallpaperImage
						.setImageResource(ResourceHelper.getDrawableId(
								getContext(), "image_checkbox_1_on"));
			}
		} else if (v == skinImage) {
			if (skinChecked) {
				skinChecked = false;
				skinImage
						.setImageResource(ResourceHelper.getDrawableId(
								getContext(), "image_checkbox_1_off"));
			} else {
				skinChecked = true;
				skinImage
						.setImageResource(ResourceHelper.getDrawableId(
								getContext(), "image_checkbox_1_on"));
			}
		}
	}

}
