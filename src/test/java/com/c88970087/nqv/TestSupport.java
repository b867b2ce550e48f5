package com.c88970087.nqv;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.c88970087.nqv.chart.ChartPresenter;
import com.c88970087.nqv.server.MainService;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.shop.api.ApiCallback;
import com.shop.api.DataCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: waiting for replies while the main looper runs, the host's part of binding
 * MainService, reading what the stand-in server sent by SMS, fresh phone numbers and taps.
 */
public final class TestSupport {

    public static final String MAIN_URL = System.getProperty("nqv.main.url", "http://127.0.0.1:18082");

    static {
        // the build starts the stand-in alongside the tests: wait until it answers
        long end = System.nanoTime() + 60_000_000_000L;
        String health = "";
        while (!"ok".equals(health)) {
            try {
                health = get("/stub/health");
            } catch (AssertionError e) {
                if (System.nanoTime() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new AssertionError(interrupted);
                }
            }
        }
    }

    private static IBinder binder;
    private static int connected;

    private TestSupport() {
    }

    /**
     * ChartPresenter is a process-wide singleton, while Robolectric gives each test a new application:
     * start each test with a new one, as a new app process would.
     */
    public static void freshPresenter() {
        try {
            Field instance = ChartPresenter.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts MainActivity with MainService bound, doing the host's part. Robolectric would hand the
     * binder over before the window's first layout, which a device never does (the layout's sync
     * barrier holds the connection back), so HomeFragment would not be visible yet and would drop
     * what the binding loads: here the binder is handed over once the window is up.
     */
    public static MainActivity launchMain() {
        freshPresenter();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        binder = Robolectric.buildService(MainService.class).create().get().onBind(new Intent());
        app.declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(), MainService.class));
        connected = app.getBoundServiceConnections().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connect();
        return main;
    }

    /** MainService's binder that launchMain hands over. */
    public static MainService.ServiceBinder binder() {
        return (MainService.ServiceBinder) binder;
    }

    /** Hands MainService's binder to the connections bound since the last call. */
    public static void connect() {
        List<ServiceConnection> bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        for (ServiceConnection connection : bound.subList(connected, bound.size())) {
            connection.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), MainService.class), binder);
        }
        connected = bound.size();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and its clock, step ms at a time) until condition holds.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        try {
            while (!condition.call()) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does the host's part for a bound MainService: Robolectric creates no bound service by itself.
     */
    public static MainService bindMainService() {
        freshPresenter();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MainService.class), binder);
        return service;
    }

    /**
     * Runs body as on a lost network: repository's singleton is built anew against a closed port,
     * and once body ends the next getInstance() reaches the stand-in again.
     */
    public static void offline(Class<?> repository, Runnable body) {
        Properties saved = (Properties) System.getProperties().clone();
        try {
            Field instance = repository.getDeclaredField("instance");
            instance.setAccessible(true);
            System.setProperty("nqv.main.url", "http://127.0.0.1:1");
            System.setProperty("nqv.admin.url", "http://127.0.0.1:1");
            instance.set(null, null);
            try {
                body.run();
            } finally {
                System.setProperties(saved);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * GET on the stand-in's MAIN port, body as text.
     */
    public static String get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(MAIN_URL + path).openConnection();
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next().trim() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The last code the stand-in "sent" to phone.
     */
    public static String smsCode(String phone) {
        try {
            return get("/stub/sms?phone=" + URLEncoder.encode(phone, "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number no test has used yet (most likely). */
    public static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** A tap, then the main looper runs, as between two real taps (ButterKnife's clicks debounce until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for one reply of an app callback; a failure or message reply fails the test. */
    public static final class Reply<T> implements ApiCallback<T>, DataCallback<T> {
        private volatile boolean done;
        private volatile boolean succeeded;
        private volatile T value;
        private volatile String error;

        @Override
        public void onSuccess(T result) {
            value = result;
            succeeded = true;
            done = true;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onMessage(String msg) {
            onFailure(msg);
        }

        /** The value replied; a failure or message reply fails the test with its text. */
        public T get() {
            await(() -> done);
            if (!succeeded) {
                throw new AssertionError(error);
            }
            return value;
        }

        /** The failure or message text replied, or null on success. */
        public String error() {
            await(() -> done);
            return succeeded ? null : error;
        }
    }
}
