/*
 * Lists notifications as rows of item_notification_new, showing unread ones in the bold font and
 * primary colour and read ones in the regular font and secondary colour. When a list arrives,
 * addNotifications first marks which items start a new day, so the date label appears once per run
 * of same-day items. It then replaces the held list and redraws. Row taps go to an optional
 * listener along with the tapped notification. Both typefaces are loaded from assets once in the
 * constructor and reused for every row.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.Notification;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<Notification> mNotificationList = new ArrayList<>();
    private Context mCtx;
    private Typeface mBoldTypeface;
    private Typeface mRegularTypeface;
    private NotificationAdapter.onClickListener clickListener;
    private int highlightColor;

    public NotificationAdapter(Context mCtx) {
        this.mCtx = mCtx;
        mBoldTypeface = Typeface.createFromAsset(mCtx.getAssets(), "fonts/googlesansbold.ttf");
        mRegularTypeface = Typeface.createFromAsset(this.mCtx.getAssets(), "fonts/googlesansregular.ttf");

    }

    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationAdapter.NotificationViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_notification_new, null));
    }

    public void setOnItemClickListener(NotificationAdapter.onClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }


    /**
     * A null list leaves the current items untouched; in both cases the return value is the number
     * of items now held.
     */
    public int addNotifications(List<Notification> info) {
        if (info != null) {
            mNotificationList.clear();
            mNotificationList.addAll(configureDateHeading(info));
            notifyDataSetChanged();
        }
        return getItemCount();

    }


    /**
     * Sets the show-date flag on the caller's own objects and returns the same list. Only each
     * item and its predecessor are compared, so items of the same day must already sit next to
     * each other.
     */
    private List<Notification> configureDateHeading(List<Notification> result) {

        for (int i = 0; i < result.size(); i++) {
            // The first item always opens a group.
            if (i == 0) {
                result.get(i).setShowDate(true);

            } else {
                if (isEqualDate(result.get(i).getCreatedAt(), (result.get(i - 1).getCreatedAt()))) {
                    result.get(i).setShowDate(false);

                } else {
                    result.get(i).setShowDate(true);
                }

            }
        }
        return result;
    }

    private boolean isEqualDate(String a, String b) {


        return (getDate(a).equals(getDate(b)));

    }

    /**
     * Takes the text before the first space as the day, e.g. createdAt values "D 10:15" and "D
     * 21:40" both give "D" and share one heading; createdAt must be non-null.
     */
    private String getDate(String a) {
        return a.split(" ")[0];

    }


    @Override
    public void onBindViewHolder(NotificationAdapter.NotificationViewHolder holder, int position) {
        holder.bind(mNotificationList.get(position));
    }


    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }


    /**
     * Font and colour are set together so a recycled view carries nothing over from its previous
     * row.
     */
    private void setUnread(TextView tv) {
        tv.setTextColor(mCtx.getResources().getColor(R.color.textColorPrimary));
        tv.setTypeface(mBoldTypeface);
    }

    private void setRead(TextView tv) {
        tv.setTextColor(mCtx.getResources().getColor(R.color.textColorSecondary));
        tv.setTypeface(mRegularTypeface);

    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        TextView mMessageView;
        TextView mDateView;
        NotificationViewHolder(View itemView) {

            super(itemView);
            mTitleView = itemView.findViewById(R.id.tv_title);
            mMessageView = itemView.findViewById(R.id.tv_msg);
            mDateView = itemView.findViewById(R.id.tvDate);

        }


        public void bind(final Notification notification) {
            mTitleView.setText(StringUtils.notNullString(notification.getTitle()));
            mMessageView.setText(StringUtils.notNullString(notification.getContent().getMessage()));

            // Status 0 means unread; any other value is drawn as read.
            if (notification.getStatus() == 0) {
                setUnread(mTitleView);
                setUnread(mMessageView);

            } else {
                setRead(mTitleView);
                setRead(mMessageView);

            }

            // The date view is shown or hidden in both branches for the same reuse reason.
            if (notification.isShowDate()){
                mDateView.setText(Common.getDateFromServerDate(notification.getCreatedAt()));
                BaseActivity.showView(mDateView);
            }else{

                BaseActivity.hideView(mDateView);

            }

            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {

                        clickListener.onClick(notification);
                    }
                }
            });

        }


    }

    public interface onClickListener {
        void onClick(Notification notification);
    }


}
