/*
 * Shows one row per entry of two parallel arrays, putting a flag image and a code string side by
 * side at the same index. The flag array alone sets the row count, so the codes array must be at
 * least as long or binding throws ArrayIndexOutOfBoundsException. A tap on a row's container
 * passes the whole codes array and that row's index to the listener, if one is set.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;

public class LanuageAdapter extends RecyclerView.Adapter<LanuageAdapter.LanuageViewHolder> {
    private Context mCtx;
    private int[] mCountryImg;
    private String[] codes;
/**
 * Read at tap time, not at bind time, so a listener set after rows are bound still gets their
 * taps.
 */
private ClickListener mListener;
    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    public LanuageAdapter(Context mCtx, int[] mCountryImg,String[] codes) {
        this.mCtx = mCtx;
        this.mCountryImg = mCountryImg;
        this.codes=codes;
    }

    @NonNull
    @Override
    public LanuageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanuageViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_launguage,null));
    }

    @Override
    public void onBindViewHolder(@NonNull LanuageViewHolder holder, final int position) {
        // codes and mCountryImg are read at the same index; a shorter codes array fails here.
        holder.tvName.setText(codes[position]);
        holder.ivFlag.setImageResource(mCountryImg[position]);
        holder.llMain.setOnClickListener(view -> {
            if(mListener!=null){
                // position is the index captured when the row was bound; the arrays never change
                // inside the adapter, so it stays valid.
                mListener.onClick(view,codes,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCountryImg.length;
    }

    class LanuageViewHolder extends RecyclerView.ViewHolder {


        ImageView ivFlag;
        TextView tvName;
        RelativeLayout llMain;

        LanuageViewHolder(View itemView) {
            super(itemView);
               ivFlag= itemView.findViewById(R.id.ivFlag);
            tvName = itemView.findViewById(R.id.tvLanguageName);
            llMain = itemView.findViewById(R.id.llMain);

        }

    }
    public interface ClickListener {
        void onClick(View view, String[] langList,int position);
    }
}
