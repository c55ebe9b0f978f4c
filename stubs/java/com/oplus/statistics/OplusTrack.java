/*
 * Stand-in for the OplusTrack analytics SDK, which can't be had here: it only logs each event under
 * the tag "OplusTrack".
 */
package com.oplus.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class OplusTrack {
    private static final String TAG = "OplusTrack";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onCommon(Context context, String groupId, String eventId,
                                Map<String, String> keyAndValue) {
        Log.i(TAG, "onCommon " + groupId + " " + eventId + " " + keyAndValue);
    }
}
