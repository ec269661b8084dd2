/*
 * Part of the stand-in for the FolioReader EPUB reader, which no registry here serves: the screen
 * openBook opens. It cannot render EPUB pages, so it names the book file it was handed and its
 * size. Built in code (no layout); declared in the app's manifest.
 */
package com.folioreader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class ReaderActivity extends Activity {

    static final String EXTRA_BOOK_PATH = "com.folioreader.BOOK_PATH";
    static final String EXTRA_THEME_COLOR = "com.folioreader.THEME_COLOR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_BOOK_PATH);
        int themeColor = getIntent().getIntExtra(EXTRA_THEME_COLOR, Color.DKGRAY);
        File book = new File(String.valueOf(path));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView title = new TextView(this);
        title.setText(book.getName());
        title.setTextSize(20);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(themeColor);
        title.setPadding(padding, padding, padding, padding);

        TextView details = new TextView(this);
        details.setPadding(padding, padding, padding, padding);
        details.setText("Book file: " + path + "\n"
                + (book.isFile()
                        ? "Size: " + Formatter.formatFileSize(this, book.length())
                        + " (" + book.length() + " bytes)"
                        : "The file was not found.")
                + "\n\nThis EPUB reader is a stand-in: the book's pages cannot be shown here.");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(title);
        content.addView(details);
        setContentView(content);
    }
}
