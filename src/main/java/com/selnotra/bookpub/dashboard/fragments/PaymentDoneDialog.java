/*
 * Shows a full-screen payment-success dialog with an order id. display() passes the id as an
 * argument and adds the dialog through a fragment transaction, and onCreateView shows the id when
 * present. The back button closes the dialog and, when the host is BookDescriptionNewActivity,
 * also calls that activity's dismiss.
 */
package com.selnotra.bookpub.dashboard.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;

public class PaymentDoneDialog extends DialogFragment {
    public static final String TAG = "success_dialog";

    public static PaymentDoneDialog getInstance() {
        return new PaymentDoneDialog();
    }

    public static void display(FragmentManager fm, String orderId) {
        PaymentDoneDialog dialog =new PaymentDoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        dialog.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, TAG);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the cost that it may not be restored with that state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dialog windows otherwise keep their themed size, so the window is stretched to fill
            // the screen once the dialog exists in onStart.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_payment_success_dialog, container, false);

        view.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null && getActivity() instanceof BookDescriptionNewActivity) {
                    ((BookDescriptionNewActivity) getActivity()).dismiss();
                }
                // Runs after the host's dismiss, so the dialog closes whatever kind of activity
                // hosts it.
                dismiss();
            }
        });

        // getInstance() creates the dialog without arguments
        Bundle arguments = getArguments();
        String orderId = arguments != null ? arguments.getString("orderId") : null;
        // Without an id, the order_id text keeps whatever the layout sets.
        if(orderId!=null) {
            TextView orderIdTv = view.findViewById(R.id.order_id);
            orderIdTv.setText(orderId);
        }

        return view;
    }
}
