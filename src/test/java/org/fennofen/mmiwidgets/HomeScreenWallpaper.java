/*
 * Stands in for the device's WallpaperManager under Robolectric, so a test can switch on the
 * wallpaper preview and then find this exact drawable as the screen's background.
 */
package org.fennofen.mmiwidgets;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's wallpaper service for the tests: Robolectric's own shadow of WallpaperManager
 * needs a class that SDK 35 lacks. The wallpaper is one plain colour.
 */
@Implements(WallpaperManager.class)
public class HomeScreenWallpaper {
    /**
     * One shared instance, so a test can use assertSame to check that the screen shows this very
     * object.
     */
    static final Drawable WALLPAPER = new ColorDrawable(0xFF3366CC);

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // The context is ignored. Each call builds a new manager through reflection, and this
        // shadow answers getDrawable for every one of them.
        return ReflectionHelpers.callConstructor(WallpaperManager.class);
    }

    @Implementation
    protected Drawable getDrawable() {
        return WALLPAPER;
    }
}
