/*
 * Receives the result of a WeChat OpenSDK authorization and passes it to the login callback held
 * by HYGameImp. onCreate reads the app id from the manifest meta-data key GGOD_WX_APPID into the
 * shared static WX_APP_ID. It then builds an IWXAPI with that id and hands it the launching
 * intent, and the SDK calls back onReq or onResp on this activity. onResp turns denial and
 * cancellation into onLoginFail with a message, and success into onLoginSuccess with the
 * authorization code, finishing the activity in each of those three cases.
 */
package com.draletor.gw.wxapi;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nordevik.utils.HYGameImp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String WX_APP_ID = "";
    private static final String TAG = "WXEntryActivityLog";
    private IWXAPI api;
    public static String openid;
    public static String nickname;
    public static String headImgUrl;
    public static String unionId;
    public static String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getString yields null when the key is absent or holds a non-string value, and a
            // manifest with no meta-data bundle also leaves the id null.
            WX_APP_ID = appInfo.metaData == null ? null : appInfo.metaData.getString("GGOD_WX_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This runs after the meta-data read so the API is bound to the configured id;
        // handleIntent parses the intent that started this activity and routes it to onReq or
        // onResp.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: " + baseReq.openId + ", " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp: " + baseResp.errStr);
        Log.d(TAG, "onResp: 错误码" + baseResp.errCode);
        // Error codes other than these three match no case, so no callback is made and the
        // activity stays open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权登录", Toast.LENGTH_SHORT).show();
                HYGameImp.instance().getHYGameWxLoginCb()
                        .onLoginFail("用户拒绝授权登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权登录", Toast.LENGTH_SHORT).show();
                HYGameImp.instance().getHYGameWxLoginCb()
                        .onLoginFail("用户取消授权登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Success is read as a SendAuth.Resp, so this branch relies on the response coming
                // from an auth request; the log notes arrival without printing the code.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.d(TAG, "fhws code received");
                HYGameImp.instance().getHYGameWxLoginCb().onLoginSuccess(code);
                finish();
                break;
        }
    }
}
