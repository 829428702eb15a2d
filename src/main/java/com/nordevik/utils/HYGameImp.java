/*
 * Singleton that holds SDK state between calls: the init config JSON, the pending login callback,
 * the WeChat callback and the signed-in user. init must finish before the login screen opens,
 * because the login type and age tips are read from initInfo, which stays empty until then. login
 * stores the caller's callback and opens ContainerActivity. The login fragments then report
 * through onLoginAnswer or onLoginFailed; both close the screen and call that stored callback.
 */
package com.nordevik.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.interfaces.HYGameWxLoginCallBack;
import com.nordevik.views.activitys.ContainerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HYGame SDK 入口：初始化、登录、登出
 */
public class HYGameImp {

    private static HYGameImp hyGameImp;
    /**
     * Starts as an empty object, so optInt and optString return 0 and "" before init.
     */
    private JSONObject initInfo = new JSONObject();
    /**
     * Set by login and used by onLoginAnswer and onLoginFailed, so those need login to have run
     * first.
     */
    private HYGameCommonResult loginResult;
    private HYGameWxLoginCallBack hyGameWxLoginCb;
    /**
     * 已登录用户 {"user_id","token"}，未登录时为 null
     */
    private String user;

    public static HYGameImp instance() {
        if (hyGameImp == null) {
            hyGameImp = new HYGameImp();
        }
        return hyGameImp;
    }

    /**
     * 初始化：选定可用的服务器并取得初始化配置
     */
    public void init(Activity activity, final HYGameCommonResult result) {
        HYGameConstants.initFileRootPath(activity);
        HYGameConstants.initHttpsUrl(activity, new HYGameCommonResult() {
            @Override
            public void onSuccess(String info) {
                try {
                    // A body that isn't JSON is logged and the previous config is kept, but init
                    // still reports success with the raw text.
                    initInfo = new JSONObject(info);
                } catch (JSONException e) {
                    Log.d("kxd", "init info error: " + info);
                }
                result.onSuccess(info);
            }

            @Override
            public void onFailed(String info) {
                result.onFailed(info);
            }
        });
    }

    /**
     * 支持的登录类型，1微信，2账号，3微信、账号
     */
    public int getLoginType() {
        // 0 when init hasn't loaded a config or the key is missing.
        return initInfo.optInt("login_type");
    }

    public String getAgeTips() {
        return initInfo.optString("age_tips");
    }

    /**
     * 打开登录界面，登录结果回调给 result
     */
    public void login(Activity activity, HYGameCommonResult result) {
        loginResult = result;
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra(HYGameConstants.FUNCTION_CODE, HYGameConstants.FUNC_CODE_LOGIN);
        activity.startActivity(intent);
    }

    /**
     * 登录界面收到服务器应答：成功时记住用户，关闭登录界面
     */
    public void onLoginAnswer(Activity loginActivity, String res) {
        JSONObject json = null;
        try {
            json = res == null ? null : new JSONObject(res);
        } catch (JSONException e) {
            Log.d("kxd", "login answer error: " + res);
        }
        // Success needs a body that parses and has a user_id key; a body with only "error" goes to
        // onLoginFailed with that text.
        if (json != null && json.has("user_id")) {
            // The whole raw JSON body is stored, so getUser returns it unchanged.
            user = res;
            loginActivity.finish();
            loginResult.onSuccess(res);
        } else {
            // A null json covers both a failed request and a body that won't parse; a parsed body
            // without "error" gives an empty message.
            onLoginFailed(loginActivity, json == null ? "网络异常，登录失败" : json.optString("error"));
        }
    }

    /**
     * Shows the message, then closes the login screen; trying again needs a new call to login.
     */
    public void onLoginFailed(Activity loginActivity, String msg) {
        Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT).show();
        loginActivity.finish();
        loginResult.onFailed(msg);
    }

    public String getUser() {
        return user;
    }

    public void logout(HYGameCommonResult result) {
        // Clears only local state, sends nothing to the server and always succeeds.
        user = null;
        result.onSuccess("");
    }

    public HYGameWxLoginCallBack getHYGameWxLoginCb() {
        return hyGameWxLoginCb;
    }

    public void setHYGameWxLoginCb(HYGameWxLoginCallBack hyGameWxLoginCb) {
        this.hyGameWxLoginCb = hyGameWxLoginCb;
    }
}
