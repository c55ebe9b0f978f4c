/*
 * Checks the three document screens built on ViewDocumentActivity. Each one loads its bundled page
 * and offers Up. Asset links stay inside the WebView, while other links go to an ACTION_VIEW
 * intent. Only the privacy policy offers a save action. Saving goes through a create-document
 * picker and its result, and the tests cover a good write, a failed write, a cancel, and a result
 * delivered after the activity is recreated.
 */
package com.oplus.hy.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewDocumentActivityTest {

    /**
     * setup takes the activity through create, start and resume, so the WebView has already loaded
     * its page by the time this returns.
     */
    private static <T extends ViewDocumentActivity> T start(Class<T> document) {
        return Robolectric.buildActivity(document).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /**
     * A minimal main-frame GET with a gesture, enough for the client's link check; only the URL
     * changes between calls.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * Reads the message text of the most recent dialog, which is the one the save flow shows after
     * a write.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachDocumentShowsItsBundledPageWithUpNavigation() throws Exception {
        for (Class<? extends ViewDocumentActivity> document : List.of(WallpaperIntroductionActivity.class,
                TermsOfServiceActivity.class, PrivacyPolicyActivity.class)) {
            ViewDocumentActivity activity = start(document);
            String url = shadowOf(webView(activity)).getLastLoadedUrl();
            assertEquals(activity.getDocumentURL(), url);
            // Stripping the asset base prefix leaves the asset path; open throws when the page is
            // not bundled, which fails the test.
            activity.getAssets().open(url.substring(ViewDocumentActivity.ASSET_BASE_URL.length())).close();
            ActionBar actionBar = activity.getSupportActionBar();
            assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            activity.onSupportNavigateUp();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void assetLinksStayInThePageAndOtherLinksOpenOutside() {
        WallpaperIntroductionActivity activity = start(WallpaperIntroductionActivity.class);
        WebView webView = webView(activity);
        String terms = ViewDocumentActivity.ASSET_BASE_URL + "docs/terms_of_service.html";
        // true means the client handled the link itself, here by loading the asset page in the
        // same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(terms)));
        assertEquals(terms, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A non-asset link must start a viewer and leave the WebView on the page it already had.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://example.com/"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/", outside.getDataString());
        assertEquals(terms, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlyThePrivacyPolicyIsSavedAndSavingCopiesItsFile() throws Exception {
        for (Class<? extends ViewDocumentActivity> document : List.of(WallpaperIntroductionActivity.class,
                TermsOfServiceActivity.class)) {
            ViewDocumentActivity activity = start(document);
            RoboMenu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            // Without the save item the menu offers nothing to save for these two documents.
            assertNull(menu.findItem(R.id.save_menu_item));
        }

        PrivacyPolicyActivity activity = start(PrivacyPolicyActivity.class);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        File saved = File.createTempFile("policy", ".txt");
        byte[] bundled;
        // The expected bytes come from the asset named by asset_download_privacy_policy, which is
        // the file that saving should copy.
        try (InputStream in = activity.getAssets().open(activity.getString(R.string.asset_download_privacy_policy))) {
            bundled = in.readAllBytes();
        }

        activity.onOptionsItemSelected(menu.findItem(R.id.save_menu_item));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        // The picker is filled in with the suggested file name.
        assertEquals("privacy_policy.txt", picker.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertArrayEquals(bundled, Files.readAllBytes(saved.toPath()));
        assertEquals(activity.getString(R.string.dialog_message_file_saved), dialogMessage());

        activity.onOptionsItemSelected(menu.findItem(R.id.save_menu_item));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The parent folder does not exist, so the write fails and the error message has to
        // appear.
        File unwritable = new File(saved.getParentFile(), "missing-folder/policy.txt");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(unwritable)));
        assertEquals(activity.getString(R.string.dialog_message_file_saved_error), dialogMessage());

        // Kept to show that a cancelled pick opens no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        activity.onOptionsItemSelected(menu.findItem(R.id.save_menu_item));
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertSame("cancelling shows nothing", shown, ShadowDialog.getLatestDialog());

        // The screen is recreated, as on rotation, while the picker is open.
        ActivityController<PrivacyPolicyActivity> controller = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        controller.get().onOptionsItemSelected(menu.findItem(R.id.save_menu_item));
        // The request code comes from the first instance and is delivered to the recreated one, as
        // the system does after a rotation.
        int requestCode = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        // Deleting the file first means any bytes found afterwards can only come from the
        // recreated activity's write.
        saved.delete();
        shadowOf(controller.recreate().get()).callOnActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(saved)));
        assertArrayEquals(bundled, Files.readAllBytes(saved.toPath()));
    }
}
