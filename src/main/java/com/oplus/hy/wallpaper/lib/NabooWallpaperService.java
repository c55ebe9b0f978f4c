/*
 * Runs a live wallpaper whose frames come from native code, and keeps its settings in one private
 * SharedPreferences file reached through static accessors. The static setters store flags and the
 * preview, applied and resolution values. Each engine reads the applied and preview IDs in its
 * onCreate to choose which wallpaper to show, then builds a VKSurfaceView for it. The engine
 * forwards surface, visibility, touch and destroy events to that view, so the view must exist from
 * onCreate until onDestroy; a reapply command can switch an engine to the current preview ID by
 * rebuilding its native context.
 */
package com.oplus.hy.wallpaper.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.oplus.hy.wallpaper.StatisticsUtils;

import java.util.Objects;

public class NabooWallpaperService extends WallpaperService {
    private static final String TAG = "NabooWallpaperService";

    /**
     * Every static accessor and every engine reads and writes this one file, so the preview ID set
     * by one caller is seen by all engines.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("wallpapers_settings", Context.MODE_PRIVATE);
    }

    public NabooWallpaperService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void enableHWRayTracing(Context context, Boolean isEnabled) {
        // commit saves the change to storage before returning.
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putBoolean("hw_rt_enabled", isEnabled);
        edit.commit();


    }
    public static void enableDisplayFPS(Context context, Boolean isEnabled) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putBoolean("show_fps_enabled", isEnabled);
        edit.commit();

    }



    /**
     * Engines fall back to this ID: a preview engine always shows it, and a non-preview engine
     * adopts it when no applied ID is stored.
     */
    public static void setPreviewWallpaperId(Context context, String wallpaperId) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("wallpaper_preview_id", wallpaperId);
        edit.commit();
    }

    public static void setWallpaperId(Context context, String wallpaperId) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("wallpaper_id", wallpaperId);
        edit.commit();
    }

    public static void setWallpaperResolution(Context context, String resolution) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString("wallpaper_resolution", resolution);
        edit.commit();
    }

    public static String getPreviewWallpaperId(Context context) {
        // Returns an empty string when no preview ID has been stored.
        return getSharedPreferences(context).getString("wallpaper_preview_id", "");
    }

    public static String getWallpaperId(Context context) {
        return getSharedPreferences(context).getString("wallpaper_id", "");
    }

    @Override
    public Engine onCreateEngine() {
        return new NabooWallpaperEngine(this);
    }

    public class NabooWallpaperEngine extends Engine {
        private Context mContext;
        private String mWallpaperId;

        private VKSurfaceView vkSurfaceView = null;

        public NabooWallpaperEngine(Context context) {
            mContext = context;
            // With touch events off, the system delivers no events to onTouchEvent while this
            // setting holds.
            setTouchEventsEnabled(false);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Picks the wallpaper ID. For example, with wallpaper_id empty and
            // wallpaper_preview_id b, a non-preview engine shows b and stores it as wallpaper_id;
            // a preview engine shows b whatever is stored; a non-preview engine with wallpaper_id
            // a keeps a.
            mWallpaperId = getWallpaperId(mContext);
            
            if (!isPreview() && "".equals(mWallpaperId)) {
                mWallpaperId = getPreviewWallpaperId(mContext);
                setWallpaperId(mContext, mWallpaperId);
            } else if (isPreview()) {
                mWallpaperId = getPreviewWallpaperId(mContext);
            }

            // Constructing the view creates the native context, which the surface callbacks below
            // use without a null check.
            vkSurfaceView = new VKSurfaceView(mContext, mWallpaperId);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            vkSurfaceView.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            vkSurfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            vkSurfaceView.surfaceDestroyed(holder);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // On reapply, the engine switches only when the preview ID differs from the one it
            // shows, and then stores it as the applied ID.
            if (action.equals("android.wallpaper.reapply")) {
                String reappliedWallpaperId = getPreviewWallpaperId(mContext);

                if (!Objects.equals(reappliedWallpaperId, mWallpaperId)) {
                    mWallpaperId = reappliedWallpaperId;
                    setWallpaperId(mContext, mWallpaperId);

                    // Tears down the native surface, then the native context, then builds a new
                    // view and context and hands it the engine's current surface, which stays
                    // alive across the switch.
                    vkSurfaceView.surfaceDestroyed(getSurfaceHolder());
                    vkSurfaceView.destroyContext();
                    vkSurfaceView = new VKSurfaceView(mContext, mWallpaperId);
                    vkSurfaceView.surfaceCreated(getSurfaceHolder());
                }
            }

            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility drives native rendering and usage timing: showing resumes and starts a
            // duration, hiding pauses and ends it with the current wallpaper ID.
            if (visible) {
                vkSurfaceView.onResume();
                StatisticsUtils.getInstance(mContext).statDurationBegin(isPreview());
            } else {
                vkSurfaceView.onPause();
                StatisticsUtils.getInstance(mContext).statDurationEnd(isPreview(), mWallpaperId);
            }

            super.onVisibilityChanged(visible);
        }

        @Override
        public void onDestroy() {
            // The native context is freed while the view still exists; the fields are then
            // cleared, and onTouchEvent checks for the null view.
            vkSurfaceView.destroyContext();
            super.onDestroy();
            vkSurfaceView = null;
            mContext = null;
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (vkSurfaceView != null) {
                vkSurfaceView.onTouchEvent(event);
            }
        }
    }
}
