/*
 * Exercises the live wallpaper service by binding it and attaching engines through the platform's
 * wallpaper service interface, as the system does, then reaching each engine's renderer and its
 * private fields by reflection. The tests cover how preview and live engines treat the preview id
 * and the applied id, the reapply command, the foreground duration event and its five second to
 * two hour window, and where renderer options are kept. Analytics events are read back from log
 * lines under the OplusTrack tag, and work the service posts is run by idling the main looper.
 */
package com.oplus.hy.wallpaper.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import com.oplus.hy.wallpaper.StatisticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NabooWallpaperServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Binds the service and attaches an engine, as the system's wallpaper manager does, on a
     * display that is on (Robolectric leaves its committed state unknown).
     */
    private IWallpaperEngine attach(boolean preview) throws Exception {
        // Marks the default display as committed on and passes the changed info through the
        // shadow's changeDisplay, so code that asks the display manager sees the screen as on.
        DisplayManagerGlobal displays = DisplayManagerGlobal.getInstance();
        DisplayInfo display = displays.getDisplayInfo(Display.DEFAULT_DISPLAY);
        display.committedState = Display.STATE_ON;
        ReflectionHelpers.callInstanceMethod(Shadow.extract(displays), "changeDisplay",
                ClassParameter.from(int.class, Display.DEFAULT_DISPLAY),
                ClassParameter.from(DisplayInfo.class, display));

        NabooWallpaperService service = Robolectric.setupService(NabooWallpaperService.class);
        // A one-element array lets the anonymous connection hand the engine out of its callback.
        final IWallpaperEngine[] engine = new IWallpaperEngine[1];
        // Only attachEngine matters to the test; the other callbacks do nothing and setWallpaper
        // gives null.
        IWallpaperConnection connection = new IWallpaperConnection.Stub() {
            @Override
            public void attachEngine(IWallpaperEngine attached, int displayId) {
                engine[0] = attached;
            }

            @Override
            public void engineShown(IWallpaperEngine shown) {
            }

            @Override
            public android.os.ParcelFileDescriptor setWallpaper(String name) {
                return null;
            }

            @Override
            public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int displayId) {
            }

            @Override
            public void onLocalWallpaperColorsChanged(android.graphics.RectF area,
                    android.app.WallpaperColors colors, int displayId) {
            }
        };
        // Attaches as the wallpaper manager would: the preview flag, a 1080 by 2400 surface, no
        // padding, the default display and the system wallpaper flag.
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview,
                        1080, 2400, new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The platform wrapper posts the engine's creation to the main looper, so attachEngine has
        // not run and engine[0] is still null until this idle.
        idle();
        return engine[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VKSurfaceView renderer(IWallpaperEngine engine) {
        // mEngine is the engine inside the platform's wrapper and vkSurfaceView its renderer
        // field; a renderer swap shows up as a new object here.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "mEngine"), "vkSurfaceView");
    }

    private static String rendered(VKSurfaceView view) {
        return ReflectionHelpers.getField(view, "wallpaperId");
    }

    private static long handle(VKSurfaceView view) {
        return ReflectionHelpers.getField(view, "jniHandle");
    }

    /**
     * Keeps only the onCommon lines, each holding group, event and key map, in log order.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("OplusTrack").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("onCommon"))
                .collect(Collectors.toList());
    }

    @Test
    public void enginesRenderThePreviewIdAndTheLiveOneAdoptsIt() throws Exception {
        NabooWallpaperService.setPreviewWallpaperId(context, "aurora");

        IWallpaperEngine preview = attach(true);
        VKSurfaceView previewRenderer = renderer(preview);
        assertEquals("aurora", rendered(previewRenderer));
        // A preview engine renders the preview id without making it the applied id, which stays
        // empty.
        assertEquals("", NabooWallpaperService.getWallpaperId(context));
        int width = ReflectionHelpers.getField(previewRenderer, "mWidth");
        assertTrue("surface size reached the renderer", width > 0);
        // Destroying is posted too, so the idle must run before the released handle, 0, can be
        // seen.
        preview.destroy();
        idle();
        assertEquals(0, handle(previewRenderer));

        // A live engine takes up the preview id and stores it as the applied one.
        IWallpaperEngine live = attach(false);
        VKSurfaceView renderer = renderer(live);
        assertEquals("aurora", rendered(renderer));
        assertEquals("aurora", NabooWallpaperService.getWallpaperId(context));

        live.setVisibility(true);
        idle();
        // With the fake clock moved 12 seconds between showing and hiding, the renderer logs its
        // onPause and the last event reports 12 whole seconds with preview status false.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        live.setVisibility(false);
        idle();
        assertTrue(ShadowLog.getLogsForTag("VKSurfaceView").stream()
                .anyMatch(log -> log.msg.endsWith("::onPause")));
        List<String> events = events();
        assertEquals("onCommon 100002 hy_wp_duration {key_hy_preview_status=false, "
                + "key_hy_lwp_name=aurora, key_hy_fg_duration=12}", events.get(events.size() - 1));

        live.destroy();
        idle();
        assertEquals(0, handle(renderer));
    }

    @Test
    public void reapplySwitchesOnlyToANewPreviewId() throws Exception {
        NabooWallpaperService.setWallpaperId(context, "aurora");
        NabooWallpaperService.setPreviewWallpaperId(context, "aurora");
        IWallpaperEngine live = attach(false);
        VKSurfaceView first = renderer(live);

        // Reapply with an unchanged preview id keeps the same renderer instance.
        live.dispatchWallpaperCommand("android.wallpaper.reapply", 0, 0, 0, null);
        idle();
        assertSame(first, renderer(live));

        NabooWallpaperService.setPreviewWallpaperId(context, "crystal");
        // With a new preview id, reapply releases the old renderer to handle 0, builds one for
        // crystal and stores crystal as applied.
        live.dispatchWallpaperCommand("android.wallpaper.reapply", 0, 0, 0, null);
        idle();
        VKSurfaceView second = renderer(live);
        assertNotSame(first, second);
        assertEquals(0, handle(first));
        assertEquals("crystal", rendered(second));
        assertEquals("crystal", NabooWallpaperService.getWallpaperId(context));
    }

    @Test
    public void durationsAreReportedOncePerBeginWithinFiveSecondsToTwoHours() {
        StatisticsUtils statistics = StatisticsUtils.getInstance(context);
        // Counts from the current size, so only events this test causes are checked.
        int before = events().size();

        statistics.statDurationBegin(true);
        // 4999 ms is under five seconds, so no event is logged.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        statistics.statDurationEnd(true, "aurora");
        assertEquals(before, events().size());

        statistics.statDurationBegin(true);
        // 5999 ms gives one event rounded down to 5 seconds; the second end without a new begin
        // adds nothing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5999));
        statistics.statDurationEnd(true, "aurora");
        statistics.statDurationEnd(true, "aurora");
        assertEquals(before + 1, events().size());
        assertTrue(events().get(before).endsWith("key_hy_fg_duration=5}"));

        statistics.statDurationBegin(false);
        // Two hours and 1 ms is past the upper limit, so nothing is logged.
        ShadowSystemClock.advanceBy(Duration.ofHours(2).plusMillis(1));
        statistics.statDurationEnd(false, "aurora");
        assertEquals(before + 1, events().size());
    }

    @Test
    public void rendererOptionsAreStoredInWallpapersSettings() {
        NabooWallpaperService.enableHWRayTracing(context, true);
        NabooWallpaperService.enableDisplayFPS(context, true);
        NabooWallpaperService.setWallpaperResolution(context, "1080p");
        NabooWallpaperService.setWallpaperId(context, "bubbles");

        // The options live in the shared file wallpapers_settings under their own keys; the id is
        // read back through the service's getter.
        SharedPreferences settings = context.getSharedPreferences("wallpapers_settings", Context.MODE_PRIVATE);
        assertTrue(settings.getBoolean("hw_rt_enabled", false));
        assertTrue(settings.getBoolean("show_fps_enabled", false));
        assertEquals("1080p", settings.getString("wallpaper_resolution", ""));
        assertEquals("bubbles", NabooWallpaperService.getWallpaperId(context));
    }
}
