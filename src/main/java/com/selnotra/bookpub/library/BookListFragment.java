/*
 * Shows one library tab as a three-column grid of download tasks, and the tab type chosen at
 * creation decides which tasks are loaded. The Samples and Downloaded tabs list the local tasks
 * stored under a book type. The Purchased tab takes the JSON book list saved in shared preferences
 * and pairs each book with its local task, or with a default task if none exists. Tapping a row
 * starts, retries, opens or reports a download depending on its status. Delete and
 * download-finished events tell the host activity so it can reload the other tabs, which is why
 * the host must be MyPurchasedBookNewActivity.
 */
package com.selnotra.bookpub.library;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.PermissionUtils;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.selnotra.bookpub.utils.StringUtils;
import com.selnotra.bookpub.utils.file_download.DownloadStatus;
import com.selnotra.bookpub.utils.file_download.DownloadTask;
import com.selnotra.bookpub.utils.file_download.FileDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BookListFragment extends Fragment {

    /**
     * The four bound views stay null until ButterKnife.bind runs in onViewCreated, so no method
     * that touches them may run before then.
     */
    @BindView(R.id.rvBookList)
    RecyclerView rvBookList;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    /**
     * A "Samples" value must match exactly, "Downloaded" matches in any case, and any other value,
     * including null, falls through to the purchased branch of setDataOffline.
     */
    private String tabType;
    private LibraryBookAdapter mBookAdapter;

    /**
     * Cast from getActivity() in onViewCreated, so a different host activity fails there with
     * ClassCastException.
     */
    private MyPurchasedBookNewActivity activity;


    /**
     * The same strings serve as the fragment argument and as the page titles the activity shows in
     * its tabs.
     */
    static class TabType {
        static String SAMPLE = "Samples";
        static String PURCHASED = "Purchased";
        static String DOWNLOADED = "Downloaded";
    }

    /**
     * The tab type goes into the arguments bundle, which Android keeps across fragment recreation,
     * unlike a constructor parameter.
     */
    public static BookListFragment newInstance(String tabType) {
        BookListFragment fragment = new BookListFragment();
        Bundle args = new Bundle();
        args.putString("tab_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment behaves as the Samples tab.
        tabType = getArguments() != null ? getArguments().getString("tab_type") : TabType.SAMPLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_book_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        activity = (MyPurchasedBookNewActivity) getActivity();
        rvBookList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Pull to refresh only reloads local data; it makes no network call.
        swipeToRefresh.setOnRefreshListener(this::setDataOffline);
        mBookAdapter = new LibraryBookAdapter(getActivity());
        mBookAdapter.setListener(new LibraryBookAdapter.ClickListener() {
            @Override
            public void onDeleteClick(DownloadTask task, int position) {
                // The dialog cannot be dismissed by back or an outside tap, so only its two
                // buttons close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.lbl_confirmation));
                builder.setMessage(getString(R.string.title_are_you_sure_you_want_to_delete));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.msg_positive), (dialog, which) -> {
                    // The row leaves the adapter before the task is removed from the plugin. The
                    // activity callback then reloads the Downloaded and Purchased tabs, which
                    // rebuilds this list as well if it is one of them.
                    mBookAdapter.remove(position);
                    GranthApp.downloaderPlugin.remove(task.getTaskId(), true);
                    activity.onDownloadsRemoved();
                    activity.showToast("File removed from storage.");
                });
                builder.setNegativeButton(getString(R.string.msg_negative), (dialog, which) -> dialog.cancel());
                builder.create().show();

            }

            @Override
            public void onClick(DownloadTask task, int position) {
                // Without storage permission the file is opened only from the permission callback,
                // and only when it reports the storage request code.
                if (!PermissionUtils.isStorageAccessGranted(activity)) {
                    activity.requestAppPermissions(PermissionUtils.storagePermissions, R.string.msg_permission_denied, PermissionUtils.STORAGE_PERMISSION_ID, requestCode -> {
                        if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
                            openFile(task, position);
                        }
                    });
                } else {
                    openFile(task, position);
                }
            }
        });

        rvBookList.setAdapter(mBookAdapter);
        setDataOffline();
    }

    /**
     * Picks an action from the task's state. A blank URL shows "file not found". UNDEFINED starts
     * a new download, COMPLETE opens the file, and FAILED retries. Any other status only shows a
     * "downloading" toast.
     */
    private void openFile(DownloadTask task, int position) {
        if (!StringUtils.isTrimmedEmpty(task.getUrl())) {
            if (task.getStatus() == DownloadStatus.UNDEFINED) {
                // The second argument is true only for tasks whose file type is "sample". The
                // returned id must be a UUID string, because UUID.fromString throws
                // IllegalArgumentException otherwise.
                String taskId = GranthApp.downloaderPlugin.downloadBook(task, task.getFileType().equals("sample"));
                // The row is marked ENQUEUED at once so it shows progress before WorkManager
                // reports any state.
                mBookAdapter.changeStatus(position, DownloadStatus.ENQUEUED);
                activity.showToast(task.getBookName() + " downloading started");
                // The LiveData is observed with this fragment as lifecycle owner, so the observer
                // is dropped when the fragment is destroyed and no late callback touches a dead
                // view.
                WorkManager.getInstance(activity).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(BookListFragment.this, new Observer<WorkInfo>() {
                            @Override
                            public void onChanged(WorkInfo info) {
                                // Because && binds tighter than ||, each side does its own null
                                // check. Only SUCCEEDED and FAILED trigger a reload, so running or
                                // cancelled work is ignored.
                                if (info != null && info.getState() == WorkInfo.State.SUCCEEDED ||
                                        info != null && info.getState() == WorkInfo.State.FAILED) {
                                    Log.e("taskid", taskId + "* Fininshed");
                                    activity.onDownloadsChanged();
                                    setDataOffline();
                                }
                            }
                        });

            } else if (task.getStatus() == DownloadStatus.COMPLETE) {
                FileDownloader.readFile(activity, task);
            } else if (task.getStatus() == DownloadStatus.FAILED) {
                // A retry returns a new work id, which is watched the same way as a fresh
                // download.
                String taskId = GranthApp.downloaderPlugin.retry(task.getTaskId(), true);
                mBookAdapter.changeStatus(position, DownloadStatus.ENQUEUED);
                activity.showToast(task.getBookName() + " downloading started");
                WorkManager.getInstance(activity).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(BookListFragment.this, new Observer<WorkInfo>() {
                            @Override
                            public void onChanged(WorkInfo info) {
                                if (info != null && info.getState() == WorkInfo.State.SUCCEEDED ||
                                        info != null && info.getState() == WorkInfo.State.FAILED) {
                                    Log.e("taskid", taskId + "* Fininshed");
                                    activity.onDownloadsChanged();
                                    setDataOffline();
                                }
                            }
                        });
            } else if (getActivity() != null) {
                activity.showToast(getString(R.string.lbl_downloading));
            }
        } else {
            activity.showToast(getString(R.string.lbl_file_not_found));
        }
    }


    /**
     * Rebuilds the list from scratch: it clears the adapter, sets the empty-state message for the
     * tab, and loads that tab's tasks. Each branch sets isEmpty to whether addBooks returned 0.
     * The spinner is stopped on every call, including the first call from onViewCreated when no
     * refresh was running.
     */
    private void setDataOffline() {
        mBookAdapter.clear();
        boolean isEmpty = true;
        if (tabType.equals(TabType.SAMPLE)) {
            tvMsg.setText(getString(R.string.lbl_no_sample_found));
            isEmpty = mBookAdapter.addBooks(GranthApp.downloaderPlugin.loadTasksWithBookType("sample")) == 0;
        } else if (tabType.equalsIgnoreCase(TabType.DOWNLOADED)) {
            tvMsg.setText(getString(R.string.lbl_no_books_downloaded));
            // The Downloaded tab lists local tasks of book type "purchased", whatever their
            // download status.
            isEmpty = mBookAdapter.addBooks(GranthApp.downloaderPlugin.loadTasksWithBookType("purchased")) == 0;
        } else {
            tvMsg.setText(getString(R.string.lbl_not_purchased_book));
            isEmpty = mBookAdapter.addBooks(getPurchasedBooks()) == 0;
        }
        invalidateUi(isEmpty);
        swipeToRefresh.setRefreshing(false);
    }

    /**
     * Returns an empty list when nothing is saved under PURCHASED_BOOKS. Otherwise it returns one
     * task per saved book, in the saved order. The anonymous TypeToken subclass keeps the
     * List<BookDescriptionModel> element type, which erasure would otherwise lose. Example: saved
     * books with ids 5 and 9 and a local task only for 9 give a default task for 5 followed by the
     * existing task for 9.
     */
    private List<DownloadTask> getPurchasedBooks() {
        if (SharedPrefUtils.getString(getActivity(), "user_detail",
                "PURCHASED_BOOKS", null) == null) {
            return new ArrayList<>();
        }

        List<BookDescriptionModel> books = new Gson().fromJson(SharedPrefUtils.getString(getActivity(), "user_detail",
                "PURCHASED_BOOKS", null), new TypeToken<List<BookDescriptionModel>>() {
        }.getType());

        List<DownloadTask> tasks = GranthApp.downloaderPlugin.loadTasksWithBookType("purchased");
        List<DownloadTask> booksTasks = new ArrayList<>();
        for (BookDescriptionModel model : books) {
            booksTasks.add(getDownloadableTask(tasks, model));
        }
        return booksTasks;
    }

    /**
     * The search is linear and the first task with a matching id wins. The model id is turned into
     * a string so that a numeric 5 matches a task id "5".
     */
    private DownloadTask getDownloadableTask(List<DownloadTask> data, BookDescriptionModel model) {
        for (DownloadTask task : data) {
            if (task.getBookId().equals(String.valueOf(model.getBookId()))) {
                return task;
            }
        }

        // A book with no local task gets a new default task of type "purchased", so every saved
        // book shows up even if it was never downloaded.
        return DownloadTask.defaultBook(model, "purchased");
    }

    /**
     * Only the no-data layout is shown or hidden; the list view itself stays visible either way.
     */
    private void invalidateUi(boolean isEmpty) {
        if (isEmpty) {
            mBookAdapter.clear();
            BaseActivity.showView(llNoData);
        } else {
            BaseActivity.hideView(llNoData);
        }
    }

    /**
     * Called by the activity when downloads change, so that this tab reloads from local data.
     */
    public void onDataChanged() {
        setDataOffline();
    }
}
