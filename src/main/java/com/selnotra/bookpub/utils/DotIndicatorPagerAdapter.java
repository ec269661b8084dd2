/*
 * Supplies the pages of a swipe-through introduction. Each page inflates item_swipe and fills its
 * image, heading and subheading from the same index of three parallel arrays. The pager calls
 * getCount for the page total and instantiateItem to build and attach a page. It then uses
 * isViewFromObject to match the returned view and destroyItem to detach it.
 */
package com.selnotra.bookpub.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selnotra.bookpub.R;

public class DotIndicatorPagerAdapter extends PagerAdapter {
    /**
     * The three arrays are parallel and must keep equal length. getCount uses only this one, so a
     * shorter text array would throw for the later positions.
     */
    private int[] mResources = {
            R.drawable.slidea,
            R.drawable.slideb,
            R.drawable.slidec,
            R.drawable.slided};
    private String[] mHeading = {
            "STUDY PACKAGES",
            "PREMIUM EBOOKS",
            "READ OFFLINE",
            "STORIES AND NOVELS"};
    private String[] mSubHeading = {
            "Download reference books pdf, study materials, previous year papers, video lectures and more from India's largest digital eBook library",
            "Read premium ebooks story books . novels love stories horror stories in very low price",
            "it's in your Pocket, it's on your phone, tablet and computer – even when you're offline. Whether you're taking a news break, reading from bed, or breezing",
            "BOOKBOARD is a vernacular platform to read books and stories for free and writers can publish their books and stories to reach to millions of readers"};
    private LayoutInflater mLayoutInflater;
    private Context mCtx;

    DotIndicatorPagerAdapter(Context context) {
        this.mCtx = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_swipe, container, false);

        ImageView imageView = itemView.findViewById(R.id.ivSwipe);
        TextView tvHeading = itemView.findViewById(R.id.tvHeading);
        TextView tvSubheading = itemView.findViewById(R.id.tvSubheading);

        imageView.setImageResource(mResources[position]);
        tvHeading.setText(mHeading[position]);
        tvSubheading.setText(mSubHeading[position]);

        // PagerAdapter requires instantiateItem to attach the page to the container itself.
        // Without this call the page would never appear.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_swipe is a LinearLayout. Any other root type makes
        // this throw ClassCastException.
        container.removeView((LinearLayout) object);
    }
}
