/*
 * Receives the WeChat authorisation result: an auth code, or a failure message.
 */
package com.nordevik.interfaces;

/**
 * 微信授权结果回调，由 WXEntryActivity 调用
 */
public interface HYGameWxLoginCallBack {

    void onLoginSuccess(String code);

    void onLoginFail(String msg);
}
