/*
 * Success or failure callback with a text payload, used by init, URL checks, login and logout.
 */
package com.nordevik.interfaces;

/**
 * 通用结果回调
 */
public interface HYGameCommonResult {

    void onSuccess(String info);

    void onFailed(String info);
}
