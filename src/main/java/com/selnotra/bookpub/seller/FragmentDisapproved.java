/*
 * Shows the disapproved books of the author whose id is kept in default shared preferences. It
 * fetches them with a Volley POST, lists them in a RecyclerView and filters them by name as the
 * user types. onCreateView binds the views and reads author_id. It then starts the
 * maintenance-notice request and the first book load, and wires up pull-to-refresh, the scroll
 * gate and the search box. Each successful load replaces bookslist and builds a new
 * DisapprovedBooksAdapter, so filter only has an effect after a load has returned. Both requests
 * run on a fresh queue that is stopped once its request finishes, and their callbacks update the
 * view fields directly.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class FragmentDisapproved extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    SwipeRefreshLayout swipeRefreshLayout;

    private String mParam1;
    private String mParam2;
    private boolean loading = false;
    int author_id;
    RecyclerView mRecycleViewAuthor;
    EditText edt_search_books;
    /**
     * Full, unfiltered list from the last load; filter reads from it and hands the adapter a
     * filtered copy, so clearing the search text brings every book back.
     */
    public ArrayList<BookDescriptionModel> bookslist;
    GifImageView loaddatagif;
    ImageView nobookimage;
    TextView nobooktext;
    LinearLayout linearLayout;
    TextView txtundermaintainance;
    /**
     * Null until the first book response arrives and replaced on every later one, which is why
     * filter checks it before use.
     */
    private DisapprovedBooksAdapter adapter;
    private int page = 1;
    private int totalPages = 1;

    public FragmentDisapproved() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of FragmentDisapproved.
     */
    public static FragmentDisapproved newInstance(String param1, String param2) {
        FragmentDisapproved fragment = new FragmentDisapproved();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the no-argument constructor has no arguments, and both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the fragment_approved layout, so every id looked up below must exist in that
        // layout.
        View view= inflater.inflate(R.layout.fragment_approved, container, false);
        loaddatagif = view.findViewById(R.id.loaddatagif);
        nobookimage = view.findViewById(R.id.nobookimage);
        nobooktext = view.findViewById(R.id.nobooktext);
        linearLayout = view.findViewById(R.id.layoutundermaintainance);
        txtundermaintainance = view.findViewById(R.id.txtundermaintainance);
        mRecycleViewAuthor = view.findViewById(R.id.rvAuthorBook);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Requires author_id to be stored beforehand as a decimal integer string; with the ""
        // default or any non-numeric value, parseInt throws and view creation fails.
        author_id = Integer.parseInt(Objects.requireNonNull(prefs.getString("author_id", "")));
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromJson();
                // This runs right after the request is queued, not when the reply arrives, so the
                // swipe spinner vanishes at once and the loader gif shown by getDataFromJson marks
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Both requests are asynchronous, so either reply may arrive first; neither depends on the
        // other.
        loadUnderMaintainance();
        getDataFromJson();
        mRecycleViewAuthor.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh is only allowed while the list is scrolled to the top
        mRecycleViewAuthor.setOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try{

                    // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible, as with an empty list, so the <= 0 test keeps refresh enabled then
                    // as well as at the top.
                    if(linearLayoutManager.findFirstCompletelyVisibleItemPosition() <=0) {
                        swipeRefreshLayout.setEnabled(true);
                        // A drag that starts while a refresh is spinning is stopped, so the list
                        // cannot scroll away from the top under the spinner.
                        if(mRecycleViewAuthor.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swipeRefreshLayout.isRefreshing()) {
                            mRecycleViewAuthor.stopScroll();
                        }
                    }
                    else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }catch (Exception e){
                    Log.e("scrollerror","Scroll Error : " + e.getLocalizedMessage());
                }

            }
        });

        edt_search_books = view.findViewById(R.id.edt_search_books);
        edt_search_books.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the list is re-filtered on each keystroke against the
                // full bookslist.
                filter(s.toString());
            }
        });
        return view;
    }

    private void loadUnderMaintainance() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.base_url + "sellerapp/loadundermaintainance.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first array element is read; an empty array makes
                            // getJSONObject(0) throw a JSONException, which is caught, and the
                            // banner keeps its layout visibility.
                            JSONObject  jsonObject = jsonArray.getJSONObject(0);
                            String date_time_from=jsonObject.getString("col_date_time_from");
                            String date_time_to=jsonObject.getString("col_date_time_to");
                            String notice_status=jsonObject.getString("col_notice_status");
                            String status=jsonObject.getString("col_status");
                            // Only a notice_status of exactly "1" shows the banner, with the from
                            // and to values inserted as the server sent them.
                            if(notice_status.equals("1")) {
                                linearLayout.setVisibility(View.VISIBLE);
                                txtundermaintainance.setText("Attention: App will be under Maintainance from "+date_time_from+ " to "+date_time_to);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("servererror", "" + error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", "");
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        //Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);
        // Stops this per-call queue once its single request completes; a new queue is created on
        // every call.
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());
    }
    void filter(String text){
        // Before the first successful load there is nothing to filter, so typing does nothing.
        if (bookslist == null || adapter == null) {
            return;
        }
        List<BookDescriptionModel> temp = new ArrayList();
        for(BookDescriptionModel d: bookslist){
            // Case-insensitive substring match: "sea" matches a book named "The Sea Wolf", and
            // empty text matches every book, restoring the full list.
            if(d.getName().toLowerCase().contains(text.toLowerCase())){
                temp.add(d);
            }
        }
        //update recyclerview
        adapter.updateList(temp);
    }
    public void getDataFromJson() {


                // The loader is shown and the list hidden before sending; both listeners reverse
                // this.
                loaddatagif.setVisibility(View.VISIBLE);
                mRecycleViewAuthor.setVisibility(View.GONE);
        Log.e("cominghere","here");
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.base_url + "sellerapp/load_author_disapproved_books.php",
                            new Response.Listener<String>() {


                            @Override
                            public void onResponse(String response) {
                                try {
                                    // A new list for every reply means repeated refreshes never
                                    // pile up duplicates, and since it is assigned before parsing,
                                    // a parse that stops midway leaves bookslist holding only the
                                    // books read so far.
                                    bookslist=new ArrayList<>();
                                    Log.e("responsefromserver1", response);
                                    loaddatagif.setVisibility(View.GONE);
                                    mRecycleViewAuthor.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = new JSONArray(response);

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        BookDescriptionModel book = new BookDescriptionModel();

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // book_id, price and discount arrive as JSON strings and
                                        // are parsed into int and double, e.g. "12.50" becomes
                                        // 12.5.
                                        book.setBookId(Integer.parseInt(jsonObject.getString("book_id")));
                                        book.setName(jsonObject.getString("name"));
                                        book.setFrontCover(jsonObject.getString("front_cover"));
                                        book.setBackCover(jsonObject.getString("back_cover"));
                                        book.setUnitPrice(Double.parseDouble(jsonObject.getString("price")));
                                        book.setDiscount(Double.parseDouble(jsonObject.getString("discount")));
                                        book.setDescription(jsonObject.getString("description"));
                                        book.setReason(jsonObject.getString("reason"));
                                        book.setStatus(jsonObject.getString("status"));
                                        bookslist.add(book);

                                    }

                                    // A new adapter is built for each load and kept in the field,
                                    // so later filter calls update the adapter currently attached
                                    // to the list.
                                    adapter = new DisapprovedBooksAdapter(getContext(),"fragment",FragmentDisapproved.this);
                                    mRecycleViewAuthor.setAdapter(adapter);
                                    adapter.addBooks(bookslist);
                                    adapter.notifyDataSetChanged();
                                    loaddatagif.setVisibility(View.GONE);
                                    // The empty-state views are set after every load, so a refresh
                                    // that returns books hides an empty state left by an earlier
                                    // load.
                                    if(bookslist.size()==0){
                                        Log.e("booklistsize", "here");
                                        nobookimage.setVisibility(View.VISIBLE);
                                        nobooktext.setVisibility(View.VISIBLE);

                                    }
                                    else {
                                        Log.e("booklistsize", "here" + bookslist.size());
                                        nobookimage.setVisibility(View.GONE);
                                        nobooktext.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, only the loader and list visibility are restored; bookslist,
                        // the adapter and the empty-state views keep what the last successful load
                        // left.
                        loaddatagif.setVisibility(View.GONE);
                        mRecycleViewAuthor.setVisibility(View.VISIBLE);

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // author_id is sent as decimal text, e.g. 42 becomes "42".
                        params.put("author_id", "" + author_id);

                        return params;


                    }

                };
                RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

                //Adding the StringRequest object into requestQueue.
                requestQueue.add(stringRequest);
                // As with the maintenance request, the one-off queue is stopped after its request
                // finishes.
                requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());



    }
}
