package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class of Android 16, which SDK 35 lacks,
 * so WallpaperManager can't load in the sandbox without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
