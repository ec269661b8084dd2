package com.selnotra.bookpub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.bookpub.backend.BackendServer;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user runs it under Robolectric: a fresh backend stand-in on loopback with the
 * app's base URL setting pointed at it, the manifest's providers started as a device starts them,
 * and the main looper turned while the app waits for its replies.
 */
public final class AppRun {

    public static final String ADMIN_EMAIL = "admin@bookpub.test";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final String AUTHOR_EMAIL = "author@bookpub.test";
    public static final String AUTHOR_PASSWORD = "author123";

    private static BackendServer.Running backend;

    private AppRun() {
    }

    /** Starts a fresh backend stand-in, points the app at it and starts the app's providers. */
    public static String start() throws Exception {
        stop();
        backend = BackendServer.start(0, null);
        Constants.base_url = backend.baseUrl();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(info.name);
            Robolectric.buildContentProvider(type).create(info);
        }
        return backend.baseUrl();
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Turns the main looper (and its clock) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app from its launcher entry, as a tap on its icon does. */
    public static Activity launchApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(SplashScreenActivity.class, launcher);
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next activity the app starts and brings it up. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitUntil("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return launchIntent(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity the app starts, without bringing it up. */
    public static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitUntil("the next screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static <T extends Activity> T launchIntent(Class<T> type, Intent intent) {
        return launch(type, intent);
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    public static Activity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edEmailId, email);
        type(login, R.id.edPassword, password);
        click(login, R.id.btnSignIn);
        return next();
    }

    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The texts of the shown text views on a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
