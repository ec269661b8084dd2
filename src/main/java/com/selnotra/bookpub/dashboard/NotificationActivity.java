/*
 * Shows notifications in a vertical list built from a fixed in-memory list of four entries, with
 * pull-to-refresh and a floating button that asks for delete confirmation. A refresh sets a new
 * adapter over the same list and stops the spinner at once. The confirmation's positive button
 * shows a toast and the negative one cancels the dialog. The dialog builder is a field shared by
 * every tap of the button.
 */
package com.selnotra.bookpub.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.adapters.NotificationAdapter;
import com.selnotra.bookpub.dashboard.model.NotificationModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlertDialog.Builder deleteDialog;
    private ArrayList<NotificationModel> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setToolBar(getString(R.string.title_notification));
        mSwipeRefreshLayout = findViewById(R.id.pullToRefresh);
        mRecyclerView = findViewById(R.id.mobile_lis);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same builder is reused on every tap; each setter overwrites the previous
                // value, so repeated taps build the same dialog. With setCancelable(false), back
                // or an outside touch does not dismiss it, so one of the two buttons must be
                // chosen.
                deleteDialog.setMessage(getString(R.string.msg_notification))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.msg_positive), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showToast(getString(R.string.msg_NotificationDelete));
                            }
                        })
                        .setNegativeButton(getString(R.string.msg_negative), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = deleteDialog.create();
                // The title is set on the created dialog, not on the builder.
                alert.setTitle(getString(R.string.title_confirmation));
                alert.show();
            }
        });
        // Created after the listener above, which is safe because the listener reads deleteDialog
        // only on a click, after onCreate has returned.
        deleteDialog = new AlertDialog.Builder(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // set spinner refresh color
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        notificationList = new ArrayList<NotificationModel>();
        notificationList.add(new NotificationModel("book 1"));
        notificationList.add(new NotificationModel("book 2"));
        notificationList.add(new NotificationModel("book 3"));
        notificationList.add(new NotificationModel("book 4"));
        // The application context is passed to the adapter, not the activity.
        mRecyclerView.setAdapter(new NotificationAdapter(getApplicationContext(), notificationList));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                // shuffle works synchronously, so the spinner is stopped right away; without this
                // call it would keep spinning.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sets a fresh NotificationAdapter over notificationList in its current order, so every row is
     * rebound; the list itself is not changed.
     */
    public void shuffle() {
        mRecyclerView.setAdapter(new NotificationAdapter(getApplicationContext(), notificationList));
    }
}
