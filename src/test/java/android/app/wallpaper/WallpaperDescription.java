package android.app.wallpaper;

/**
 * Test-only placeholder for the API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names
 * in its fields and methods: without it the SDK 35 sandbox cannot load that shadow, and every use
 * of WallpaperManager fails with NoClassDefFoundError. Nothing creates or reads it on SDK 35.
 */
public final class WallpaperDescription {
}
