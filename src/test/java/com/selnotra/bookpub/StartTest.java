package com.selnotra.bookpub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnotra.bookpub.books.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.start();
    }

    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void freshInstallGoesToLogin() {
        AppRun.launchApp();
        Activity next = AppRun.next();
        assertTrue(next.getClass().getName(), next instanceof LoginActivity);
    }

    @Test
    public void authorLogsIn() {
        Activity dashboard = AppRun.logIn(AppRun.AUTHOR_EMAIL, AppRun.AUTHOR_PASSWORD);
        assertTrue(dashboard.getClass().getName(), dashboard instanceof DashboardActivity);
    }
}
