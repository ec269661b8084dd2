/*
 * Shows a list of transactions and keeps a cart badge in the toolbar current. onCreate sets up the
 * list and starts one request through the REST client, with this activity as the callback; the
 * result either fills the adapter or shows the no-data panel. The badge text comes from
 * getCartCount, and a registered broadcast receiver reapplies it whenever it fires, once the menu
 * exists.
 */
package com.selnotra.bookpub.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.adapters.TransactionAdapter;
import com.selnotra.bookpub.models.response.TransactionHistoryResponse;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;

public class TransactionHistoryActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

  private TransactionAdapter mTransactionAdapter;
  /**
   * Last cart count string read; showCartCount decides the badge's visibility from it.
   */
  private String count = "";
  private View mMenuCart;
  private TextView mTvCount;
  @BindView(R.id.rvTransaction)
  RecyclerView rvTransaction;
  @BindView(R.id.nodata)
  LinearLayout llNoData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transaction_history);
    ButterKnife.bind(this);
    setToolBar(getString(R.string.title_transcation_history));
    loadBannerAd(R.id.adView);
    //set cart count receiver listener
    registerCartCountChangeReceiver(mCartItemChangedReceiver);
    mTransactionAdapter = new TransactionAdapter(this);
    rvTransaction.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rvTransaction.setHasFixedSize(true);
    rvTransaction.setAdapter(mTransactionAdapter);
    getTransactionHistory();
  }


  private void getTransactionHistory() {
    // When offline no request is sent, and the list stays empty with no progress dialog.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      showInternetError();
      return;
    }
    showProgressDialog();
    GranthApp.getAppInstance()
        .getRestApis()
        .getTransactionHistory(this);
  }

  @Override
  public void onSuccess(int reqId, Object response) {
    hideProgressDialog();
    // transaction history request
    if (reqId == Constants.ApiCode.TRANSACTION_HISTORY) {
      TransactionHistoryResponse listResponse = (TransactionHistoryResponse) response;
      if (listResponse.getList() == null || listResponse.getList().size() == 0) {
        showView(llNoData);
        hideView(rvTransaction);
      } else {
        hideView(llNoData);
        showView(rvTransaction);
        mTransactionAdapter.addTransactions(listResponse.getList());
      }

    }
  }

  @Override
  public void onApiError(int reqId, ApiError<Object> error) {
    hideProgressDialog();
    showToast((String) error.getError());
    // Any error shows the no-data panel and leaves the list's visibility as it was.
    llNoData.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_cart, menu);
    MenuItem menuCart = menu.findItem(R.id.cart);
    // The cart item uses a custom action view, so clicks are attached to that view instead of
    // going through onOptionsItemSelected.
    mMenuCart = MenuItemCompat.getActionView(menuCart);
    setCartCountFromPref();
    mMenuCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onClickCart();
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  /***
   * Set cart count from preferences
   */
  private void setCartCountFromPref() {
    count = getCartCount();
    // mMenuCart is null until the options menu is created, so earlier calls do nothing.
    if (mMenuCart != null) {
      mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
      mTvCount.setText(count);
      showCartCount();
    }
  }

  private void showCartCount() {
    // The badge shows only when logged in and the count is neither empty nor "0"; for example "3"
    // shows it and "0" hides it.
    if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0")) {
      showView(mTvCount);
    } else {
      hideView(mTvCount);
    }
  }

  private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      setCartCountFromPref();
    }
  };
}
