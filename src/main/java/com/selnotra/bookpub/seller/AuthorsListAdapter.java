/*
 * Binds a list of author records into RecyclerView rows showing name, total balance, amount
 * withdrawn and a photo fetched from the server's author-image folder. The mode string given at
 * construction is the same for every row, so all rows either get withdrawal and payment buttons
 * for their author or have those buttons hidden. In "authorprofile" mode a tap on the row itself
 * also opens the profile details screen. The whole list is replaced through addBooks or
 * updateList, and each triggers a full rebind. A private POST helper sends a book id to the
 * approve endpoint and reports the server's answer in a dialog.
 */
package com.selnotra.bookpub.seller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class AuthorsListAdapter extends RecyclerView.Adapter<AuthorsListAdapter.bookViewHolder> {
    private Context mCtx;
    /**
     * Starts empty, so getItemCount is 0 and nothing is bound until one of the list setters runs.
     */
    private List<AuthorsModel> mBookList = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime and compared only against "authorprofile" and "activity";
     * any other value, including null, hides both buttons.
     */
    String pushedfrom;

    public AuthorsListAdapter(Context mCtx, String pushedfrom) {
        this.mCtx = mCtx;
        this.pushedfrom = pushedfrom;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter. Returns the new row count, e.g. 3 for a three-item list, which lets
     * the caller react to an empty result.
     */
    public int addBooks(List<AuthorsModel> bookList) {
        mBookList.clear();
        mBookList.addAll(bookList);
        notifyDataSetChanged();
        return mBookList.size();
    }

    /**
     * Unlike addBooks, this keeps the caller's list by reference, so the caller must notify the
     * adapter after changing that list. The clear() empties the previously held list first, and
     * that list may itself be one supplied by an earlier call here.
     */
    public void updateList(List<AuthorsModel> bookList) {
        mBookList.clear();
        mBookList = bookList;
        notifyDataSetChanged();
    }

    @Override
    public bookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_authorslist, null);
        return new bookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(bookViewHolder bookViewHolder, final int position) {
        // Reads the item at the adapter position, so the list must not shrink between the count
        // and this call without a notify.
        final AuthorsModel authorsModel = mBookList.get(position);

        // Null name or balance is shown as the helper's non-null replacement rather than the word
        // "null".
        bookViewHolder.mtxtBookname.setText(StringUtils.notNullString(authorsModel.getName()));
        bookViewHolder.mtxtBookPrice.setText("Total balance: " + StringUtils.notNullString(authorsModel.getTotal_balance()));
        bookViewHolder.desc.setText("Total withdrawn: " + authorsModel.getTotal_withdraw());
        // The stored image value is appended to a fixed server path. For example, "a.jpg" becomes
        // base_url + "uploads/author-image/a.jpg".
        BaseActivity.loadImage(mCtx, Constants.base_url + "uploads/author-image/" + authorsModel.getImage(), bookViewHolder.mBookImg);

        // Because the mode never changes, a recycled holder always takes the same branch it took
        // before. The else branch hiding the buttons therefore never leaves a row that expects
        // them visible.
        if ("authorprofile".equals(pushedfrom)) {
            bookViewHolder.mrelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, AuthorProfileDetailsActivity.class);
                    // This extra keeps the getter's own type, while the two screens below receive
                    // the id converted to a String by the "" + concatenation. Receivers must read
                    // them with matching getters.
                    intent.putExtra("author_id", authorsModel.getAuthor_id());
                    mCtx.startActivity(intent);
                }
            });
            // The "WITHDRAWLS" label and "PAYMENTS" label overwrite whatever text the layout gives
            // these buttons.
            bookViewHolder.btnviewbook.setText("WITHDRAWLS");
            bookViewHolder.btnviewbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, SellerWithdrawRequestActivity.class);
                    // The "2" tells the target screens which caller opened them; both button
                    // targets get the same value.
                    intent.putExtra("author_id", "" + authorsModel.getAuthor_id());
                    intent.putExtra("pushedfrom", "2");
                    mCtx.startActivity(intent);
                }
            });
            bookViewHolder.btneditbook.setText("PAYMENTS");
            bookViewHolder.btneditbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, SellerPaymentsActivity.class);
                    intent.putExtra("author_id", "" + authorsModel.getAuthor_id());
                    intent.putExtra("pushedfrom", "2");
                    mCtx.startActivity(intent);
                }
            });
        } else if ("activity".equals(pushedfrom)) {
            // Same two button actions as the profile mode, but no click handler is attached to the
            // row itself.
            bookViewHolder.btnviewbook.setText("WITHDRAWLS");
            bookViewHolder.btnviewbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, SellerWithdrawRequestActivity.class);
                    intent.putExtra("author_id", "" + authorsModel.getAuthor_id());
                    intent.putExtra("pushedfrom", "2");
                    mCtx.startActivity(intent);
                }
            });
            bookViewHolder.btneditbook.setText("PAYMENTS");
            bookViewHolder.btneditbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, SellerPaymentsActivity.class);
                    intent.putExtra("author_id", "" + authorsModel.getAuthor_id());
                    intent.putExtra("pushedfrom", "2");
                    mCtx.startActivity(intent);
                }
            });
        } else {
            bookViewHolder.btnviewbook.setVisibility(View.GONE);
            bookViewHolder.btneditbook.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * Looks up every view once per inflated row so binding does not repeat findViewById. Several
     * fields are looked up but never set in onBindViewHolder.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtBookname, desc, txtDiscountPrice, txtDiscount, mtxtBookPrice, mtxtprice;
        ImageView mBookImg;
        RelativeLayout mrelativeLayout;
        MaterialButton btnviewbook, btneditbook;
        GifImageView loaddatagif;

        bookViewHolder(View view) {
            super(view);
            mtxtBookname = view.findViewById(R.id.aProfile_txtBookname);
            desc = view.findViewById(R.id.aAuthorProfile_txtBookDetail);
            txtDiscount = view.findViewById(R.id.txtDiscount);
            txtDiscountPrice = view.findViewById(R.id.aBookDescription_txtBookPrice);
            // The balance text goes into the view with id txtDiscountPrice, not the one with id
            // aBookDescription_txtBookPrice.
            mtxtBookPrice = view.findViewById(R.id.txtDiscountPrice);
            mBookImg = view.findViewById(R.id.iAuthorDetail_ivBookImg);
            mrelativeLayout = view.findViewById(R.id.iBookDetail_llMain);
            btnviewbook = view.findViewById(R.id.btnviewbook);
            btneditbook = view.findViewById(R.id.btneditbook);
            loaddatagif = view.findViewById(R.id.loaddatagif);
        }
    }

    /**
     * Posts the book id to the approve endpoint and hides the given loading view when either the
     * response or an error arrives.
     */
    private void SendDetail(final String book_id, final GifImageView loaddatagif) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/approve_book.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        Log.e("responseofserver", response.toString());
                        // Success is judged only by the substring "uploaded" appearing anywhere in
                        // the raw response body.
                        if (response.contains("uploaded")) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Approved");
                            pDialog.show();
                            // Dismissing the success dialog reloads through the hosting screen,
                            // which requires mCtx to be a DisapprovedBooksAdminActivity; any other
                            // context throws ClassCastException here.
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    ((DisapprovedBooksAdminActivity) mCtx).getDataFromJson();
                                }
                            });

                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Something Error");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is shown through its toString, prefixed with an empty string
                        // so a null error still prints.
                        Toast.makeText(mCtx, "" + error, Toast.LENGTH_SHORT).show();
                        loaddatagif.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as a form field in the POST body, the only parameter this endpoint
                // receives.
                params.put("book_id", book_id);

                return params;
            }
        };
        //ADDING REQUEST TO QUEUE
        Volley.newRequestQueue(mCtx).add(stringRequest);
    }
}
