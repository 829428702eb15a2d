/*
 * Talks to the SDK server through HttpURLConnection. Each request runs fetch on a new thread and
 * posts the result back to the main looper. The login calls build URL-encoded forms against
 * HYGameConstants.SERVER_URL_USE, so init must choose that address before any login. The
 * init-config call instead takes its base address as an argument.
 */
package com.nordevik.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nordevik.interfaces.HYGameWebResult;
import com.nordevik.utils.HYGameConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HY服务器接口，请求在子线程执行，结果在主线程回调
 */
public class HYGameWebApi {

    private static HYGameWebApi hyGameWebApi;
    /**
     * Bound to the main looper, so every result callback may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HYGameWebApi getInstance() {
        if (hyGameWebApi == null) {
            hyGameWebApi = new HYGameWebApi();
        }
        return hyGameWebApi;
    }

    /**
     * 获取初始化配置，baseUrl 为待检测的服务器地址
     */
    public void nordevikGetInitConfig(String baseUrl, HYGameWebResult result) {
        // Paths are appended directly, so baseUrl must end with "/"; a base ending in "/" yields
        // base + "init".
        request(baseUrl + "init", null, result);
    }

    public String nordevikLogoUrl() {
        return HYGameConstants.SERVER_URL_USE + "logo.png";
    }

    /**
     * 帐号登录
     */
    public void nordevikLogin(String account, String password, HYGameWebResult result) {
        // Credentials go in the POST body, not the URL. Encoding keeps "&" or "=" inside a value
        // from splitting the fields, e.g. "a&b" becomes "a%26b".
        request(HYGameConstants.SERVER_URL_USE + "login", "account=" + encode(account) + "&password=" + encode(password), result);
    }

    /**
     * 微信登录，code 为微信授权码
     */
    public void nordevikWxLogin(String code, HYGameWebResult result) {
        request(HYGameConstants.SERVER_URL_USE + "wxlogin", "code=" + encode(code), result);
    }

    /**
     * form 为 null 时发 GET，否则 POST 表单；服务器有应答即回调应答内容
     */
    public void request(final String url, final String form, final HYGameWebResult result) {
        // A new thread per call, with no queue or limit, so parallel calls can finish in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String res = fetch(url, form);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called once per request, on the main thread, with the body or null.
                        result.result(res);
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url, String form) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Five-second connect and read limits cap how long one dead address delays a URL
            // check.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above read the error stream, so a server error body still reaches
            // the caller as a non-null answer; only an IOException yields null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getErrorStream may return null when there is no body; the result is then an empty
            // string, not null.
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.d("kxd", "request " + url + " failed: " + e);
            // null is the one failure signal every caller checks for.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            // URLEncoder's checked exception covers only an unsupported charset name, and UTF-8 is
            // required on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
