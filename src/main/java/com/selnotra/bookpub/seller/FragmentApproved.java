/*
 * Lists the current author's books in a RecyclerView with pull-to-refresh and a name search, and
 * shows a maintenance banner when the server reports one. onCreateView reads the author id from
 * default SharedPreferences, then setupPagination installs a fresh adapter and asks the app's REST
 * layer for page 1. The REST layer reports back through onSuccess or onApiError, because this
 * fragment is the callback. onSuccess either shows the empty state or adds the books to the
 * adapter and keeps them in mBookList, the list that filter searches on each text change. A
 * separate Volley request fetches the maintenance notice once per view creation.
 */
package com.selnotra.bookpub.seller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.PremiumBookAdapter;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.request.BookDetailRequest;
import com.selnotra.bookpub.models.response.BookDescriptionResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentApproved#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentApproved extends Fragment implements RestApiCallback<Object, ApiError<Object>> {

    /**
     * Bundle keys used by newInstance to store the two optional arguments and by onCreate to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    EditText edt_search_books;
    DashboardActivity activity;
    GifImageView loaddatagif;
    ImageView nobookimage;
    TextView nobooktext;
    /**
     * Parsed from the "author_id" preference string and sent with every book list request.
     */
    int author_id;
    TextView txtundermaintainance;
    LinearLayout linearLayout;
    RecyclerView mRecycleViewAuthor;
    RelativeLayout relativelayout_fragment_approved;
    private String mParam1;
    private String mParam2;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public FragmentApproved() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentApproved.
     */
    public static FragmentApproved newInstance(String param1, String param2) {
        // Puts both parameters into the arguments Bundle, so they survive fragment recreation and
        // are read in onCreate.
        FragmentApproved fragment = new FragmentApproved();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approved, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Requires a numeric "author_id" in default preferences; a missing value falls back to "",
        // and parseInt throws NumberFormatException.
        author_id = Integer.parseInt(Objects.requireNonNull(prefs.getString("author_id", "")));
        Log.e("author_id",""+author_id);
        loaddatagif = view.findViewById(R.id.loaddatagif);
        nobookimage = view.findViewById(R.id.nobookimage);
        nobooktext = view.findViewById(R.id.nobooktext);
        linearLayout = view.findViewById(R.id.layoutundermaintainance);
        txtundermaintainance = view.findViewById(R.id.txtundermaintainance);
        mRecycleViewAuthor = view.findViewById(R.id.rvAuthorBook);
        // The host must be a DashboardActivity, whose showInternetError and showToast are used
        // later; any other host makes this cast throw.
        activity = (DashboardActivity) getActivity();
        // Runs before swipeRefreshLayout is assigned; this works because the fetch path does not
        // touch it.
        setupPagination();
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh replaces the adapter and fetches page 1 again; the spinner is hidden
                // at once, while the data arrives later in onSuccess.
                setupPagination();
                swipeRefreshLayout.setRefreshing(false);
            }

        });
        loadUnderMaintainance();
        edt_search_books = view.findViewById(R.id.edt_search_books);
        edt_search_books.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, after the text has changed.
                filter(s.toString());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is enabled only while the first item is fully visible, so a swipe in
        // mid-list scrolls instead of refreshing.
        mRecycleViewAuthor.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                try {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                        if (mRecycleViewAuthor.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                            if (swipeRefreshLayout.isRefreshing())
                                mRecycleViewAuthor.stopScroll();
                    }

                } catch (Exception e) {Log.e("scrollerror", "Scroll Error : " + e.getLocalizedMessage());}
            }
        });
        return view;
    }
    /**
     * Case-insensitive substring match on the book name: "har" keeps "Harry Potter". An empty
     * string matches every book, so clearing the search restores the full list.
     */
    void filter(String text){
        List<BookDescriptionModel> temp = new ArrayList();
        for(BookDescriptionModel d: mBookList){
            if(d.getName().toLowerCase().contains(text.toLowerCase())){
                temp.add(d);
            }
        }
        //update recyclerview
        mAdapter.updateList(temp);
    }
    SwipeRefreshLayout swipeRefreshLayout;
    private PremiumBookAdapter mAdapter;
    private List<BookDescriptionModel> mBookList = new ArrayList<>();
    /**
     * Set true when a fetch starts; onSuccess sets it from the result size, true unless exactly 12
     * books came back.
     */
    private boolean loading = false;
    /**
     * page stays 1 in this code, so every fetch asks for the first page; totalPages records the
     * server's count.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * Without a network it asks the host activity to show its internet error and sends nothing;
     * otherwise it shows the loading GIF and requests the current page.
     */
    private void getAuthorBookList() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            activity.showInternetError();
        } else {
            loading = true;
            loaddatagif.setVisibility(View.VISIBLE);
            Log.e("page",page+" loading");
            BookDetailRequest mRequest = new BookDetailRequest();
            mRequest.setAuthorId(author_id);
            // Passing this routes the result to onSuccess or onApiError below.
            GranthApp.getAppInstance().getRestApis().authorBookList(String.valueOf(author_id),String.valueOf(page),this);
        }
    }
    /**
     * Reads the first object of the returned array and shows the banner with the from and to times
     * only when the notice status is "1"; any parse failure is caught and the banner stays as laid
     * out.
     */
    private void loadUnderMaintainance() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/loadundermaintainance.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray= new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String maintainancefrom = jsonObject.getString("col_date_time_from");
                            String maintainanceto = jsonObject.getString("col_date_time_to");
                            String maintainancenoticestatus = jsonObject.getString("col_notice_status");
                            String maintainancestatus = jsonObject.getString("col_status");
                            if (maintainancenoticestatus.equals("1")) {
                                linearLayout.setVisibility(View.VISIBLE);
                                txtundermaintainance.setText("Attention: App will be under Maintainance from " + maintainancefrom + " to " + maintainanceto);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("servererror", ""+error);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The endpoint is sent an empty "id" value.
                map.put("id", "");
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
    /**
     * A new adapter starts empty, so a refresh never duplicates books already shown.
     */
    protected void setupPagination() {

        mAdapter = new PremiumBookAdapter(activity);
        mRecycleViewAuthor.setAdapter(mAdapter);
        getAuthorBookList();
    }
    @Override
    public void onSuccess(int requestId, Object response) {
        loaddatagif.setVisibility(View.GONE);
        Log.e("responseofauthor",""+requestId);
        // Responses of any other type only hide the loading GIF.
        if (response instanceof BookDescriptionResponse) {
            BookDescriptionResponse mResponse = (BookDescriptionResponse) response;
            Log.e("responseofauthor202",""+(mResponse.getBooklist() != null ? mResponse.getBooklist().size() : null));
            // An empty list and a null list both end in the empty-state image and text; an empty
            // list still reaches the add step below.
            if (mResponse.getBooklist() != null && mResponse.getBooklist().size() == 0) {
                mRecycleViewAuthor.setVisibility(View.GONE);
                loaddatagif.setVisibility(View.GONE);
                Log.e("responseofauthor207","null");
                nobookimage.setVisibility(View.VISIBLE);
                nobooktext.setVisibility(View.VISIBLE);
            } else {
                mRecycleViewAuthor.setVisibility(View.VISIBLE);
                nobookimage.setVisibility(View.GONE);
                nobooktext.setVisibility(View.GONE);
            }
            if (mResponse.getPagination() != null)
                totalPages = mResponse.getPagination().getTotalPages();
            if (mResponse.getBooklist() != null) {
                // The latest page replaces the search source rather than extending it.
                mBookList = mResponse.getBooklist();
                mAdapter.addBooks(mResponse.getBooklist());
                // With 12 books loading becomes false; any other count leaves it true.
                this.loading = mResponse.getBooklist().size() != 12;

            }
            else {
                mRecycleViewAuthor.setVisibility(View.GONE);
                loaddatagif.setVisibility(View.GONE);
                nobookimage.setVisibility(View.VISIBLE);
                nobooktext.setVisibility(View.VISIBLE);
                this.loading = false;
            }
        }
        Log.e("responseofauthor182",""+totalPages);
    }

    /**
     * Hides the loading GIF and shows the error payload as a toast; the error value is cast to
     * String, so a non-string payload throws ClassCastException.
     */
    @Override
    public void onApiError(int requestId, ApiError<Object> error) {
        loaddatagif.setVisibility(View.GONE);
        activity.showToast((String) error.getError());
    }
}
