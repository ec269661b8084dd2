/*
 * Shows a list of books as cards, each with its price, discount and cover, in one of two modes. In
 * admin mode each card has approve and reject actions. Otherwise each card has a delete action and
 * shows the rejection reason. Approve and delete each send a POST with the book id and report the
 * result in a dialog. On success, dismissing the dialog reloads the list through its host: the
 * hosting activity for approve, the host fragment for delete.
 */
package com.selnotra.bookpub.seller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.GranthApp;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds BookDescriptionModel rows to item_premiumbook cards. The host picks the mode and supplies
 * the list through addBooks or updateList.
 */
public class DisapprovedBooksAdapter extends RecyclerView.Adapter<DisapprovedBooksAdapter.bookViewHolder> {
    /**
     * Mode flag from the host; onBindViewHolder compares it with the literal "activity" to choose
     * admin buttons or seller buttons.
     */
    String pushedfrom;
    /**
     * Host fragment, used only to reload after a successful delete; it must be a
     * FragmentDisapproved whenever the delete mode is in use, and may be null in admin mode.
     */
    Fragment fragment;
    /**
     * Backing rows for getItemCount and onBindViewHolder; replaced wholesale by addBooks or
     * updateList, never edited per item.
     */
    private List<BookDescriptionModel> mBookList = new ArrayList<>();
    private Context mCtx;

    public DisapprovedBooksAdapter(Context ctx, String pushedfrom, Fragment fragment) {
        this.mCtx = ctx;
        this.pushedfrom = pushedfrom;
        this.fragment = fragment;
    }

    /**
     * Clears and refills the existing list, so a list the caller passes in is copied rather than
     * kept; returns the new row count, e.g. 0 for an empty input.
     */
    public int addBooks(List<BookDescriptionModel> bookList) {
        mBookList.clear();
        this.mBookList.addAll(bookList);
        notifyDataSetChanged();

        return mBookList.size();
    }

    /**
     * Swaps in a fresh copy of the given list, so later changes to the caller's list (such as the
     * unfiltered source) do not change what is shown.
     */
    public void updateList(List<BookDescriptionModel> list) {
        this.mBookList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.item_premiumbook, null);
        return new bookViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull bookViewHolder holder, int position) {

        // The row is captured as final so the click listeners created below act on this position's
        // book even after the holder is recycled.
        final BookDescriptionModel book_data = mBookList.get(position);

        holder.mtxtBookname.setText(StringUtils.notNullString(book_data.getName()));
        holder.desc.setText(StringUtils.notNullString(book_data.getDescription()));
        Log.e("bookurl", "" + book_data.getFrontCover());
        // A unit price of exactly 0 shows "Free" in red with no discount; every branch resets the
        // discount views and strike-through because recycled holders keep the previous row's
        // state.
        if (book_data.getUnitPrice() == 0) {
            holder.txtDiscount.setVisibility(View.GONE);
            holder.txtDiscountPrice.setText("");
            holder.mtxtBookPrice.setText("Free");
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));

            holder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(book_data.getUnitPrice()));

            // The discount double is compared by its string form, so only 0.0 (printed as "0.0")
            // counts as no discount; e.g. 0.5 gives "0.5" and shows a discount.
            if ((String.valueOf(book_data.getDiscount()).equalsIgnoreCase("0.0"))) {
                holder.txtDiscount.setVisibility(View.GONE);
                holder.txtDiscountPrice.setText("");
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            } else {

                // With a discount, the badge shows the rounded percent and the reduced price from
                // Common.getDiscountPrice, and the full price is struck through.
                holder.txtDiscount.setVisibility(View.VISIBLE);
                holder.txtDiscount.setText(Common.getRoundPrice(book_data.getDiscount()) + "%" + " Off");
                holder.txtDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getDiscountPrice(book_data.getUnitPrice(), book_data.getDiscount()));
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        }
        // Cover URL is the base URL, the front-image upload folder and the stored file name joined
        // as is.
        BaseActivity.loadImage(mCtx, Constants.base_url + "uploads/front-image/" + book_data.getFrontCover(), holder.mBookImg);

        holder.mrelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a card does nothing for status "2"; otherwise the logged-in user's id,
                // as a string, picks which screen opens.
                if (!(book_data.getStatus().equals("2"))) {
                    // The user id "31" opens the description screen with an int book id; any other
                    // id opens the upload screen with the id as a string.
                    if ((GranthApp.loginUser().getId() + "").equals("31")) {

                        Intent i = new Intent(mCtx, ViewBookDescriptionNewActivity.class);
                        i.putExtra("book_id", book_data.getBookId());
                        mCtx.startActivity(i);
                    } else {
                        Intent i = new Intent(mCtx, BookUploadActivity.class);
                        i.putExtra("book_id", (book_data.getBookId() + ""));
                        mCtx.startActivity(i);
                    }
                }

            }
        });
        // The == test matches when the host passes the same string literal "activity", as
        // DisapprovedBooksAdminActivity does; any other value gives the delete layout.
        if (pushedfrom == "activity") {
            holder.btnviewbook.setText("APPROVE");
            holder.btnviewbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.loaddatagif.setVisibility(View.VISIBLE);
                    // The loader shown here is hidden by approveBook's success or error callback.
                    approveBook((book_data.getBookId() + ""), holder.loaddatagif);
                }
            });
            holder.btneditbook.setText("REJECT");
            holder.btneditbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reject does no network call here; it hands the book id as a string to the
                    // RejectBook screen.
                    Intent i = new Intent(mCtx, RejectBook.class);
                    i.putExtra("book_id", (book_data.getBookId() + ""));
                    mCtx.startActivity(i);

                }
            });

        } else {
            // Status "2" shows the rejection reason banner; any other status hides it, so recycled
            // rows do not keep an old banner.
            if (book_data.getStatus().equals("2")) {
                holder.bookstatus.setVisibility(View.VISIBLE);
                holder.bookstatus.setText("Book Reject: " + book_data.getReason() + " and upload new book.");
            } else {
                holder.bookstatus.setVisibility(View.GONE);
            }
            holder.btnviewbook.setText("DELETE BOOK");
            holder.btnviewbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.loaddatagif.setVisibility(View.VISIBLE);
                    deleteBook((book_data.getBookId() + ""), holder.loaddatagif);

                }
            });
            // Delete mode has a single action, so the second button is hidden.
            holder.btneditbook.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * Posts the book id to the approve endpoint. A response containing "uploaded" counts as
     * success, and any other body as failure. Dismissing the success dialog reloads the list,
     * which needs mCtx to be a DisapprovedBooksAdminActivity.
     */
    private void approveBook(final String book_id, GifImageView loaddatagif) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/approve_book.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        Log.e("responseofserver", response.toString());

                        if (response.contains("uploaded")) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Approved");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    pDialog.dismissWithAnimation();
                                    ((DisapprovedBooksAdminActivity) mCtx).getDataFromJson();
                                }

                            });
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.ERROR_TYPE);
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
                        // Network or HTTP failures are shown as a toast with the error text; no
                        // dialog or reload follows.
                        Toast.makeText(mCtx, "" + error, Toast.LENGTH_SHORT).show();
                        loaddatagif.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("book_id", book_id);
                return params;
            }
        };
        // A new queue is made per call and stopped once its only request finishes, so no queue
        // outlives the request.
        RequestQueue requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(postRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());


    }

    /**
     * Same flow as approveBook against the delete endpoint, with the same "uploaded" success test.
     * Reload after success goes through the host fragment, which must be non-null and a
     * FragmentDisapproved.
     */
    private void deleteBook(final String book_id, GifImageView loaddatagif) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.base_url + "sellerapp/deletebook.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loaddatagif.setVisibility(View.GONE);
                        Log.e("responseofserver", response.toString());

                        if (response.contains("uploaded")) {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Successfully Deleted");
                            pDialog.show();
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // After the success dialog closes, the host fragment reloads
                                    // its data, which in turn refills this adapter.
                                    pDialog.dismissWithAnimation();
                                    ((FragmentDisapproved) fragment).getDataFromJson();
                                }

                            });
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(mCtx, SweetAlertDialog.ERROR_TYPE);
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
                        Toast.makeText(mCtx, "" + error, Toast.LENGTH_SHORT).show();
                        loaddatagif.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("book_id", book_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(mCtx);
        requestQueue.add(postRequest);
        requestQueue.addRequestFinishedListener(finished -> requestQueue.stop());


    }

    /**
     * Caches the card's views once per inflated item so binding does not repeat view lookups.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtBookname, mtxtBookPrice, desc, txtDiscount, txtDiscountPrice, bookstatus;
        TextView mtxtprice;
        ImageView mBookImg;
        GifImageView loaddatagif;
        RelativeLayout mrelativeLayout;
        MaterialButton btnviewbook, btneditbook;

        bookViewHolder(View itemView) {
            super(itemView);
            mtxtBookname = itemView.findViewById(R.id.aProfile_txtBookname);
            desc = itemView.findViewById(R.id.aAuthorProfile_txtBookDetail);
            txtDiscount = itemView.findViewById(R.id.txtDiscount);
            bookstatus = itemView.findViewById(R.id.bookstatus);
            // The two price fields are looked up by these ids; the price and discount logic in
            // onBindViewHolder writes to them through these names.
            txtDiscountPrice = itemView.findViewById(R.id.aBookDescription_txtBookPrice);
            mtxtBookPrice = itemView.findViewById(R.id.txtDiscountPrice);
            mBookImg = itemView.findViewById(R.id.iAuthorDetail_ivBookImg);
            mrelativeLayout = itemView.findViewById(R.id.iBookDetail_llMain);
            btnviewbook = itemView.findViewById(R.id.btnviewbook);
            btneditbook = itemView.findViewById(R.id.btneditbook);
            loaddatagif = itemView.findViewById(R.id.loaddatagif);


        }
    }
}
