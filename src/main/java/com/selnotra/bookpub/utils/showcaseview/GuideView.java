/*
 * Shows an overlay over the whole window that dims the screen except for a hole over one target
 * view, with a message box placed beside the target. The constructor builds the white, rounded
 * message box from a title and a text, and show attaches the overlay to the activity's decor view.
 * On each layout the code finds the target's rectangle in the overlay's coordinates, rebuilds the
 * dim path around it and moves the box by translation; onDraw only fills that path. When a finger
 * lifts, onTouchEvent uses the DismissType to decide whether to call dismiss, which detaches the
 * overlay and tells the listener.
 */
package com.selnotra.bookpub.utils.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.bookpub.utils.showcaseview.config.DismissType;
import com.selnotra.bookpub.utils.showcaseview.listener.GuideListener;

/**
 * A first-run hint: an overlay on the activity's window that dims everything but the target view
 * and shows a title and a text next to it. A touch closes it (see DismissType) and the listener
 * is told.
 */
public class GuideView extends FrameLayout {

    private final View targetView;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout messageView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF targetRect = new RectF();

    private GuideView(Context context, View targetView, String title, String contentText, int titleTextSize, int contentTextSize, DismissType dismissType, GuideListener guideListener) {
        super(context);
        this.targetView = targetView;
        this.dismissType = dismissType;
        this.guideListener = guideListener;
        // FrameLayout draws nothing of its own by default; without this line onDraw would not run
        // and nothing would be dimmed.
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);
        // Under the even-odd rule the target's rectangle, which lies inside the full-size
        // rectangle, is left unfilled, and that cuts the hole.
        dimPath.setFillType(Path.FillType.EVEN_ODD);

        // 12 dp turned into pixels; it serves as the padding, as the side margins of the box and,
        // halved, as its corner radius.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding / 2f);

        messageView = new LinearLayout(context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextSize(titleTextSize);
        messageView.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setText(contentText);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setTextSize(contentTextSize);
        messageView.addView(tvContent);

        // No gravity is set, so the frame lays the box out at its top-left corner, offset by the
        // left margin; onLayout moves it from there.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        params.rightMargin = padding;
        addView(messageView, params);
    }

    /**
     * Adds the guide on top of the activity's window.
     */
    public void show() {
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        // MATCH_PARENT makes the overlay cover the whole window, so its touch handling receives
        // every tap.
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // After the first call the view has no parent, so the listener is told only once even if
        // dismiss is called again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (guideListener != null) {
                guideListener.onDismiss(targetView);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout runs first so that the message box has its size before that size is read
        // below.
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] target = new int[2];
        // Subtracting the overlay's own screen position turns the target's screen position into
        // overlay coordinates, which both the path and the box use.
        getLocationOnScreen(own);
        targetView.getLocationOnScreen(target);
        targetRect.set(target[0] - own[0], target[1] - own[1],
                target[0] - own[0] + targetView.getWidth(), target[1] - own[1] + targetView.getHeight());

        dimPath.reset();
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(targetRect, Path.Direction.CW);

        // The message goes below the target when it fits there, otherwise above it, and is kept
        // inside the overlay horizontally.
        float y = targetRect.bottom + messageView.getHeight() <= getHeight()
                ? targetRect.bottom : targetRect.top - messageView.getHeight();
        // The box is centered on the target, then kept between the side margins. Example: with the
        // overlay 1080 wide, the box 600 wide, a margin of 36 and the target's center at 1000, x =
        // 700 is clamped to 1080 - 600 - 36 = 444. Subtracting the box's laid-out left of 36 gives
        // a translation of 408.
        float x = targetRect.centerX() - messageView.getWidth() / 2f;
        int margin = ((LayoutParams) messageView.getLayoutParams()).leftMargin;
        x = Math.max(margin, Math.min(x, getWidth() - messageView.getWidth() - margin)) - messageView.getLeft();
        messageView.setTranslationX(x);
        // Placing the box above the target can give a negative y when it fits on neither side; it
        // is then held at the top edge. Translation is relative to the laid-out position, so
        // getTop is subtracted.
        messageView.setTranslationY(Math.max(0, y) - messageView.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(dimPath, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getLeft and getTop do not include translation, so it is added back to get where the
            // box is actually drawn.
            float left = messageView.getLeft() + messageView.getTranslationX();
            float top = messageView.getTop() + messageView.getTranslationY();
            boolean onMessage = new RectF(left, top, left + messageView.getWidth(), top + messageView.getHeight())
                    .contains(event.getX(), event.getY());
            // A null dismissType is not outside, so in that case any lift dismisses the guide;
            // with outside, a lift on the box is ignored.
            if (dismissType != DismissType.outside || !onMessage) {
                dismiss();
            }
        }
        // The overlay takes every touch, so nothing under it is clicked while it shows.
        return true;
    }

    public static class Builder {

        private final Context context;
        private View targetView;
        private String title;
        private String contentText;
        /**
         * Default sizes in sp, used unless the setters change them.
         */
        private int titleTextSize = 16;
        private int contentTextSize = 14;
        private DismissType dismissType;
        private GuideListener guideListener;

        /**
         * context must be an Activity: show() adds the guide to its window.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View view) {
            this.targetView = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * In sp.
         */
        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        /**
         * In sp.
         */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        /**
         * targetView must be set, because onLayout reads its location and size.
         */
        public GuideView build() {
            return new GuideView(context, targetView, title, contentText, titleTextSize, contentTextSize, dismissType, guideListener);
        }
    }
}
