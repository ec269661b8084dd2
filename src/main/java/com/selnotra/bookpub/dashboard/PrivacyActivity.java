/*
 * Loads the URL passed in the "data" intent extra into a JavaScript-enabled WebView. Back steps
 * through the page history first and leaves the screen only when there is no earlier page.
 */
package com.selnotra.bookpub.dashboard;

import android.os.Bundle;
import android.webkit.WebView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

public class PrivacyActivity extends BaseActivity {
    WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        String url = getIntent().getStringExtra("data");
        webView1 = findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        if (webView1.canGoBack()) {
            webView1.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
