/*
 * Shows the user's favourite books in a three-column grid, reloaded from the server each time the
 * screen resumes and again after item actions. Both server replies arrive in onSuccess and are
 * told apart by request id. A tap on a book opens its detail, while the item's button adds it to
 * the cart, updates its bookmark, reloads the list and drops the card locally. The cart badge in
 * the toolbar is refreshed from getCartCount when the menu is built and whenever the registered
 * cart-change broadcast arrives.
 */
package com.selnotra.bookpub.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.adapters.WishListAdapter;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.response.BookListResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;

public class MyFavouriteActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private RecyclerView mRvWishList;
    private WishListAdapter mAdapter;
    private View llNoData;
    private View mMenuCart;
    private TextView mTvCount;
    /**
     * Starts empty; showCartCount treats both "" and "0" as no badge.
     */
    private String count = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        setToolBar(getString(R.string.lbl_favourite_books));
        // Registered before the menu exists; setCartCountFromPref guards on mMenuCart, so an early
        // broadcast only stores the count.
        registerCartCountChangeReceiver(mCartItemChangedReceiver);

        llNoData = findViewById(R.id.nodata);
        mRvWishList = findViewById(R.id.rvMyFav);
        mRvWishList.setHasFixedSize(true);
        mRvWishList.setLayoutManager(new GridLayoutManager(this, 3));
        loadBannerAd(R.id.adView);

        mAdapter = new WishListAdapter(this);
        mAdapter.setListener(new WishListAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, BookDescriptionModel bookDescriptionModel) {
                showBookDetail(bookDescriptionModel.getBookId(), MyFavouriteActivity.this);
            }

            @Override
            public void onClick(View v, BookDescriptionModel bookDescriptionModel, int position) {
                // removeItem drops the card at once, and the reload started just before it
                // replaces the whole list when its reply arrives.
                addToCart(bookDescriptionModel, MyFavouriteActivity.this, MyFavouriteActivity.this);
                updateBookmark(bookDescriptionModel, MyFavouriteActivity.this);
                showProgressDialog();
                getWishlistList(MyFavouriteActivity.this);
                mAdapter.removeItem(position);
            }
        });
        mRvWishList.setAdapter(mAdapter);
    }

    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCartCountFromPref();
        }
    };

    @Override
    public void onSuccess(int requestId, Object response) {
        // Only ADD_TO_CART and FAVOURITE_BOOK_LIST are handled; any other id passes through the
        // switch with no effect.
        switch (requestId) {
            case Constants.ApiCode.ADD_TO_CART:
                showToast(((BaseResponse) response).getMessage());
                // The first dialog is hidden, the cart list is fetched, and a new dialog covers
                // the wishlist reload that follows.
                hideProgressDialog();
                getCartList(MyFavouriteActivity.this);
                showProgressDialog();
                getWishlistList(this);
                break;
            case Constants.ApiCode.FAVOURITE_BOOK_LIST:
                hideProgressDialog();
                if (response instanceof BookListResponse) {
                    BookListResponse bookListResponse = (BookListResponse) response;
                    // A null list and an empty list both lead to the no-data view; the adapter is
                    // cleared and refilled only when data is present.
                    if (bookListResponse.getData() != null && bookListResponse.getData().size() != 0) {
                        hideView(llNoData);
                        showView(mRvWishList);
                        mAdapter.clear();
                        mAdapter.getAllBookData(bookListResponse.getData());
                    } else {
                        showView(llNoData);
                        hideView(mRvWishList);
                    }
                }
                break;
        }
    }

    @Override
    public void onApiError(int requestId, ApiError<Object> error) {
        hideProgressDialog();
        showToast(((String) error.getError()));
        // Any error also shows the no-data view, without changing the list's visibility.
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is also refreshed after returning from a book's detail
        // screen.
        showProgressDialog();
        getWishlistList(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        // The cart item uses a custom action view, which holds the count text and takes the click.
        mMenuCart = menu.findItem(R.id.cart).getActionView();
        setCartCountFromPref();
        mMenuCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCart();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void setCartCountFromPref() {
        count = getCartCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();
        }
    }

    private void showCartCount() {
        // Example: logged in with count "3" shows the badge; "0", "" or a logged-out user hides
        // it.
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0")) {
            showView(mTvCount);
        } else
            hideView(mTvCount);
    }
}
