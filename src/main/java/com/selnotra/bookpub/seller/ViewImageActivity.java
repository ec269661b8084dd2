/*
 * Shows one image, taken from the "imagepath" intent extra, in a full-screen ImageView under a
 * toolbar titled "Document".
 */
package com.selnotra.bookpub.seller;

import android.os.Bundle;
import android.widget.ImageView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

public class ViewImageActivity extends BaseActivity {
    ImageView imgdocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        imgdocument = findViewById(R.id.imgdocuments);
        setToolBar("Document");

        // If the intent has no "imagepath" extra, getStringExtra returns null, and that null is
        // passed to loadImage.
        loadImage(this, getIntent().getStringExtra("imagepath"), imgdocument);
    }
}
