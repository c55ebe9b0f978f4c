/*
 * Shows the wallpaper introduction asset in the shared document viewer under its own title; it
 * keeps the base's empty download URL, so no save item appears.
 */
package com.oplus.hy.wallpaper;

import android.os.Bundle;

public class WallpaperIntroductionActivity extends ViewDocumentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.property_wallpaper_introduction);
    }

    @Override
    public String getDocumentURL() {
        return ASSET_BASE_URL + getString(R.string.asset_wallpaper_introduction);
    }
}
