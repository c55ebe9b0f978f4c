/*
 * Shows the terms of service asset in the shared document viewer; with no download URL override,
 * the viewer shows no save menu item.
 */
package com.oplus.hy.wallpaper;

import android.os.Bundle;

public class TermsOfServiceActivity extends ViewDocumentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.property_terms_of_service);
    }

    @Override
    public String getDocumentURL() {
        return ASSET_BASE_URL + getString(R.string.asset_terms_of_service);
    }
}
