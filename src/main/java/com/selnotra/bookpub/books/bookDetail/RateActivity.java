/*
 * Opens the rating screen: onCreate lets BaseActivity set itself up, then uses activity_rate as
 * the content view; it binds no views and loads no data.
 */
package com.selnotra.bookpub.books.bookDetail;

import android.os.Bundle;
import android.widget.EditText;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;

public class RateActivity extends BaseActivity {

    private BookDescriptionModel descriptionResponse;
    private EditText medtMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
    }
}
