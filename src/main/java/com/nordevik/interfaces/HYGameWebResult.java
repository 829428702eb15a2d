/*
 * Callback for one web request: the response body, or null if the request failed.
 */
package com.nordevik.interfaces;

/**
 * 网络请求结果回调，在主线程回调；请求失败时 res 为 null
 */
public interface HYGameWebResult {

    void result(String res);
}
