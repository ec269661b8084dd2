/*
 * Shows the about page. It sets the layout and toolbar title, then reads this app's installed
 * version name from the package manager and formats it into the version text.
 */
package com.selnotra.bookpub.dashboard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

/**
 * "About" page from the drawer: the app's name, what it is for and its installed version.
 */
public class AboutAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        setToolBar(getString(R.string.about_title));

        TextView tvVersion = findViewById(R.id.tvAboutVersion);
        // Looking up the app's own package is not expected to fail, but the exception is checked;
        // if it is thrown, the version text keeps whatever the layout gives it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
