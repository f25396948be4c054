package com.brivofen.kuka;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.kuka.app.base.RetrofitClient;
import com.brivofen.kuka.function.maintable.view.MainActivity;
import com.limelight.computers.ComputerManagerService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloudstub.CloudServer;

/**
 * Starts the backend stand-in on loopback, points the app's "kuka.baseUrl" setting at it, and lets
 * Robolectric hand out the streaming client's ComputerManagerService binder as Android would.
 */
public abstract class AppTestBase {
    protected CloudServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        server = new CloudServer(0).start();
        System.setProperty("kuka.serverVersion", "1.0.0");
        System.setProperty(RetrofitClient.BASE_URL_SETTING, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ComputerManagerService service = Robolectric.setupService(ComputerManagerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ComputerManagerService.class), service.onBind(null));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A request to the backend stand-in as another client of the given user token. */
    protected String call(String path, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("token", token);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A view of whatever the activity shows now, popups included. */
    public static <T extends View> T shown(Activity activity, int id) {
        idle();
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** Runs the main looper, with the other threads' work, until the condition holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root whose text contains the given part, or null. */
    public static TextView findText(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }
}
