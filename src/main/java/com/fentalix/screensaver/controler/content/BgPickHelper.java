/*
 * Lets the user pick a background from the gallery in three calls that share the static target.
 * prepare names a new file in the background directory. pickImage asks a gallery app to crop to
 * screen proportions and write the result there. takePicked, once that file exists, stores its
 * name as the chosen background and clears target.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 从图库选一张图片做背景：图库把裁好的图片直接写进背景目录，它就成为一张本地背景，
 * 回到列表时（takePicked）成为选中的背景。
 */
public class BgPickHelper {
	private static File target;

	/* 准备背景目录和新图片的文件 */
	public static void prepare(Context context) {
		File dir = ContentManager.getBackgroundDir(context);
		dir.mkdirs();
		// The millisecond time in the name keeps a new pick from overwriting an earlier one.
		target = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
	}

	/* 打开图库，按屏幕比例裁剪，结果写到prepare准备的文件 */
	public static void pickImage(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", dm.widthPixels);
		intent.putExtra("aspectY", dm.heightPixels);
		intent.putExtra("outputX", dm.widthPixels);
		intent.putExtra("outputY", dm.heightPixels);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// target must already be set by prepare; the gallery writes the cropped JPEG to this file
		// instead of returning data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
		context.startActivity(intent);
	}

	/* 图库已写好图片时，它成为选中的背景；返回是否有新图片 */
	public static boolean takePicked(Context context) {
		// Returns false when prepare never ran, the user backed out, or nothing was written;
		// target is kept for a later try.
		if (target == null || !target.isFile()) {
			return false;
		}
		context.getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE).edit()
				.putString("bgs_choose_id", target.getName()).commit();
		target = null;
		return true;
	}
}
