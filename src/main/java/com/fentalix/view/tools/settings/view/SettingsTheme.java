package com.fentalix.view.tools.settings.view;

// SKELETON: to be written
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
}
