/*
 * Shows the privacy policy asset in the shared document viewer and, unlike the terms screen, also
 * supplies a separate download asset, which makes the viewer offer its save menu item.
 */
package com.oplus.hy.wallpaper;

import android.os.Bundle;

public class PrivacyPolicyActivity extends ViewDocumentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.property_privacy_policy);
    }

    @Override
    public String getDocumentURL() {
        return ASSET_BASE_URL + getString(R.string.asset_privacy_policy);
    }

    @Override
    public String getDownloadURL() {
        return ASSET_BASE_URL + getString(R.string.asset_download_privacy_policy);
    }
}
