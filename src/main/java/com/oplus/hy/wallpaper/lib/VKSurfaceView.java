/*
 * Bridges a wallpaper surface and touch input to a native renderer through a handle created in the
 * constructor. The owner calls surfaceCreated, surfaceChanged and surfaceDestroyed with its own
 * SurfaceHolder, and onPause and onResume as visibility changes. destroyContext is called last and
 * leaves the handle at 0. Touch events become native tap, move, swipe, release and zoom calls,
 * with a ScaleGestureDetector measuring pinches.
 */
package com.oplus.hy.wallpaper.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VKSurfaceView extends SurfaceView {

    private static final String TAG = "VKSurfaceView";

    /**
     * Native context handle from NativeLib.createContext; set to 0 once destroyed.
     */
    private long jniHandle;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Finger span at the last scale step; 0 means the current pinch has no earlier step yet.
     */
    private float mPreviousSpan;
    /**
     * Square root of width times height, set in surfaceChanged and used to scale pinch deltas; for
     * 1080 by 2400 it is about 1610.
     */
    private float mWidthHeightRoot;

    private String wallpaperId;

    private int mXDown;
    private int mWidth;
    private int mHeight;

    /**
     * Set when a second finger lands and cleared at ACTION_UP; while set, it blocks swipe and
     * release for that gesture.
     */
    private boolean mTwoFingersDown = false;

    public VKSurfaceView(Context context, String wallpaperId) {
        super(context);

        this.wallpaperId = wallpaperId;

        final AssetManager assetManager = context.getAssets();

        mXDown = 0;
        mWidth = 0;
        mHeight = 0;

        jniHandle = NativeLib.createContext(assetManager);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public void surfaceCreated(SurfaceHolder holder) {
        final Surface surface = holder.getSurface();
        Log.d(TAG, String.format("VkSurfaceView(%d)::surfaceCreated", System.identityHashCode(this)));
        // The wallpaper ID given at construction is passed to native code with each new surface.
        NativeLib.createSurface(jniHandle, surface, wallpaperId);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWidth = width;
        mHeight = height;
        mWidthHeightRoot = (float) Math.sqrt(width * height);
        NativeLib.resize(jniHandle, width, height);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, String.format("VkSurfaceView(%d)::surfaceDestroyed", System.identityHashCode(this)));
        NativeLib.destroySurface(jniHandle);
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, String.format("VkSurfaceView(%d)::onAttachedToWindow", System.identityHashCode(this)));
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, String.format("VkSurfaceView(%d)::onDetachedFromWindow", System.identityHashCode(this)));
        super.onDetachedFromWindow();
    }

    public void destroyContext() {
        // The 0 check makes repeat calls do nothing.
        if (jniHandle != 0) {
            NativeLib.destroyContext(jniHandle);
            jniHandle = 0;
        }
    }

    public void onPause() {
        Log.d(TAG, String.format("VkSurfaceView(%d)::onPause", System.identityHashCode(this)));
        NativeLib.pause(jniHandle);
    }

    public void onResume() {
        Log.d(TAG, String.format("VkSurfaceView(%d)::onResume", System.identityHashCode(this)));
        NativeLib.resume(jniHandle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinch zoom runs alongside the cases below.
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {


            case MotionEvent.ACTION_DOWN: {
                mXDown = (int) event.getX();
                NativeLib.simpleTouch(jniHandle, (int) event.getX(), (int) event.getY());
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                NativeLib.simpleTouch(jniHandle, (int) event.getX(index), (int) event.getY(index));
                mTwoFingersDown = true;
                break;
            }

            case MotionEvent.ACTION_UP: {
                final int x = (int) event.getX();
                final int y = (int) event.getY();

                // A swipe needs a one-finger gesture whose horizontal travel exceeds a quarter of
                // the width, using integer division; with width 1080 the threshold is 270, so a
                // lift at x 500 after a press at 100 swipes.
                if (!mTwoFingersDown && Math.abs(x - mXDown) > (mWidth / 4)) {
                    NativeLib.swipe(jniHandle, mXDown, x);
                }

                if (!mTwoFingersDown) {
                    NativeLib.release(jniHandle, x, y);
                }

                mTwoFingersDown = false;
                // Resetting the span makes the next pinch start from its own first span.
                mPreviousSpan = 0;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                mPreviousSpan = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                NativeLib.move(jniHandle, (int) event.getX(), (int) event.getY());
                break;
            }
        }
        // Returning true consumes the event so the rest of the gesture keeps arriving.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            final float currentSpan = detector.getCurrentSpan();

            // On the first step of a pinch the delta is 0, since the previous span is taken from
            // the current one.
            if (mPreviousSpan == 0)
                mPreviousSpan = currentSpan;

            float delta = currentSpan - mPreviousSpan;
            // The span change is made relative to screen size and clamped to -1..1; with a root of
            // 1610, a span growing from 400 to 480 gives a zoom of about 0.05.
            delta = delta / mWidthHeightRoot;

            delta = Math.max(-1, Math.min(1, delta));

            NativeLib.zoom(jniHandle, delta);

            mPreviousSpan = currentSpan;

            return true;
        }
    }
}
