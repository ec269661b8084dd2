/*
 * Shows a progress dialog with a transparent window background and one message line. Construct it
 * once, then call show(String) to set the text and display it.
 */
package com.selnotra.bookpub.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.selnotra.bookpub.R;

public class CustomProgressDialog extends Dialog {

    private final ViewHolder viewHolder;

    public CustomProgressDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View view = getLayoutInflater().inflate(R.layout.custom_prograss, null);
        setContentView(view);

        viewHolder = new ViewHolder(view);
    }

    public void show(String msg) {
        // The text is set before show(), so the dialog never opens showing the message from an
        // earlier call.
        viewHolder.tvProgressMsg.setText(msg);
        show();
    }

    class ViewHolder {

        TextView tvProgressMsg;

        ViewHolder(View view) {
            tvProgressMsg = view.findViewById(R.id.tv_progress_msg);
        }
    }
}
