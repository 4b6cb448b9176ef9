/*
 * A manual run that brings MainActivity up under Robolectric with Wi-Fi set, waits for its first
 * dialog, prints the visible texts of the main window and of each shown dialog, then draws the
 * window into a PNG. TestBase supplies the reset singletons and the server setting; NATIVE
 * graphics mode and the fixed screen qualifiers give the drawn bitmap real pixels and a known
 * screen size.
 */
package com.fentalix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host: Robolectric runs MainActivity against the server stand-in, prints
 * the texts it shows and saves a screenshot as target/main-screen.png. Not part of the test run:
 * mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends TestBase {

	@Test
	public void start() throws Exception {
		// Wi-Fi is set before the activity is built, so code that runs during setup sees a
		// connection.
		setNetwork(ConnectivityManager.TYPE_WIFI);
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// Runs posted main-thread work for up to 5 s until a dialog shows; after the time is up it
		// goes on without failing.
		idleUntil(() -> !ShadowDialog.getShownDialogs().isEmpty(), 5000);
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server().getUrl() + ")");
		printTexts(screen);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("== dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		// The bitmap takes the decor view's laid-out width and height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk: a shown TextView with non-empty text is printed, then each child of a
	 * ViewGroup is visited in order, so texts appear in tree order.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
