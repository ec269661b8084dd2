package com.selnotra.bookpub.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * A description text plus a label/value list, built in code. Collapsed, the text is cut to a few
 * lines and the list is hidden; expanded, both show in full. A tap on the view toggles it, unless
 * a caller sets its own click listener (which may then call toggle()).
 */
public class ExpandableLayout extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView tvText;
    private final LinearLayout llDetails;
    private final TextView tvToggle;
    private boolean expanded;
    private boolean expandable;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tvText = new TextView(context);
        addView(tvText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        llDetails = new LinearLayout(context);
        llDetails.setOrientation(VERTICAL);
        addView(llDetails, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvToggle = new TextView(context);
        tvToggle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> toggle());
        render();
    }

    /**
     * Shows text and one "label: value" row per entry, in the map's order, and collapses the view.
     */
    public void setContent(String text, Map<String, String> details) {
        tvText.setText(text);
        llDetails.removeAllViews();
        if (details != null) {
            for (Map.Entry<String, String> entry : details.entrySet()) {
                TextView row = new TextView(getContext());
                row.setText(entry.getKey() + ": " + entry.getValue());
                llDetails.addView(row);
            }
        }
        expanded = false;
        expandable = llDetails.getChildCount() > 0;
        render();
        // Whether the collapsed text is cut is known only once it has been laid out.
        tvText.post(() -> {
            if (!expanded && isTextCut()) {
                expandable = true;
                render();
            }
        });
    }

    public void toggle() {
        expanded = !expanded;
        render();
    }

    private void render() {
        tvText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        tvText.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        llDetails.setVisibility(expanded ? VISIBLE : GONE);
        tvToggle.setText(expanded ? "Read less" : "Read more");
        // The toggle label shows only when there is something to expand or collapse.
        tvToggle.setVisibility(expandable ? VISIBLE : GONE);
    }

    private boolean isTextCut() {
        Layout layout = tvText.getLayout();
        return layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }
}
