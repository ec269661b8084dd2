package com.selnotra.bookpub.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast whose view is a plain rounded text view built in code.
 */
public class CustomToast extends Toast {

    private final Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
        setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Puts the message in a new text view; call it before show().
     */
    public void setCustomView(String message) {
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6323232);
        background.setCornerRadius(padding * 2);

        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setBackground(background);
        setView(textView);
    }
}
