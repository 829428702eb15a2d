/*
 * Robolectric tests of SDK start-up: choosing a server address, retrying a failed init from the
 * game screen, checking URL lists in order, and reading asset XML. Servers are HYServer instances
 * started on demand. Callbacks come back on the main looper, so the tests poll with waitFor
 * instead of asserting at once.
 */
package com.nordevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.draletor.gw.R;
import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.tools.HYGameUrlCheckModel;
import com.nordevik.tools.HYGameXmlTools;
import com.zalrodor.gw.GameTestBase;
import com.zalrodor.gw.H5X5GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hyserver.HYServer;

@RunWith(RobolectricTestRunner.class)
public class HYGameSdkTest extends GameTestBase {

    /** Keeps what a HYGameCommonResult is told, "ok:" or "failed:" before it. */
    private static class Answers implements HYGameCommonResult {
        /**
         * Kept in the order the callbacks arrive.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String info) {
            got.add("ok:" + info);
        }

        @Override
        public void onFailed(String info) {
            got.add("failed:" + info);
        }
    }

    @Test
    public void theFirstConfiguredServerThatAnswersIsUsed() throws Exception {
        // Only PORT_2 gets a server, so the address chosen must be the one it serves.
        startServer(PORT_2, HYServer.settings());
        Answers answers = new Answers();
        HYGameConstants.initHttpsUrl(Robolectric.buildActivity(Activity.class).setup().get(), answers);
        waitFor(() -> !answers.got.isEmpty());
        // The pause and the extra waitFor give a stray second callback time to arrive before the
        // size is checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("https://sdk@localhost:18444/", HYGameConstants.SERVER_URL_USE);
        assertEquals(1, answers.got.size());
        // The success payload is the config the server sent, so it carries the login_type from
        // HYServer.settings.
        assertTrue(answers.got.get(0), answers.got.get(0).contains("\"login_type\":3"));
    }

    @Test
    public void initFailureOffersARetry() throws Exception {
        // No server runs yet, so starting the game makes init fail, showing the dialog and the
        // host-URL toast.
        H5X5GameActivity game = Robolectric.buildActivity(H5X5GameActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("初始化失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ShadowToast.showedToast(game.getString(R.string.nordevik_hosturl_error)));

        // A server is started before the positive button is pressed, so the retry succeeds and
        // reaches the login screen.
        startServer(PORT_1, HYServer.settings());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        openLoginScreen();
    }

    @Test
    public void urlCheckAnswersWithTheFirstUrlThatAnswers() throws Exception {
        startServer(PORT_1, HYServer.settings());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        // Both checks run at the same time: this one falls through the address with no server to
        // the served one, and the next one fails on both addresses.
        HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, Arrays.asList("https://localhost:1/", "https://sdk@localhost:18443/"), answers);
        HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, Arrays.asList("https://localhost:1/", "https://localhost:2/"), answers);
        // The two answers may come in either order, so contains is used instead of an index.
        waitFor(() -> answers.got.size() == 2);
        assertTrue(answers.got.toString(), answers.got.contains("ok:https://sdk@localhost:18443/"));
        // Nothing follows the "failed:" prefix, because onFailed gets an empty string.
        assertTrue(answers.got.toString(), answers.got.contains("failed:"));
    }

    @Test
    public void xmlSettingsAreReadAndMissingOnesAreNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The text comes from the asset file and is trimmed by readXmlMsg.
        assertEquals("1001", HYGameXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id"));
        // A missing key and a missing file both give null.
        assertNull(HYGameXmlTools.readXmlMsg(activity, "juhe_config.xml", "No_Such_Key"));
        assertNull(HYGameXmlTools.readXmlMsg(activity, "no_such_file.xml", "JuHe_AppId"));
    }
}
