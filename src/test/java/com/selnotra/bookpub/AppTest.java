package com.selnotra.bookpub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A job test: each test runs the app afresh against a fresh backend stand-in (AppRun.start). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() throws Exception {
        AppRun.start();
    }

    @After
    public void tearDownApp() {
        AppRun.stop();
    }
}
