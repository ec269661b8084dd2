/*
 * Runs a two-step checkout screen for the user's cart: step 1 lists cart items with quantity,
 * remove and save-for-later actions, and step 2 shows payment choices and places the order. Every
 * REST call passes this activity as its callback, so all replies come back to onSuccess, which
 * picks a branch by request code, refills the cart or wishlist adapters and recomputes totals
 * through calculateTotalMRP. The totalCost computed there is the amount sent both to PaymentUtil
 * for online pay and to Braintree PayPal. The PayPal path is a chain: fetch a client token, build
 * a BraintreeFragment, request a one-time payment, save the returned nonce on the server, then
 * submit the order with the resulting transaction.
 */
package com.selnotra.bookpub.books;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.adapters.CartItemAdapter;
import com.selnotra.bookpub.books.adapters.QuantityItemAdapter;
import com.selnotra.bookpub.dashboard.adapters.WishListAdapter;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.selnotra.bookpub.models.request.FavouriteRequest;
import com.selnotra.bookpub.models.request.OrderDetails;
import com.selnotra.bookpub.models.request.PaypalRequest;
import com.selnotra.bookpub.models.request.RemoveCartRequest;
import com.selnotra.bookpub.models.response.BookListResponse;
import com.selnotra.bookpub.models.response.Cart;
import com.selnotra.bookpub.models.response.CartListResponce;
import com.selnotra.bookpub.models.response.OtherOrderData;
import com.selnotra.bookpub.models.response.OtherOrderDetail;
import com.selnotra.bookpub.models.response.PaypalTokenResponse;
import com.selnotra.bookpub.models.response.braintreetransaction.BraintreeTransactionResponse;
import com.selnotra.bookpub.models.response.braintreetransaction.Transaction;
import com.selnotra.bookpub.networks.ApiError;
import com.selnotra.bookpub.networks.RestApiCallback;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.NetworkUtils;
import com.selnotra.bookpub.utils.PaymentUtil;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreePaymentResultListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.BraintreePaymentResult;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves as the cart-adapter listener, the REST callback and the Braintree listener set; because
 * of the REST role, every network call made with this ends in onSuccess or onApiError.
 */
public class BookCheckOutNewActivity extends BaseActivity implements CartItemAdapter.OnClickListener, RestApiCallback<Object, ApiError<Object>>, PaymentMethodNonceCreatedListener,
        BraintreeCancelListener,
        BraintreeErrorListener,
        BraintreePaymentResultListener {


    /**
     * Empty; onCreate gives cartItemAdapter its own anonymous listener, which routes
     * save-for-later to removeCartItemNextTime.
     */
    @Override
    public void onNextBuy(Cart cart) {
    }

    /**
     * Empty for the same reason; removal from the adapter goes through the anonymous listener to
     * removeItem.
     */
    @Override
    public void onRemove(Cart cart) {

    }

    /**
     * Bundle keys that onSaveInstanceState and onCreate use to carry the Braintree client token
     * and customer id across recreation.
     */
    private static final String EXTRA_CUSTOMER_ID = "com.app.granth.books.EXTRA_CUSTOMER_ID";
    private static final String EXTRA_AUTHORIZATION = "com.app.granth.books.EXTRA_AUTHORIZATION";

    protected String mCustomerId;
    /**
     * Braintree client token; null until onSuccess receives one or onCreate restores it, and
     * onPlaceOrderClicked refuses PayPal while it is null.
     */
    protected String mAuthorization;
    /**
     * Built from mAuthorization in onAuthorizationFetched and not saved in the bundle, so after
     * recreation performReset finds it null and rebuilds it.
     */
    protected BraintreeFragment mBraintreeFragment;
    public static final int PAYPAL_REQUEST_CODE = 123;

    //~~~~~~ View
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tv_price_detail)
    TextView tvPriceDetail;
    @BindView(R.id.ivStep1)
    ImageView ivStep1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivStep3)
    ImageView ivStep3;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_igst)
    LinearLayout ll_igst;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_mrp)
    TextView tvTotalMrp;
    @BindView(R.id.tv_igst)
    TextView tvIgst;
    @BindView(R.id.tv_cgst)
    TextView tvCgst;
    @BindView(R.id.tv_sgst)
    TextView tvSgst;
    @BindView(R.id.tv_total_amt)
    TextView tvTotalAmt;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.tv_gst_info)
    TextView tvGstInfo;
    /**
     * Shown or hidden in onCreate from the app-wide PayPal and online-pay flags.
     */
    @BindView(R.id.rb_paypal)
    RadioButton rbPayPal;
    @BindView(R.id.rb_online_pay)
    RadioButton rbOnlinePay;
    /**
     * Its checked id (-1 when nothing is chosen) is passed on to PaymentUtil.payAmount.
     */
    @BindView(R.id.rb_payment_option)
    RadioGroup rbPaymentOption;
    @BindView(R.id.ll_payment_options)
    LinearLayout llPaymentOptions;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.edt_gst_number)
    EditText edtGstNumber;
    @BindView(R.id.mtb_place_order)
    MaterialButton mtbPlaceOrder;
    @BindView(R.id.mtb_continue)
    MaterialButton mtbContinue;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.ll_item_layout)
    LinearLayout llItemLayout;
    @BindView(R.id.rcv_item)
    RecyclerView rcvItem;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlTop)
    LinearLayout rlTop;

    //~~~~~~ Model
    private CartItemAdapter cartItemAdapter;

    /**
     * Quantity picker built once in setQuantityDialog and reused by onQtyClicked.
     */
    private Dialog dialog;
    private QuantityItemAdapter mAdapter;
    private PaymentUtil mPaymentUtil;


    /**
     * Payable amount after discount; calculateTotalMRP raises it to at least 1. shippingCost is
     * only read, so orders always send 0.
     */
    private double totalCost = 0.0;
    private int shippingCost = 0;
    private double totalMRP = 0.0;
    private double discount = 0.0;

    /**
     * Current checkout step; setCurrentStep renders it, onViewClicked moves from 1 to 2 and
     * onBackPressed walks it back down.
     */
    private int stepCount = 1;
    private WishListAdapter mWishListAdapter;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Item waiting for removal; the reused bottom-sheet remove handler reads this field instead of
     * a captured value, so it acts on the item most recently passed to removeItem.
     */
    private Cart removeCart = null;
    private ImageView imageView;
    private View mMenuCart;
    /**
     * Wishlist count text for the menu badge; showCartCount treats null, empty and "0" as nothing
     * to show.
     */
    private String count = "";
    private TextView mTvCount;
    private BottomSheetDialog mBottomSheetDialogWishList;
    private View mLlNoData;
    BookListResponse bookListResponse;

    /**
     * Refreshes the badge when the wishlist-count broadcast arrives; an intent without an action
     * is ignored.
     */
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            } else {
                if (intent.getAction().equals(Constants.AppBroadcasts.WISHLIST_COUNT_CHANGE)) {
                    setCartCountFromPref();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // Binding has to happen before any bound field is used, such as toolbar two lines below.
        ButterKnife.bind(this);

        registerWishCountChangeReceiver(mCartItemChangedReceiver);

        setToolBarWithoutBackButton(getString(R.string.lbl_checkout));

        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // stepCount starts at 1, so the screen opens on the item list with Continue visible.
        setCurrentStep();


        // Restores the token so performReset can rebuild the Braintree fragment without fetching a
        // new token.
        if (savedInstanceState != null) {
            mAuthorization = savedInstanceState.getString(EXTRA_AUTHORIZATION);
            mCustomerId = savedInstanceState.getString(EXTRA_CUSTOMER_ID);
        }

        loadBannerAd(R.id.adView);
        // The adapter must exist before getCartList, because the cart reply in onSuccess fills it
        // and calculateTotalMRP reads from it.
        cartItemAdapter = new CartItemAdapter(this, true);
        mWishListAdapter = new WishListAdapter(this);

        rcvItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcvItem.setAdapter(cartItemAdapter);
        mPaymentUtil = new PaymentUtil(this);

        // Save-for-later goes to removeCartItemNextTime and remove goes to the confirmation sheet;
        // quantity taps do nothing in this listener.
        cartItemAdapter.setListener(new CartItemAdapter.OnClickListener() {
            @Override
            public void onNextBuy(Cart cart) {
                removeCartItemNextTime(cart);
            }

            @Override
            public void onRemove(Cart cart) {
                removeItem(cart);
            }

            @Override
            public void onQtyClicked(Cart cart, int position) {

            }
        });
        // Both requests answer through onSuccess, the cart under 110 and the wishlist under 112.
        getCartList(this);
        getWishlistList(this);
        tvItemCount.setText(getString(R.string.lbl_items));

        // Built up front so onQtyClicked only has to load the item and show the dialog.
        setQuantityDialog();

        visibility(rbOnlinePay, GranthApp.getAppInstance().isPayTmEnabled);
        visibility(rbPayPal, GranthApp.getAppInstance().isPaypalEnabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The token is saved only when present, and the customer id only together with it.
        if (mAuthorization != null) {
            outState.putString(EXTRA_AUTHORIZATION, mAuthorization);
            outState.putString(EXTRA_CUSTOMER_ID, mCustomerId);
        }
    }

    /**
     * Checks the network before showing progress so no spinner is left open offline; the server
     * reply arrives as request code 111, which reloads cart and wishlist.
     */
    private void removeItemFromCart(Cart removeCart) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }

        showProgressDialog();
        RemoveCartRequest removeCartRequest = new RemoveCartRequest();
        removeCartRequest.setCartId(removeCart.getId());
        GranthApp.getAppInstance().getRestApis().removeFromCart(removeCartRequest, this);

    }

    /**
     * Reloads both lists after any returning activity, whatever the request and result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCartList(this);
        getWishlistList(this);
    }

    /**
     * Step 1 shows the items and Continue; step 2 hides the items and shows Place Order, plus the
     * payment options only when at least one provider is enabled. Any other value leaves the views
     * unchanged.
     */
    private void setCurrentStep() {
        switch (stepCount) {
            case 1:
                setTitle(getString(R.string.lbl_info));
                view1.setBackgroundColor(getResources().getColor(R.color.textColorSecondary));
                ivStep1.setImageResource(R.drawable.ic_circle_current);
                ivStep3.setImageResource(R.drawable.ic_circle_fill);
                hideView(llPaymentOptions);
                hideView(mtbPlaceOrder);
                showView(mtbContinue);
                showView(llItemLayout);
                showView(svContent);
                break;
            case 2:
                setTitle(getString(R.string.lbl_confirm_and_place_order));
                view1.setBackgroundColor(getResources().getColor(R.color.complete_green));
                ivStep1.setImageResource(R.drawable.ic_step_complte);
                ivStep3.setImageResource(R.drawable.ic_circle_current);
                if (GranthApp.getAppInstance().isPaypalEnabled || GranthApp.getAppInstance().isPayTmEnabled) {
                    showView(llPaymentOptions);
                }
                showView(mtbPlaceOrder);
                hideView(mtbContinue);
                hideView(llItemLayout);
                showView(svContent);
                break;

        }
    }


    /**
     * Sums unitPrice × qty into MRP and Common.getPercentageRate(unitPrice, discount) × qty into
     * discount. Example: one line at 200 with qty 2 where the rate returns 20 gives MRP 400,
     * discount 40, totalCost 360.
     */
    private void calculateTotalMRP() {
        double totalPrice = 0;
        double discount = 0;
        for (int i = 0; i < cartItemAdapter.getCartList().size(); i++) {
            totalPrice = totalPrice + cartItemAdapter.getCartList().get(i).getUnitPrice() * cartItemAdapter.getCartList().get(i).getAddedQty();
            discount = discount + Common.getPercentageRate(cartItemAdapter.getCartList().get(i).getUnitPrice(), cartItemAdapter.getCartList().get(i).getDiscount()) * cartItemAdapter.getCartList().get(i).getAddedQty();
        }
        this.totalMRP = totalPrice;
        this.discount = discount;
        this.totalCost = totalPrice - discount;

        // MRP is written with String.valueOf, so unlike the totals below it is not fixed to two
        // decimals.
        tvTotalMrp.setText(String.format("%s%s", getString(R.string.Rs), String.valueOf(totalMRP)));
        // A discount that drops the total below 1 (MRP 50, discount 50 gives 0) is replaced by a
        // total of 1 and no discount, so the discount row is not shown.
        if (totalCost < 1) {
            totalCost = 1;
            this.discount = 0.0d;
        }

        if (this.discount > 0) {
            showView(llDiscount);
            tvDiscount.setText("-" + String.format(Locale.getDefault(), "%s%.2f", GranthApp.getAppInstance().getString(R.string.Rs), this.discount));
        }

        tvTotalAmt.setText(String.format("%s%.2f", getString(R.string.Rs), totalCost));
        tvTotalPrice.setText(String.format("%s%.2f", getString(R.string.Rs), totalCost));
    }

    /**
     * Sets RESULT_OK with is_success and data extras in both outcomes, so the caller must read
     * is_success; it then shows the success or failure UI.
     */
    public void transactionPayment(boolean success, String responce) {
        Intent intent = new Intent();
        intent.putExtra("is_success", success);
        intent.putExtra("data", responce);
        setResult(RESULT_OK, intent);
        if (success) {
            showSuccessTransaction(responce, this);
        } else {
            showTransactionFailed(this);
        }
    }

    private void setQuantityDialog() {
        dialog = new Dialog(this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_change_quantity);
        dialog.setCancelable(true);

        mAdapter = new QuantityItemAdapter(this);
        // Choosing a quantity updates the cart line, recomputes totals so the order amount
        // follows, and closes the dialog.
        mAdapter.setListener((cart, pos) -> {
            cartItemAdapter.changeQuantity(cart, pos);
            calculateTotalMRP();
            dialog.dismiss();
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.item_quantity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the online-pay order (payment_type 1): one OtherOrderData entry per cart line, plus
     * GST number, totals and user id, then hands it to PaymentUtil with the selected radio id.
     */
    private void placeOrder() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }

        OrderDetails order = new OrderDetails();

        ArrayList<OtherOrderData> mList = new ArrayList<>();
        for (Cart cart : cartItemAdapter.getCartList()) {
            order.setBookIds(cart.getBookId());
            order.setUnitPrice(cart.getUnitPrice());
            order.setDiscount(cart.getUnitPrice());
            order.setQuantity(cart.getAddedQty());
            order.setCashOnDelivery(cart.isCodAvailable());
            OtherOrderData data = new OtherOrderData();
            data.setBook_id(cart.getBookId());
            data.setDiscount(cart.getDiscount());
            data.setPrice(cart.getUnitPrice());
            mList.add(data);
        }


        // Trimmed input, which may be empty.
        order.setGstnumber(edtGstNumber.getText().toString().trim());
        order.setIsHardCopy("1");
        order.setShippingCost(String.valueOf(shippingCost));
        // Formatted with the default locale, unlike the PayPal amounts, which use Locale.US.
        order.setTotalAmount(String.format("%.2f", totalCost));
        order.setUserId(String.valueOf(GranthApp.getId()));
        order.setDiscount(discount);
        order.setPayment_type(1);
        OtherOrderDetail otherOrderDetail = new OtherOrderDetail();
        otherOrderDetail.setOtherOrderData(mList);
        order.setOtherDetail(otherOrderDetail);
        mPaymentUtil.payAmount(order, rbPaymentOption.getCheckedRadioButtonId());
    }

    /**
     * Requires an enabled provider and a checked option; PayPal also needs mAuthorization from the
     * token fetch, while online pay goes straight to placeOrder.
     */
    @OnClick(R.id.mtb_place_order)
    public void onPlaceOrderClicked() {
        if (GranthApp.getAppInstance().isPayTmEnabled || GranthApp.getAppInstance().isPaypalEnabled) {
            if (rbPaymentOption.getCheckedRadioButtonId() == -1) {
                showToast(getString(R.string.error_select_payment_option));
                // Posted so the scroll runs after layout and brings the unchecked payment options
                // into view.
                svContent.post(() -> svContent.fullScroll(View.FOCUS_DOWN));
            } else {

                if (rbPayPal.isChecked() && GranthApp.getAppInstance().isPaypalEnabled) {

                    if (mAuthorization != null) {
                        getPayment();
                    } else {
                        showToast("Paypal integration not initialized");
                    }
                } else if (rbOnlinePay.isChecked() && GranthApp.getAppInstance().isPayTmEnabled) {
                    placeOrder();
                } else {
                    showToast("Payment option are not available");
                }

            }
        } else {
            showToast("Payment option are not available");
        }

    }

    @Override
    public void onQtyClicked(Cart cart, int position) {

        // Loads the tapped line into the picker adapter before showing the dialog, so the picker
        // reply can apply the choice back to the same position.
        mAdapter.setSize(cart, position);
        dialog.show();
    }

    @OnClick(R.id.mtb_continue)
    public void onViewClicked(View view) {

        // Continue only moves from step 1 to step 2; later steps are unaffected.
        if (stepCount == 1) {
            stepCount = 2;
            setCurrentStep();
        }

    }

    @Override
    public void onBackPressed() {
        // Each back press moves one step down; only from step 1 does the activity close.
        if (stepCount == 3) {
            stepCount = 2;
            setCurrentStep();
        } else if (stepCount == 2) {
            stepCount = 1;
            setCurrentStep();
        } else if (stepCount == 1) {
            super.onBackPressed();
        }
    }

    private void removeItem(Cart cart) {
        removeCart = cart;
        // The sheet and its listeners are created on the first call only; later calls just swap
        // removeCart and the cover image.
        if (null == mBottomSheetDialog) {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_book_remove);
            imageView = mBottomSheetDialog.findViewById(R.id.iv_book);
            TextView tvRemove = mBottomSheetDialog.findViewById(R.id.tv_remove);
            TextView tvCancel = mBottomSheetDialog.findViewById(R.id.tvCancel);

            ImageView close = mBottomSheetDialog.findViewById(R.id.iv_close_dialog);
            tvRemove.setOnClickListener(v -> {
                removeItemFromCart(removeCart);
                // Cleared after the request is issued so a stale item is not reused on the next
                // open.
                removeCart = null;
                mBottomSheetDialog.dismiss();
            });
            tvCancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());
            close.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        }
        // imageView was looked up when the sheet was built, so it stays valid across reuse.
        loadImage(this, "" + removeCart.getFrontCover(), imageView);
        mBottomSheetDialog.show();
    }

    /**
     * Sends a favourite request and a cart-removal request back to back, both answering through
     * onSuccess (96 and 111), then also refreshes the wishlist directly.
     */
    private void removeCartItemNextTime(Cart cart) {

        addBookmark(cart, this);
        removeCart = cart;
        removeItemFromCart(cart);
        removeCart = null;
        getWishlistList(this);

    }

    /**
     * Does nothing when shouldLogin reports that login is needed; otherwise marks the book as
     * favourite (flag 1) and sends the reply to the given callback.
     */
    public void addBookmark(Cart cart, RestApiCallback<Object, ApiError<Object>> response) {
        if (!shouldLogin()) {
            if (shouldLogin()) {
                return;
            }
            showProgressDialog();
            FavouriteRequest request = new FavouriteRequest();
            request.setBookId(cart.getBookId());
            request.setIsFavourite(1);
            GranthApp.getAppInstance().getRestApis().bookFavourite(response, request);


        }
    }

    /**
     * Until onCreateOptionsMenu sets mMenuCart there is no badge to update, so broadcasts that
     * arrive earlier only store the count.
     */
    private void setCartCountFromPref() {

        count = getWishListCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();
        } else {
            return;
        }

    }

    private void showCartCount() {
        // The badge shows only for a logged-in user with a non-zero count.
        if (GranthApp.isLogin()) {
            if (count == null || count.isEmpty() || count.equals("0")) {
                hideView(mTvCount);
            } else {
                showView(mTvCount);
            }

        } else {
            hideView(mTvCount);
        }
    }

    /**
     * Builds the wishlist sheet once; each open refetches the wishlist so the 112 reply
     * repopulates it. Tapping an item adds it to the cart, updates its bookmark and drops it from
     * the list locally.
     */
    private void showWishList() {

        if (mBottomSheetDialogWishList == null) {
            mBottomSheetDialogWishList = new BottomSheetDialog(this);
            mBottomSheetDialogWishList.setContentView(R.layout.dialog_myfavourite);
            RecyclerView rvMyFav = mBottomSheetDialogWishList.findViewById(R.id.rvMyFav);
            mLlNoData = mBottomSheetDialogWishList.findViewById(R.id.nodata);
            ImageView ivClose = mBottomSheetDialogWishList.findViewById(R.id.ivClose);
            rvMyFav.setHasFixedSize(true);
            rvMyFav.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Hides the activity's own empty view; the sheet's mLlNoData is toggled later by the
            // wishlist reply.
            hideView(llNoData);
            rvMyFav.setAdapter(mWishListAdapter);

            mWishListAdapter.setListener(new WishListAdapter.ClickListener() {
                @Override
                public void onClick(View view, BookDescriptionModel data, int position) {
                    addToCart(data, BookCheckOutNewActivity.this, BookCheckOutNewActivity.this);
                    updateBookmark(data, BookCheckOutNewActivity.this);
                    mWishListAdapter.removeItem(position);
                }

                @Override
                public void onItemClick(View view, BookDescriptionModel data) {

                }
            });

            if (ivClose != null) {
                ivClose.setOnClickListener(view -> mBottomSheetDialogWishList.dismiss());
            }
        }

        getWishlistList(BookCheckOutNewActivity.this);
        mBottomSheetDialogWishList.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wishlist, menu);
        MenuItem menuItem = menu.findItem(R.id.cart);
        // The action view is captured here so setCartCountFromPref can find the badge; the count
        // is refreshed now because earlier broadcasts had nowhere to show it.
        mMenuCart = menuItem.getActionView();
        setCartCountFromPref();
        mMenuCart.setOnClickListener(view -> showWishList());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.cart) {
            showWishList();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object data) {

        // Branches on the request code of the completed call; codes not listed are ignored.
        switch (requestCode) {

            // bookmark added
            case 96:

                BaseResponse baseResponse = (BaseResponse) data;
                // A bookmark change alters the wishlist, so it is fetched again.
                getWishlistList(this);
                break;

            // bookmark list
            case 112:
                hideProgressDialog();
                if (data instanceof BookListResponse) {
                    // Cleared first so repeated fetches replace the list instead of adding to it;
                    // mLlNoData stays null until the sheet has been built.
                    mWishListAdapter.clear();
                    bookListResponse = (BookListResponse) data;
                    if (bookListResponse.getData() != null && bookListResponse.getData().size() > 0) {
                        mWishListAdapter.getAllBookData(bookListResponse.getData());
                        if (mLlNoData != null) {
                            hideView(mLlNoData);
                        }
                    } else {
                        if (mLlNoData != null) {
                            showView(mLlNoData);
                        }
                    }
                }

                break;

            // cart list
            case 110:
                CartListResponce cartListResponce = (CartListResponce) data;
                // A non-empty cart fills the adapter, recomputes totals and, with PayPal enabled,
                // makes sure a Braintree fragment exists; an empty cart shows the empty view and
                // hides the bottom bar and content.
                if (cartListResponce != null && cartListResponce.getCartList() != null && cartListResponce.getCartList().size() > 0) {
                    cartItemAdapter.addCartItems(cartListResponce.getCartList());
                    hideView(llNoData);
                    calculateTotalMRP();
                    showView(rlBottom);
                    showView(svContent);
                    if(GranthApp.getAppInstance().isPaypalEnabled){
                        performReset();
                    }
                } else {
                    cartItemAdapter.clear();
                    showView(llNoData);
                    hideView(rlBottom);
                    hideView(svContent);
                    hideProgressDialog();
                }
                break;

            // cart item removed
            case 111:
                // Shows the server message, then reloads both lists so totals and wishlist match
                // the server.
                BaseResponse response = (BaseResponse) data;
                showToast(response.getMessage());
                getCartList(this);
                getWishlistList(this);
                break;

            // Shows the server message, hides progress and reloads both lists.
            case 108:
                showToast(((BaseResponse) data).getMessage());
                hideProgressDialog();
                getCartList(this);
                getWishlistList(this);
                break;

            // Braintree client token
            case 132:
                hideProgressDialog();
                PaypalTokenResponse token = (PaypalTokenResponse) data;
                // An empty token stops here, leaving mAuthorization unchanged and no fragment
                // built.
                if (TextUtils.isEmpty(token.getClientToken())) {
                    showToast("Client token was empty");
                    return;
                }
                mAuthorization = token.getClientToken();
                onAuthorizationFetched();
                break;

            // PayPal transaction saved
            case 133:
                BraintreeTransactionResponse braintreeTransactionResponse = (BraintreeTransactionResponse) data;
                // A reply without a transaction shows the server message; otherwise the order is
                // submitted with that transaction.
                if (braintreeTransactionResponse.getTransactionResponse().getTransaction() != null) {
                    placePaypalOrder(braintreeTransactionResponse.getTransactionResponse().getTransaction());
                } else
                    showToast("Unable to create a transaction." + braintreeTransactionResponse.getMessage());
                break;
        }

    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        // Any failed request, a list refresh included, hides progress, shows the error and closes
        // the checkout screen.
        hideProgressDialog();
        showToast((String) error.getError());
        finish();
    }

    /**
     * Locale.US keeps a dot separator, e.g. 360.00; the outcome returns through
     * onPaymentMethodNonceCreated, onCancel or onError.
     */
    public void getPayment() {
        showProgressDialog();
        PayPal.requestOneTimePayment(mBraintreeFragment, getPayPalRequest(String.format(Locale.US, "%.2f", totalCost)));
    }

    /*  PayPal*/
    @Override
    public void onError(Exception error) {
        // Also reached from onAuthorizationFetched when the token is rejected; hiding progress
        // lets the user try again.
        Log.e(this.getClass().getSimpleName(), "Error received (" + String.valueOf(error.getClass()) + "): " + error.getMessage());
        Log.e(this.getClass().getSimpleName(), error.toString());
        hideProgressDialog();
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        Log.e(this.getClass().getSimpleName(), "Payment Method Nonce received: " + paymentMethodNonce.getTypeLabel());
        // Sends the nonce with the same amount PayPal was asked for; the server reply comes back
        // under 133.
        PaypalRequest paypalRequest = new PaypalRequest();
        paypalRequest.setAmount(String.format(Locale.US, "%.2f", totalCost));
        paypalRequest.setPayment_method_nonce(paymentMethodNonce.getNonce());
        GranthApp.getAppInstance().getRestApis().savePayPalTransaction(paypalRequest, this);
    }

    /**
     * Same order as placeOrder but with payment_type 2, and passes the PayPal transaction id and a
     * status to PaymentUtil.
     */
    private void placePaypalOrder(Transaction mTransaction) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }

        OrderDetails order = new OrderDetails();

        ArrayList<OtherOrderData> mList = new ArrayList<>();
        for (Cart cart : cartItemAdapter.getCartList()) {
            order.setBookIds(cart.getBookId());
            order.setUnitPrice(cart.getUnitPrice());
            order.setDiscount(cart.getUnitPrice());
            order.setQuantity(cart.getAddedQty());
            order.setCashOnDelivery(cart.isCodAvailable());
            OtherOrderData data = new OtherOrderData();
            data.setBook_id(cart.getBookId());
            data.setDiscount(cart.getDiscount());
            data.setPrice(cart.getUnitPrice());
            mList.add(data);
        }


        order.setGstnumber(edtGstNumber.getText().toString().trim());
        order.setIsHardCopy("1");
        order.setShippingCost(String.valueOf(shippingCost));
        order.setTotalAmount(String.format("%.2f", totalCost));
        order.setUserId(String.valueOf(GranthApp.getId()));
        order.setDiscount(discount);
        order.setPayment_type(2);
        OtherOrderDetail otherOrderDetail = new OtherOrderDetail();
        otherOrderDetail.setOtherOrderData(mList);
        order.setOtherDetail(otherOrderDetail);

        String mTransactionID = mTransaction.getId();
        String status = mTransaction.getStatus();
        // Only "settling" counts as success; any other status is sent as TXN_FAILURE.
        if (status.equals("settling")) {
            Log.e("transaction response", mTransaction.getId());
            status = "TXN_SUCCESS";
        } else {
            status = "TXN_FAILURE";
        }
        mPaymentUtil.payAmount(order, rbPaymentOption.getCheckedRadioButtonId(), mTransactionID, status);
    }


    private void performReset() {
        // A client token restored after recreation still needs its BraintreeFragment.
        if (mAuthorization == null || mBraintreeFragment == null) {
            fetchAuthorization();
        }
    }

    /**
     * A token already held goes straight to fragment creation; otherwise progress is shown and the
     * token request replies under 132.
     */
    protected void fetchAuthorization() {
        if (mAuthorization != null) {
            setProgressBarIndeterminateVisibility(false);
            onAuthorizationFetched();
        } else {
            showProgressDialog();
            GranthApp.getAppInstance().getRestApis().getClientToken(this);
        }
    }

    private void onAuthorizationFetched() {
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(this, mAuthorization);
        } catch (InvalidArgumentException e) {
            onError(e);
        }
        // Enabled whether or not fragment creation succeeded.
        mtbPlaceOrder.setEnabled(true);
    }

    private PayPalRequest getPayPalRequest(String amount) {
        // Sale intent with a display name and PaymentUtil's currency, for the one-time payment in
        // getPayment.
        PayPalRequest request = new PayPalRequest(amount);
        request.displayName("Granth");
        request.intent(PayPalRequest.INTENT_SALE);
        request.currencyCode(PaymentUtil.CURRENCY_CODE);
        return request;
    }


    @Override
    public void onCancel(int requestCode) {
        Log.e(this.getClass().getSimpleName(), "Cancel received: " + requestCode);
        // Hides progress so Place Order can be used again after the PayPal flow is cancelled.
        hideProgressDialog();
    }

    @Override
    public void onBraintreePaymentResult(@NonNull BraintreePaymentResult result) {
        Log.e(this.getClass().getSimpleName(), "Braintree Payment Result received: " + result.getClass().getSimpleName());
        // Only logged; the order continues through onPaymentMethodNonceCreated.
        hideProgressDialog();
    }

}
