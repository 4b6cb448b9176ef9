package com.fentalix.view.tools.settings.view;

import android.content.res.ColorStateList;

/**
 * 设置界面的样式，由各设置页在setContentView之前设定，设置控件创建时读取。
 * 颜色数组：[0]正常，[1]不可用
 */
public class SettingsTheme {
	public static int primaryTextSize;
	public static int secondaryTextSize;
	public static int[] primaryTextColors;
	public static int[] secondaryTextColors;
	public static int dialogTextSize;
	public static int[] dialogTextColors;
	public static int[] dialogItemTextColors;
	public static int dialogBackground;
	public static int dialogMessageBackground;
	public static int dialogTitleBackground;
	public static int updateNoticeIcon;
	public static int radioButtonIcon;
	public static int checkboxIcon;
	public static int dialogRadioButtonIcon;
	public static int buttonTextSize;
	public static int buttonBackground;
	public static int buttonTextColor;
	public static int arrowIcon;

	/* 由[正常, 不可用]两种颜色得到文字颜色 */
	public static ColorStateList colors(int[] colors) {
		return new ColorStateList(new int[][] { new int[] { -android.R.attr.state_enabled }, new int[0] },
				new int[] { colors[1], colors[0] });
	}
}
