/*
 * Robolectric tests that run H5X5GameActivity against a local HYServer on PORT_1 and check what
 * reaches the screen and JuHeSdk. Most tests go through startGameAndSignIn, which leaves the
 * shared game field holding a signed-in activity with its game page loaded. pageCallsReachTheSdk
 * then calls the page bridge in a set order, because JuHeSdk is a single shared instance that
 * keeps only the last submitted role, payment and loading report. The recreation test builds its
 * own activity, so game stays null there.
 */
package com.zalrodor.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.draletor.gw.R;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeConstants;
import com.nordevik.views.activitys.ContainerActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import hyserver.HYServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameTestBase {

    /**
     * Signs in as player1, which only succeeds if the server settings map account.player1 to
     * secret1; otherwise HYServer answers 401, no URL is ever loaded and waitFor fails after 15
     * seconds.
     */
    private void startGameAndSignIn() throws Exception {
        ContainerActivity screen = startGameToLogin(HYServer.settings());
        accountLogin(screen, "player1", "secret1");
        // loadedUrl stays null until the web view loads a page, so a non-null value means the
        // sign-in result has reached the game.
        waitFor(() -> loadedUrl(game) != null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountLoginLoadsTheGameUrl() throws Exception {
        startGameAndSignIn();
        String url = loadedUrl(game);
        // The URL is checked in pieces because juhe_token is a new random UUID for each sign-in,
        // so the full string cannot be compared.
        assertTrue(url, url.startsWith("https://juhesdk.3975ad.com/h5/game/newclient?package_id=1001&juhe_token="));
        // juhe_userid carries the account name unchanged, because HYServer answers a password
        // sign-in with the account as its user_id.
        assertTrue(url, url.contains("&juhe_userid=player1&"));
        assertTrue(url, url.contains("&type=1001&"));
        assertTrue(url, url.contains("&bundleId=com.draletor.gw&"));
        assertTrue(url, url.endsWith("&masterId=1001"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.forum_context).getVisibility());
    }

    @Test
    public void pageCallsReachTheSdk() throws Exception {
        startGameAndSignIn();
        // The cast relies on getView returning a platform WebView; its shadow holds the registered
        // JavaScript interfaces and the last loaded URL.
        android.webkit.WebView inner = (android.webkit.WebView) ((WebView) game.findViewById(R.id.forum_context)).getView();
        // The object registered under the name "android" is the activity itself, so calling its
        // methods here plays the calls the page's script would make.
        H5X5GameActivity page = (H5X5GameActivity) shadowOf(inner).getJavascriptInterface("android");
        JuHeSdk sdk = JuHeSdk.getInstance();

        // Switching to package 2002 must reload the page for the same user without opening a login
        // screen; the null check on the next started activity below proves that no login screen
        // was opened.
        page.startChangeGame("{\"packageid\":\"2002\",\"appid\":\"7\",\"appsecret\":\"s\"}");
        waitFor(() -> loadedUrl(game).contains("package_id=2002&"));
        assertTrue(loadedUrl(game).contains("&juhe_userid=player1&"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        page.OnLoad("loaded");
        // JuHeSdk joins clickId, startTime, loadTime and finishTime with commas, so this expects
        // the fourth field to be 0.
        assertTrue(sdk.getLoadingData(), sdk.getLoadingData().endsWith(",0"));

        // role_level is left as %s so each call below can send a different level.
        String role = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"%s\",\"server_id\":\"s1\",\"server_name\":\"One\",\"role_create_time\":\"100\"}";
        // JuHeSdk keeps only the last submission, so each type assertion must directly follow its
        // own call.
        page.startCreate(String.format(role, "1"));
        assertEquals(JuHeConstants.JUHE_DATA_CREATE_ROLE, sdk.getGameDataType());
        page.startLogin(String.format(role, "1"));
        assertEquals(JuHeConstants.JUHE_DATA_ROLE_LOGIN, sdk.getGameDataType());
        page.startLevel(String.format(role, "2"));
        assertEquals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP, sdk.getGameDataType());
        // The fields come from the last call, at level 2, and role_create_time 100 becomes
        // roleCreateTime=100.
        assertEquals("roleCreateTime=100, roleId=r1, roleLevel=2, roleName=Hero, serverId=s1, serverName=One", sdk.getGameData().toString());

        page.startPay("{\"game_pay_sn\":\"o1\",\"product_name\":\"Gems\",\"amount\":\"6.00\",\"product_id\":\"p1\",\"sign\":\"x\"}");
        // The amount "6.00" must arrive as price 6, with number 1 and extra 0, and roleId r1 is
        // not in the payment JSON; it comes from the role calls above, so this step depends on
        // them running first.
        assertTrue(sdk.getPayInfo().toString(), sdk.getPayInfo().toString().contains("productPrice=6, productNumber=1, extra=0, roleId=r1"));
        // JuHeSdk.doJuHePay always calls onPayFailed, so the app is expected to log this under the
        // tag kxd, which ShadowLog collects.
        assertTrue(ShadowLog.getLogsForTag("kxd").stream().anyMatch(log -> log.msg.startsWith("h5game pay failed")));

        page.startClearCahe("");
        assertTrue(shadowOf(inner).wasClearCacheCalled());

        page.startLoginOut("");
        // Signing out must start the login screen again; openLoginScreen fails unless the next
        // started activity is ContainerActivity.
        openLoginScreen();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.forum_context).getVisibility());
    }

    @Test
    public void aRecreatedGameShowsItsOwnWaitingDialog() throws Exception {
        // The activity is built directly rather than through startGameToLogin, so the game field
        // is not set in this test.
        startServer(PORT_1, HYServer.settings());
        ActivityController<H5X5GameActivity> controller = Robolectric.buildActivity(H5X5GameActivity.class).setup();
        // mAutoLoginWaitingDlg is static, and GameTestBase clears it before each test, so this is
        // the first activity's dialog.
        ProgressDialog first = H5X5GameActivity.mAutoLoginWaitingDlg;
        controller.recreate();
        // The recreated instance must put a new dialog of its own in the static field and show it.
        assertNotSame(first, H5X5GameActivity.mAutoLoginWaitingDlg);
        assertTrue(H5X5GameActivity.mAutoLoginWaitingDlg.isShowing());
        // both activities' SDK inits answer: let them, so they reach no later test
        waitForStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each wait consumes exactly one
        // of the two started login screens.
        waitForStartedActivity();
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        ContainerActivity screen = startGameToLogin(HYServer.settings());
        // The login screen is closed first, so the back press goes to the game activity.
        screen.finish();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        // The test expects the positive button to close the dialog while the game activity keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
