/*
 * Plain screen that sets a title and inflates a static layout; it holds no state and reads no
 * input.
 */
package com.oplus.hy.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class UnsupportedDeviceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_unsupported_device);
        setContentView(R.layout.activity_unsupported_device);
    }
}
