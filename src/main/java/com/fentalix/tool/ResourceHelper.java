package com.fentalix.tool;

import android.content.Context;

/**
 * Looks resources up by name, so the code needs no generated R class.
 */
public final class ResourceHelper {

	private static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, "color");
	}

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static int id(Context context, String name) {
		return getViewId(context, name);
	}

	public static int layout(Context context, String name) {
		return getLayoutId(context, name);
	}

	public static int string(Context context, String name) {
		return getStringId(context, name);
	}

	public static int drawable(Context context, String name) {
		return getDrawableId(context, name);
	}
}
