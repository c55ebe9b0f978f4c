/*
 * Declares the JNI entry points of the naboo-wp-common library, which is loaded once when the
 * class is initialized. createContext returns the handle that every other method takes as its
 * first argument.
 */
package com.oplus.hy.wallpaper.lib;

import android.content.res.AssetManager;
import android.view.Surface;

class NativeLib {
    static {
        System.loadLibrary("naboo-wp-common");
    }

    public static native void move(long jniHandle, int x, int y);

    public static native void zoom(long jniHandle, float delta);

    public static native void swipe(long jniHandle, int xDown, int xUp);

    public static native void resume(long jniHandle);

    public static native void simpleTouch(long jniHandle, int x, int y);

    public static native void createSurface(long jniHandle, Surface surface, String wallpaper);

    public static native void resize(long jniHandle, int width, int height);

    public static native void destroySurface(long jniHandle);

    public static native void release(long jniHandle, int x, int y);

    public static native void pause(long jniHandle);

    /**
     * Returns a handle that VKSurfaceView treats as absent when it is 0.
     */
    public static native long createContext(AssetManager assetManager);

    public static native void destroyContext(long jniHandle);
}
