/*
 * Static helpers that resolve "@string/" and "@array/" references by name at runtime, store the
 * terms-accepted flag in a dedicated settings preference file, gate an Activity behind a blocking
 * agreement sheet, and build a context whose resources use one fixed locale. requireAcceptTerms
 * reads and writes the same flag as isTermsAccepted and setTermsAccepted, so once the user
 * accepts, later calls return at once without showing the sheet.
 */
package com.oplus.hy.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    public static String toResourceString(Context context, String source) {
        // Example: "@string/app_name" is looked up as the string resource app_name in this
        // package, and text without the prefix comes back unchanged.
        if (source.startsWith("@string/")) {
            String resourceName = source.substring("@string/".length());
            Resources resources = context.getResources();
            int id = resources.getIdentifier(resourceName, "string", context.getPackageName());
            // getIdentifier returns 0 when no resource has that name; the original reference text
            // is then returned instead of failing.
            if (id == 0) {
                Log.d(TAG, "String \"" + source + "\" does not exist.");
                return source;
            }
            return resources.getString(id);
        } else {
            return source;
        }
    }

    public static String[] toStringArray(Context context, String source) {
        if (source.startsWith("@array/")) {
            String resourceName = source.substring("@array/".length());
            Resources resources = context.getResources();
            int id = resources.getIdentifier(resourceName, "array", context.getPackageName());
            return resources.getStringArray(id);
        } else {
            // Text without the "@array/" prefix yields an empty array rather than null.
            return new String[]{};
        }
    }

    public static SharedPreferences getSettingsSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_settings",
                Context.MODE_PRIVATE);
    }

    public static boolean isTermsAccepted(Context context) {
        SharedPreferences sp = getSettingsSharedPreferences(context);
        return sp.getBoolean("termsAccepted", false);
    }

    public static void setTermsAccepted(Context context, boolean accepted) {
        SharedPreferences sp = getSettingsSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("termsAccepted", accepted);
        // commit writes synchronously, so the flag is on disk before this returns.
        editor.commit();
    }

    public static void requireAcceptTerms(final Activity activity) {
        if (isTermsAccepted(activity)) {
            return;
        }

        BottomSheetDialog dialog =
                new BottomSheetDialog(activity, R.style.Theme_Naboo_BottomSheet);
        // The sheet cannot be dismissed by back or an outside tap, so the user must pick a button:
        // accept stores the flag and closes the sheet, decline finishes the Activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_agreement);

        final Button btnPositive = dialog.findViewById(R.id.button_positive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setTermsAccepted(activity, true);
                dialog.dismiss();
            }
        });

        final Button btnNegative = dialog.findViewById(R.id.button_negative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        final WebView webView = dialog.findViewById(R.id.web_view);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setClickable(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links with any scheme other than file open in an external app; returning true
                // for every request keeps the sheet's WebView on the page it first loaded.
                if (!request.getUrl().getScheme().equals("file")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    activity.startActivity(intent);
                }
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script can call app.openTermsOfService() and app.openPrivacyPolicy() to open the
        // full documents on top of the current Activity.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openTermsOfService() {
                Intent intent = new Intent(activity, TermsOfServiceActivity.class);
                activity.startActivity(intent);
            }

            @JavascriptInterface
            public void openPrivacyPolicy() {
                Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                activity.startActivity(intent);
            }
        }, "app");
        webView.loadUrl(ViewDocumentActivity.ASSET_BASE_URL +
                activity.getString(R.string.asset_agreement_dialog));

        dialog.show();
    }

    public static Context enforceSelectedLanguageOnly(Context context) {
        Locale locale = Locale.forLanguageTag(context.getString(R.string.language_tag));
        Resources resources = context.getResources();
        // Copies the current configuration so the context's own resources are left unchanged; only
        // the returned context uses the locale from the language_tag resource.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        context = context.createConfigurationContext(configuration);
        return context;
    }
}
