/*
 * Shows the onboarding pager on first launch and otherwise goes straight to DashboardActivity. The
 * "showswipe" flag in the "swipe" preferences file records that the pages were seen. It is set as
 * soon as they are first shown, so skipping or leaving early still counts as seen. The arrow
 * button moves the pager forward, and on the last page it becomes a done button that opens the
 * dashboard.
 */
package com.selnotra.bookpub.utils;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.Objects;

public class SwipeActivity extends BaseActivity {
    @BindView(R.id.tvSkip)
    TextView mTvSwipeSkip;

    @BindView(R.id.ivNext)
    ImageView mIvSwipeNext;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.worm_dots_indicator)
    WormDotsIndicator wormDotsIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_swipe);

        ButterKnife.bind(this);


        // On a repeat visit the dashboard starts and finish() is called, but onCreate carries on
        // and still sets up the pager on the finishing activity.
        if (SharedPrefUtils.getBool(SwipeActivity.this, "swipe", "showswipe", false)) {
            startActivity(DashboardActivity.class);
            finish();
        } else {
            SharedPrefUtils.setBool(SwipeActivity.this, "swipe", "showswipe", true);
        }

        viewPager.setAdapter(new DotIndicatorPagerAdapter(getApplicationContext()));
        wormDotsIndicator.setViewPager(viewPager);
        mTvSwipeSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DashboardActivity.class);
                finish();
            }
        });
        mIvSwipeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the page first changes, this listener jumps to page 1; onPageSelected
                // replaces it on every page change.
                viewPager.setCurrentItem(1, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each selection installs a listener that moves one page past the selected
                // position. On the last page it is replaced again just below.
                mIvSwipeNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position + 1);
                    }
                });
                // Worked out on each selection from the adapter's current count, so 3 pages give a
                // lastIndex of 2.
                final int lastIndex = Objects.requireNonNull(viewPager.getAdapter()).getCount() - 1;

                if (position == lastIndex) {
                    mIvSwipeNext.setImageResource(R.drawable.ic_done_black_24dp);

                    mIvSwipeNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(DashboardActivity.class);
                            // Writes the same flag that onCreate already set on first launch.
                            SharedPrefUtils.setBool(SwipeActivity.this, "swipe", "showswipe", true);
                            finish();
                        }
                    });

                } else {
                    mIvSwipeNext.setImageResource(R.drawable.ic_right_arrow);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
