/*
 * Pages through a list of SliderModel banners, each shown as an image that opens
 * CategoryBooksActivity for its category when tapped. getHomeBookData replaces the whole list and
 * notifies the pager. Each page view is inflated when needed, added to the container, and removed
 * again in destroyItem.
 */
package com.selnotra.bookpub.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.SliderModel;
import com.selnotra.bookpub.viewBook.CategoryBooksActivity;

import java.util.ArrayList;
import java.util.List;

public class SwipeMainAdapter extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    Context context;
    private List<SliderModel> mHeaderList=new ArrayList<>();


    public SwipeMainAdapter(Context context) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, so later
     * changes to headerList reach the pager only when this is called again.
     */
    public void getHomeBookData(List<SliderModel> headerList) {
        mHeaderList.clear();
        mHeaderList.addAll(headerList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mHeaderList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_swipemain, container, false);

        ImageView ivSwipe = itemView.findViewById(R.id.img);

        ivSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryBooksActivity.class);
                // The link must hold an integer string, because it is parsed into the int sent as
                // "data"; a link of "12" sends 12, and non-numeric text makes parseInt throw.
                intent.putExtra("title",mHeaderList.get(position).getTitle().toString());
                intent.putExtra("type","category");
                intent.putExtra("data", Integer.parseInt(mHeaderList.get(position).getLink().toString()));
                context.startActivity(intent);
            }
        });

        BaseActivity.loadImage(context,mHeaderList.get(position).getImage(),ivSwipe);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns the inflated
        // view as the key.
        return view == object;
    }
}
