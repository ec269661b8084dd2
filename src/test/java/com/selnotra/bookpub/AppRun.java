package com.selnotra.bookpub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationView;
import com.selnotra.bookpub.backend.BackendServer;
import com.selnotra.bookpub.books.LoginActivity;
import com.selnotra.bookpub.utils.Constants;
import com.selnotra.bookpub.utils.SharedPrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static BackendServer.Running backend;

    private AppRun() {
    }

    /**
     * Starts a fresh backend stand-in, points the app at it and starts the app as a device starts
     * it in a new process: what Robolectric carries over from the last test reset and the app's
     * providers started.
     */
    public static String start() throws Exception {
        stop();
        freshProcess();
        backend = BackendServer.start(0, null);
        Constants.base_url = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // The process name, by which WorkManager knows the default process it runs work in.
        app.getApplicationInfo().processName = app.getPackageName();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(type).create(provider);
        }
        return backend.baseUrl();
    }

    /**
     * Resets the statics a new process starts without, which Robolectric keeps from one test to
     * the next while it gives each test a new application and data folder.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        // androidx.startup and WorkManager keep the application they were first started with.
        setStatic("androidx.startup.AppInitializer", "sInstance", null);
        setStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance", null);
        setStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", null);
        // FileProvider keeps the folders of the first application it served.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // ButterKnife ignores a click until the main looper has run the re-enable it posts after
        // the previous one; a test that ends before that would leave every later click ignored.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // SharedPrefUtils keeps the last preferences file it opened, of the last application.
        SharedPrefUtils.getSharedPreferences(RuntimeEnvironment.getApplication(), "");
    }

    private static void setStatic(String className, String name, Object value) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The running backend stand-in, for its test controls. */
    public static BackendServer.Running backend() {
        return backend;
    }

    /** Reads (never writes) the running stand-in's data, for what the app has no screen to show. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> backendRows(String sql) throws Exception {
        Field store = backend.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object db = store.get(backend);
        Method rows = db.getClass().getDeclaredMethod("rows", String.class, Object[].class);
        rows.setAccessible(true);
        synchronized (db) {
            return (List<Map<String, Object>>) rows.invoke(db, sql, new Object[0]);
        }
    }

    /** The storage and camera permissions, as the user allows them when the dashboard asks. */
    public static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Posts a form to one of the stand-in's sellerapp scripts, as the app's Volley calls do; the
     * reply.
     */
    public static String script(String name, String... fields) {
        return send("sellerapp/" + name, null, "application/x-www-form-urlencoded", form(fields));
    }

    /**
     * Sends to the stand-in (path under its base URL), with the user's token when given: the body
     * as a POST, or a GET when there is none; the reply.
     */
    public static String send(String path, String token, String contentType, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.base_url + path).openConnection();
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file the stand-in serves, by its address. */
    public static byte[] download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The fields, name and value in turn, as a url-encoded form. */
    public static String form(String... fields) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return body.toString();
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * Turns the main looper (and its clock) until the condition holds. A condition that meets a
     * field or adapter still null, as a reply has not set it yet, does not hold yet.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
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

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notSetYet) {
            return false;
        }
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
        Intent started = nextIntent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            return launch(type, started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The intent of the next activity the app starts, without bringing it up; the system's
     * permission requests (the dashboards make one as they open) are not screens of the app and
     * are passed over.
     */
    public static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitUntil("the next screen", () -> {
            do {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null
                    && PERMISSION_REQUEST.equals(started[0].getAction()));
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Logs in through the login screen and returns the dashboard it opens (the screens started
     * before are done with).
     */
    public static Activity logIn(String email, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edEmailId, email);
        type(login, R.id.edPassword, password);
        click(login, R.id.btnSignIn);
        return next();
    }

    /** Picks a drawer entry of the dashboard, as a tap does. */
    public static void drawer(Activity dashboard, int item) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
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
