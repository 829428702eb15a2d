/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. Sign-in goes to the HYGame SDK (HYGameImp); payment
 * always answers unpaid; reports are logged and kept. See stubs/juhe in the README.
 */
package com.gartavia.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.utils.HYGameImp;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdk {

    private static final String TAG = "JuHeSdk";
    private static JuHeSdk juHeSdk;
    private Activity activity;
    private String packageId;
    private String appId;
    private String appSecret;
    private JuHeGameData gameData;
    private int gameDataType;
    private JuHePayInfo payInfo;
    private String loadingData;

    public static JuHeSdk getInstance() {
        if (juHeSdk == null) {
            juHeSdk = new JuHeSdk();
        }
        return juHeSdk;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void doJuHeInit(Activity activity, final OnInitCallBack callBack) {
        HYGameImp.instance().init(activity, new HYGameCommonResult() {
            @Override
            public void onSuccess(String info) {
                try {
                    callBack.onInitSuccess(new JSONObject(info));
                } catch (JSONException e) {
                    callBack.onInitFailed("-1", "init answer is not JSON", info);
                }
            }

            @Override
            public void onFailed(String info) {
                callBack.onInitFailed("-1", "init failed", info);
            }
        });
    }

    public void doJuHeSetNewParams(String packageId, String appId, String appSecret) {
        Log.d(TAG, "doJuHeSetNewParams packageId = " + packageId + ", appId = " + appId);
        this.packageId = packageId;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        HYGameImp.instance().login(activity, userResult(callBack));
    }

    /**
     * 游戏内切换：已登录时直接用当前用户，否则打开登录界面
     */
    public void doJuHeInsideLogin(OnLoginCallBack callBack) {
        String user = HYGameImp.instance().getUser();
        if (user == null) {
            doJuHeLogin(callBack);
        } else {
            userResult(callBack).onSuccess(user);
        }
    }

    private HYGameCommonResult userResult(final OnLoginCallBack callBack) {
        return new HYGameCommonResult() {
            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject user = new JSONObject(info);
                    callBack.onLoginSuccess(new JuHeUserInfo(user.getString("user_id"), user.getString("token")));
                } catch (JSONException e) {
                    callBack.onLoginFailed("-1", "login answer is not a user", info);
                }
            }

            @Override
            public void onFailed(String info) {
                callBack.onLoginFailed("-1", info, info);
            }
        };
    }

    public void doJuHeLogout(final OnLogoutCallBack callBack) {
        HYGameImp.instance().logout(new HYGameCommonResult() {
            @Override
            public void onSuccess(String info) {
                callBack.onLogoutSuccess(info);
            }

            @Override
            public void onFailed(String info) {
                callBack.onLogoutFailed(info);
            }
        });
    }

    /**
     * 无计费服务：总是回调未支付
     */
    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.d(TAG, "doJuHePay " + payInfo);
        this.payInfo = payInfo;
        callBack.onPayFailed("-1", "unpaid: no billing service", "");
    }

    public void doJuHeSubmitGameData(JuHeGameData gameData, int type) {
        Log.d(TAG, "doJuHeSubmitGameData type = " + type + ", " + gameData);
        this.gameData = gameData;
        this.gameDataType = type;
    }

    public void doJuHeSendH5LoadingData(Activity activity, String clickId, String startTime, String loadTime, String finishTime) {
        loadingData = clickId + "," + startTime + "," + loadTime + "," + finishTime;
        Log.d(TAG, "doJuHeSendH5LoadingData " + loadingData);
    }

    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        callBack.GameExit();
    }

    public JuHeGameData getGameData() {
        return gameData;
    }

    public int getGameDataType() {
        return gameDataType;
    }

    public JuHePayInfo getPayInfo() {
        return payInfo;
    }

    public String getLoadingData() {
        return loadingData;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
}
