/*
 * Shows one text row per NotificationModel in a list supplied at construction. The list is kept by
 * reference, so changes the caller makes to it appear only once the caller notifies the adapter.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private Context mCtx;
    private List<NotificationModel> mNotificationList;

    public NotificationAdapter(Context mCtx, List<NotificationModel> mNotificationList) {
        this.mCtx = mCtx;
        // Not copied; a null list makes getItemCount throw NullPointerException.
        this.mNotificationList = mNotificationList;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_notification, null));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationModel model=mNotificationList.get(position);
        // Only the notification text is shown; nothing else on the model is read.
        holder.mTxtNotification.setText(model.getNotification());
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtNotification;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            mTxtNotification = itemView.findViewById(R.id.notification);
        }
    }
}
