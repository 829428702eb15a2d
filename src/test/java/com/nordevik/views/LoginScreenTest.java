/*
 * Robolectric tests of the login screen against a local HYServer. They check which tabs appear for
 * each login_type, plus the version label, age badge and logo. They also cover account-login input
 * checks and refusals, and WeChat login. WeChat's answer is delivered through the opensdk message
 * path to WXEntryActivity, then on to the SDK's callback.
 */
package com.nordevik.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.utils.HYGameConstants;
import com.nordevik.utils.HYGameImp;
import com.nordevik.views.activitys.ContainerActivity;
import com.nordevik.views.zdy.HYGameFragmentTabHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.draletor.gw.wxapi.WXEntryActivity;
import com.zalrodor.gw.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import hyserver.HYServer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends GameTestBase {

    @Test
    public void tabsFollowTheLoginType() throws Exception {
        // Type 1 shows only WeChat, 2 only account, and 3 both, with WeChat first.
        assertEquals("[微信登录]", tabsFor("1"));
        assertEquals("[帐号登录]", tabsFor("2"));
        assertEquals("[微信登录, 帐号登录]", tabsFor("3"));
    }

    /** The tab titles, after checking the version, age badge and logo. */
    private String tabsFor(String loginType) throws Exception {
        Properties settings = HYServer.settings();
        // Only login_type changes; all other settings keep the HYServer defaults.
        settings.setProperty("login_type", loginType);
        HYServer server = new HYServer(PORT_1, settings).start();
        try {
            // A bare activity is enough to run init, which loads the config into HYGameImp before
            // the screen is built.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final boolean[] done = new boolean[1];
            HYGameImp.instance().init(activity, new HYGameCommonResult() {
                @Override
                public void onSuccess(String info) {
                    done[0] = true;
                }

                @Override
                public void onFailed(String info) {
                }
            });
            // The login screen reads the login type and age tips when it is built, so init must
            // have finished first.
            waitFor(() -> done[0]);
            Intent intent = new Intent(activity, ContainerActivity.class).putExtra(HYGameConstants.FUNCTION_CODE, HYGameConstants.FUNC_CODE_LOGIN);
            ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
            assertEquals("V4.1.4", ((TextView) screen.findViewById(id(screen, "nordevik_defaultlogin_tv_version"))).getText().toString());
            ImageView logo = screen.findViewById(id(screen, "nordevik_defaultlogin_logo"));
            // The logo loads on another thread, so the test waits until a drawable is set.
            waitFor(() -> logo.getDrawable() != null);
            List<String> texts = new ArrayList<>();
            // Walks the whole window, because the age badge is added with addContentView outside
            // the login layout.
            collectTexts(screen.getWindow().getDecorView(), texts);
            // Expects the age_tips value that the server's settings supply.
            assertTrue(texts.toString(), texts.contains("16+"));

            TabWidget tabs = ((HYGameFragmentTabHost) screen.findViewById(id(screen, "nordevik_default_login_tabhost"))).getTabWidget();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // Each tab indicator is read as a TextView, which works because ShadowPlainTabHost
                // lets TabHost add real views.
                titles.add(((TextView) tabs.getChildTabViewAt(i)).getText().toString());
            }
            return titles.toString();
        } finally {
            // Stops the server even when an assertion fails, so the next call can start one on the
            // same port.
            server.stop();
        }
    }

    /**
     * Depth-first, in child order; any TextView, including subclasses such as EditText and Button,
     * is recorded and not searched further.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void anEmptyPasswordSendsNothing() throws Exception {
        ContainerActivity screen = startGameToLogin(HYServer.settings());
        // An empty password makes the fragment show a toast and send nothing.
        accountLogin(screen, "player1", "");
        assertEquals("请输入帐号和密码", ShadowToast.getTextOfLatestToast());
        // The pause and the looper drain give any wrongly sent request time to finish the screen
        // before the check.
        Thread.sleep(300);
        waitFor(() -> true);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedLoginOffersARetry() throws Exception {
        ContainerActivity screen = startGameToLogin(HYServer.settings());
        // A wrong password makes the server refuse the login; the screen then closes and the game
        // offers a retry.
        accountLogin(screen, "player1", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(screen.isFinishing());
        // The toast shows the server's error text.
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertEquals("登录失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Pressing retry must lead back to the login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        openLoginScreen();
    }

    @Test
    public void weChatAuthorisationSignsIn() throws Exception {
        startWeChatLogin();
        // WeChat returns code42; the server's wxlogin turns it into user wx_code42, which then
        // appears in the game URL.
        answerAsWeChat(BaseResp.ErrCode.ERR_OK, "code42");
        waitFor(() -> loadedUrl(game) != null);
        // The separators on both sides make the match cover the whole user-id parameter.
        assertTrue(loadedUrl(game), loadedUrl(game).contains("&juhe_userid=wx_code42&"));
    }

    @Test
    public void weChatCancelEndsInTheLoginFailure() throws Exception {
        startWeChatLogin();
        // A cancelled authorisation with no code ends in the same failure dialog as a refused
        // account login.
        answerAsWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The WeChat tab comes first; here WeChat isn't installed, so the request isn't sent. */
    private void startWeChatLogin() throws Exception {
        ContainerActivity screen = startGameToLogin(HYServer.settings());
        // The callback is registered before sendReq, so it is set even though nothing reaches
        // WeChat.
        screen.findViewById(id(screen, "nordevik_weixin_login_bt")).performClick();
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat's answer, sent the way WeChat sends it to the app's WXEntryActivity. */
    private static void answerAsWeChat(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the app's WXEntryActivity by package and class name.
        args.targetPkgName = "com.draletor.gw";
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // send starts an activity; the test takes the started intent and builds that activity
        // itself.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Adds the token extra that the opensdk checks on messages said to come from WeChat.
        Intent intent = waitForStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building WXEntryActivity makes it handle the response and call HYGameImp's WeChat
        // callback.
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get());
    }
}
