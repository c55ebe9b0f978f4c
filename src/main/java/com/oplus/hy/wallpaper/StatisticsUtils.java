/*
 * Process-wide singleton that reports two analytics events through the tracking SDK: a one-shot
 * click, and a foreground duration measured between paired begin and end calls. Preview and normal
 * display keep separate start stamps on the monotonic elapsed-realtime clock, so each end is
 * matched only with a begin of its own kind. Durations outside a 5 s to 2 h window are dropped,
 * and the rest are reported in whole seconds with the wallpaper name.
 */
package com.oplus.hy.wallpaper;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.oplus.statistics.OplusTrack;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {
    public static final String TAG = "StatisticsUtils";

    private static final boolean DEBUG = true;
    private static final boolean STATISTICS_ENABLE = true;
    private static final String GROUP_ID_CLICK = "100001";
    private static final String GROUP_ID_DURATION = "100002";

    private static final String EVENT_CLICK_HY_WALLPAPER = "click_set_hy_wallpaper";
    private static final String EVENT_HY_WP_DURATION = "hy_wp_duration";

    private static final String KEY_HY_PREVIEW_STATUS = "key_hy_preview_status";
    private static final String KEY_HY_LWP_NAME = "key_hy_lwp_name";
    private static final String KEY_HY_FG_DURATION = "key_hy_fg_duration";

    private static volatile StatisticsUtils sInstance = null;
    private Context mContext;
    /**
     * Holds INVALIDATE_TIME whenever no preview interval is open; statDurationEnd uses that
     * sentinel to ignore an end call that has no matching begin.
     */
    private long mPreviewStartTime = INVALIDATE_TIME;
    private long mShowStartTime = INVALIDATE_TIME;
    /**
     * Scratch value shared by statDurationEnd and UpdateWallpaperDuration: it holds milliseconds
     * after the subtraction and seconds after the division.
     */
    private long mAccTime = 0;
    private static final long INVALIDATE_TIME = -1;
    private static final long UPLOAD_LOCAL_ACC_TIME_THRESHOLD = 5000; // ms

    private static final long UPLOAD_LOCAL_ACC_TIME_MAX = 2 * 60 * 60 * 1000; // ms

    private StatisticsUtils(Context context) {
        // Keeps the application context so the singleton does not hold on to the Activity that
        // first requested it.
        mContext = context.getApplicationContext();
    }

    private void onInit(Context context) {
        // An Exception or NoSuchMethodError during SDK init is swallowed so it does not escape
        // getInstance; later report calls still go to the SDK.
        try {
            OplusTrack.init(context);
        } catch (Exception e) {
        } catch (NoSuchMethodError e) {
        }
    }

    public static StatisticsUtils getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller constructs and
        // initialises the instance, and the context passed by later callers is ignored.
        if (sInstance == null) {
            synchronized (StatisticsUtils.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsUtils(context);
                    sInstance.onInit(context);
                }
            }
        }
        return sInstance;
    }

    public void statsClickHyWallpaper() {
        if (DEBUG) Log.d(TAG, "statsClickHyWallpaper Update");
        if (STATISTICS_ENABLE){
            OplusTrack.onCommon(mContext, GROUP_ID_CLICK, EVENT_CLICK_HY_WALLPAPER, null);
        }
    }

    public void statDurationBegin(boolean isPreview) {
        if (DEBUG) Log.d(TAG, "statDurationBegin");
        // A second begin of the same kind before its end just moves the start stamp forward.
        long clock = SystemClock.elapsedRealtime();
        if (isPreview) {
            mPreviewStartTime = clock;
        } else {
            mShowStartTime = clock;
        }
    }

    public void statDurationEnd(boolean isPreview, String wallpaperName) {
        if (DEBUG) Log.d(TAG, "statDurationEnd preview = " + isPreview);
        if (isPreview) {
            if (mPreviewStartTime == INVALIDATE_TIME) {
                return;
            }
            mAccTime = SystemClock.elapsedRealtime() - mPreviewStartTime;
            mPreviewStartTime = INVALIDATE_TIME;
        } else {
            if (mShowStartTime == INVALIDATE_TIME) {
                return;
            }
            mAccTime = SystemClock.elapsedRealtime() - mShowStartTime;
            mShowStartTime = INVALIDATE_TIME;
        }
        // Example: an end 12,345 ms after its begin lies within 5,000..7,200,000 ms and is
        // reported as 12 s, while a 3,000 ms interval is dropped without a report.
        if (mAccTime < UPLOAD_LOCAL_ACC_TIME_THRESHOLD
                || mAccTime > UPLOAD_LOCAL_ACC_TIME_MAX) {
            return;
        }
        UpdateWallpaperDuration(mContext, isPreview, wallpaperName);
    }

    private void UpdateWallpaperDuration(Context context, boolean preview, String wallpaperName) {
        // Integer division truncates, so 5,999 ms is reported as 5 s.
        mAccTime /= 1000;
        if (DEBUG) Log.d(TAG, "UpdateWallpaperDuration preview state: " + preview
                + " wallpaperName: " + wallpaperName + " time: " + mAccTime + "s");
        if (STATISTICS_ENABLE) {
            Map<String, String> keyAndValue = new HashMap<>(3);
            keyAndValue.put(KEY_HY_PREVIEW_STATUS, String.valueOf(preview));
            keyAndValue.put(KEY_HY_LWP_NAME, wallpaperName);
            keyAndValue.put(KEY_HY_FG_DURATION, String.valueOf(mAccTime));
            OplusTrack.onCommon(context, GROUP_ID_DURATION, EVENT_HY_WP_DURATION, keyAndValue);
        }
        // Reset once the report is built so the next interval starts from zero.
        mAccTime = 0;
    }
}
