/*
 * Drives the onboarding screen end to end. It launches SwipeActivity, waits for the page indicator
 * to hold four dots and checks the first pages' text. It then taps next and skip, and checks that
 * skip starts DashboardActivity and finishes the screen. The second launch relies on the first
 * having been skipped, so both halves must run in this order within the one test.
 */
package com.selnotra.bookpub.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selnotra.bookpub.AppRun;
import com.selnotra.bookpub.AppTest;
import com.selnotra.bookpub.DashboardActivity;
import com.selnotra.bookpub.R;

import org.junit.Test;

public class OnboardingJobsTest extends AppTest {

    /** The dots of the indicator: the children of its row of dots. */
    private static int dots(ViewGroup indicator) {
        // Treats the first LinearLayout child as the row of dots and returns how many children it
        // has; with no such child it returns 0, which keeps the wait below polling.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (indicator.getChildAt(i) instanceof LinearLayout) {
                return ((LinearLayout) indicator.getChildAt(i)).getChildCount();
            }
        }
        return 0;
    }

    @Test
    public void pagesWithDotsAndSkipGoesToDashboard() {
        SwipeActivity onboarding = AppRun.launch(SwipeActivity.class);
        ViewPager pager = onboarding.findViewById(R.id.view_pager);
        ViewGroup indicator = onboarding.findViewById(R.id.worm_dots_indicator);
        AppRun.waitUntil("the dots", () -> dots(indicator) == 4);
        assertTrue(AppRun.texts(pager).toString(), AppRun.texts(pager).contains("STUDY PACKAGES"));

        AppRun.click(onboarding, R.id.ivNext);
        assertEquals(1, pager.getCurrentItem());

        AppRun.click(onboarding, R.id.tvSkip);
        assertEquals(DashboardActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // Seen once, the pages are not shown again: the next start goes straight to the dashboard.
        SwipeActivity again = AppRun.launch(SwipeActivity.class);
        assertEquals(DashboardActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
