/*
 * Shows the user's notifications in a vertical list and marks a notification read when it is
 * tapped. onCreate builds the adapter and starts loading the list. The list request and the read
 * request both report back to the same onSuccess and onApiError, which tell them apart by request
 * id. After a read succeeds, the list is fetched again and passed to the adapter through
 * addNotifications.
 */
package com.selnotra.bookpub;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.books.adapters.NotificationAdapter;
import com.selnotra.bookpub.models.request.ReadNotificationRequest;
import com.selnotra.bookpub.models.response.Notification;
import com.selnotra.bookpub.models.response.NotificationResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;

public class NotificationActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>>,
        NotificationAdapter.onClickListener {

    private NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setToolBar(getString(R.string.title_notification));

        RecyclerView rvNotifications = findViewById(R.id.rv_notifications);
        TextView tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setText(getString(R.string.lbl_no_notification));
        adapter = new NotificationAdapter(this);
        adapter.setOnItemClickListener(this);

        rvNotifications.setHasFixedSize(true);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvNotifications.setAdapter(adapter);

        getNotifications();
    }

    /**
     * With no network, only the internet error is shown. Otherwise a progress dialog stays up
     * until onSuccess or onApiError hides it.
     */
    private void getNotifications() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {
            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().getNotificationList(this);
        }
    }

    private void readNotification(int id) {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
        } else {
            showProgressDialog();
            ReadNotificationRequest readNotificationRequest = new ReadNotificationRequest();
            readNotificationRequest.setId(id);
            GranthApp.getAppInstance().getRestApis().readNotification(readNotificationRequest, this);
        }
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        hideProgressDialog();
        switch (requestId) {
            // notification list loaded
            case Constants.ApiCode.NOTIFICATION_LIST:
                if (data != null) {
                    NotificationResponse notificationResponse = (NotificationResponse) data;
                    // A null or empty list shows the no-data view. A null data object leaves the
                    // screen as it is.
                    if (notificationResponse.getNotifications() != null && notificationResponse.getNotifications().size() > 0) {
                        adapter.addNotifications(notificationResponse.getNotifications());
                    } else {
                        showView(findViewById(R.id.ll_no_data));
                    }
                }
                break;
            // notification marked as read
            case Constants.ApiCode.READ_NOTIFICATION:
                // Reloads the list so the tapped item's read status shows the new state.
                getNotifications();
                break;
        }
    }

    @Override
    public void onApiError(int requestId, ApiError<Object> errorResponse) {
        hideProgressDialog();
        // Treats the error payload as a String; the cast throws if the payload has another type.
        showToast((String) errorResponse.getError());
    }

    @Override
    public void onClick(Notification notification) {
        // A status of 0 marks the item as unread. Only in that case is RESULT_OK set and the read
        // request sent.
        if (notification.getStatus() == 0) {
            setResult(RESULT_OK);
            readNotification(notification.getNotificationId());
        }
        // Navigation happens on every tap, read or unread, using the content's notification type
        // and book id.
        onNotificationClicked(notification.getContent().getNotificationType(), notification.getContent().getBookId());
    }
}
