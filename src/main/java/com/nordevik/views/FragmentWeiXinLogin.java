/*
 * WeChat login tab. A click first registers a WeChat callback in HYGameImp, then asks the WeChat
 * app for an authorisation code, so the callback is in place before any answer. On success the
 * code is exchanged with the server through nordevikWxLogin, and the answer goes to onLoginAnswer
 * as for account login. A failure goes straight to onLoginFailed.
 */
package com.nordevik.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bradanex.utils.H5GameApi;
import com.nordevik.interfaces.HYGameWebResult;
import com.nordevik.interfaces.HYGameWxLoginCallBack;
import com.nordevik.tools.HYGameWebApi;
import com.nordevik.utils.HYGameImp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：拉起微信授权，授权结果由 WXEntryActivity 经 HYGameImp 的微信回调送回
 */
public class FragmentWeiXinLogin extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View view = inflater.inflate(getResources().getIdentifier("nordevik_weixin_login", "layout", activity.getPackageName()), container, false);
        view.findViewById(getResources().getIdentifier("nordevik_weixin_login_bt", "id", activity.getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click replaces the previous callback; HYGameImp keeps only the latest.
                HYGameImp.instance().setHYGameWxLoginCb(new HYGameWxLoginCallBack() {
                    @Override
                    public void onLoginSuccess(String code) {
                        HYGameWebApi.getInstance().nordevikWxLogin(code, new HYGameWebResult() {
                            @Override
                            public void result(String res) {
                                HYGameImp.instance().onLoginAnswer(activity, res);
                            }
                        });
                    }

                    @Override
                    public void onLoginFail(String msg) {
                        HYGameImp.instance().onLoginFailed(activity, msg);
                    }
                });
                // Read from manifest meta-data; AppTest shows an empty string when the key is
                // missing.
                String appId = H5GameApi.getInstance().getMetadata(activity, "GGOD_WX_APPID");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
                api.registerApp(appId);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns the state value unchanged in its authorisation response.
                req.state = "nordevik_wx_login";
                // false means the request wasn't handed to WeChat; the screen stays open and the
                // callback stays registered.
                if (!api.sendReq(req)) {
                    Toast.makeText(activity, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
