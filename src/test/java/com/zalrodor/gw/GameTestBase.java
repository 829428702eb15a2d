/*
 * Base for the game tests. It starts HYServer instances on fixed localhost ports and stops them
 * after each test. It also pumps the Robolectric main looper until a condition holds, because
 * server answers arrive on other threads. The usual path is startGameToLogin, which starts the
 * server, builds H5X5GameActivity and opens the login screen it asks for, followed by accountLogin
 * to fill in and send the form.
 */
package com.zalrodor.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.draletor.gw.R;
import com.nordevik.views.activitys.ContainerActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import hyserver.HYServer;

/** Runs the game against HY server stand-ins on this machine, as the app joins its parts. */
public abstract class GameTestBase {

    /**
     * The ports are fixed, so every server must be stopped in stopServers before the next test
     * binds the same port again.
     */
    protected static final int PORT_1 = 18443;
    protected static final int PORT_2 = 18444;
    /**
     * JUnit makes a new instance for each test method, so this list only holds the servers of the
     * current test.
     */
    private final List<HYServer> servers = new ArrayList<>();
    /**
     * Set only by startGameToLogin; it stays null in tests that build the activity themselves.
     */
    protected H5X5GameActivity game;

    @Before
    public void forgetWaitingDialog() {
        // static: it would still belong to an earlier test's activity
        H5X5GameActivity.mAutoLoginWaitingDlg = null;
    }

    @After
    public void stopServers() {
        // @After runs even when a test fails, so the ports are freed for the next test either way.
        for (HYServer server : servers) {
            server.stop();
        }
    }

    protected void startServer(int port, Properties settings) throws Exception {
        // The server is added only after start returns, so if construction throws (for example,
        // the keystore cannot be read), there is nothing to stop.
        servers.add(new HYServer(port, settings).start());
    }

    /** HTTP answers and timers post to the main looper from other threads: run it until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds from the first call, and the loop only ends by returning or
        // by fail throwing an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle runs everything queued on the main looper so far, including work posted from
            // HTTP threads since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each pass, so a condition that already holds returns
            // after one idle without sleeping.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The pause lets background threads post more work before the next idle.
            Thread.sleep(20);
        }
    }

    protected static Intent waitForStartedActivity() throws InterruptedException {
        // A one-element array is used because the lambda cannot assign a local variable; the
        // intent is kept because getNextStartedActivity removes it from the queue.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the game to ask for the login screen, and shows it. */
    protected static ContainerActivity openLoginScreen() throws InterruptedException {
        Intent intent = waitForStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the create, start and resume steps using the intent the game sent, so the
        // login screen gets the same extras the app gave it.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** The game with the HY server on PORT_1, at its login screen. */
    protected ContainerActivity startGameToLogin(Properties settings) throws Exception {
        // The server starts before the activity, so the activity's init request finds it
        // listening.
        startServer(PORT_1, settings);
        game = Robolectric.buildActivity(H5X5GameActivity.class).setup().get();
        return openLoginScreen();
    }

    protected static void accountLogin(ContainerActivity screen, String account, String password) {
        ((TabHost) screen.findViewById(id(screen, "nordevik_default_login_tabhost"))).setCurrentTabByTag("帐号登录");
        // Runs the tab's pending fragment transactions at once, so the account fields exist before
        // the lookups below; without it findViewById would return null.
        screen.getSupportFragmentManager().executePendingTransactions();
        ((TextView) screen.findViewById(id(screen, "nordevik_normal_login_account"))).setText(account);
        ((TextView) screen.findViewById(id(screen, "nordevik_normal_login_password"))).setText(password);
        // The click only sends the form; the answer arrives later, so callers wait with waitFor.
        screen.findViewById(id(screen, "nordevik_normal_login_bt")).performClick();
    }

    protected static int id(Activity activity, String name) {
        // The id is looked up by name rather than through R; getIdentifier returns 0 for an
        // unknown name, and then the caller's findViewById gives null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    protected static String loadedUrl(H5X5GameActivity game) {
        View inner = ((WebView) game.findViewById(R.id.forum_context)).getView();
        // Returns null until the inner view has loaded a URL.
        return shadowOf((android.webkit.WebView) inner).getLastLoadedUrl();
    }
}
