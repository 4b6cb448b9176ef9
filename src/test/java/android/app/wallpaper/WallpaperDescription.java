package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names; the
 * SDK 35 android-all lacks it, so WallpaperManager.getInstance fails without it. Empty: only its
 * name is needed.
 */
public class WallpaperDescription {
}
