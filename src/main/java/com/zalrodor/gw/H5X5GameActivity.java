/*
 * Hosts an HTML5 game in a full-screen WebView and links it to JuHeSdk for init, login, role
 * reporting and payment. onCreate shows a waiting dialog, sets up the window and WebView, then
 * starts init; init success resolves a device id, waits one second, closes the dialog and logs in,
 * and login success builds the game address from token, user id and config and loads it. The page
 * calls back through methods exposed as "android": role calls store role fields that a pay call
 * reuses, and logout or account switch logs in again. Lifecycle and result callbacks are forwarded
 * to the SDK.
 */
package com.zalrodor.gw;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLoginCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeUserInfo;
import com.gartavia.utils.JuHeUtils;
import com.gartavia.utils.JuHeXmlTools;
import com.draletor.gw.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class H5X5GameActivity extends Activity {

    /**
     * Same object as this; set in onCreate, then used as the context inside callbacks and as the
     * object exposed to the page.
     */
    private Activity activity;
    private WebView mWebView;
    private ProgressBar myProgressBar;
    private ProgressBar myProgressBar1;
    /**
     * Rebuilt on every successful login, in doSdkLogin or startChangeGame, and loaded into the
     * WebView right after.
     */
    private String game_url = "";
    /**
     * Device identifier sent as the imei query parameter; filled on the first init success and
     * kept afterwards, because every assignment is guarded by an empty-or-"null" check.
     */
    private String imei = "";
    private String version = "";
    private String juhe_user_id = "";
    private String juhe_accesstoken = "";
    /**
     * Package id sent as package_id in the game address; doSdkLogin reloads it from
     * juhe_config.xml, while startChangeGame replaces it with the value the page sends.
     */
    private String juhe_packageid = "";
    /**
     * Taken from the "serverid" key of the init result and sent as the type query parameter; stays
     * empty if that key is missing.
     */
    private String juhe_type = "";
    /**
     * roleid through servername are written by startCreate, startLogin and startLevel and read
     * only by startPay, so a payment before any role call carries empty strings.
     */
    private String roleid = "";
    private String rolename = "";
    private String serverid = "";
    private String servername = "";
    private String rolelevel = "";
    private String productname = "";
    /**
     * Overwritten on every startPay call from the page's order JSON.
     */
    private String orderid = "";
    private String price = "";
    private String product_id = "";
    private String product_extends = "";

    AudioManager audioManager;
    /**
     * User id followed by the login time in epoch seconds, e.g. user "1001" at second 500 gives
     * "1001500"; each load report sends it so the start, page and finish reports share one key.
     * Empty until the first login succeeds.
     */
    private String clickId = "";
    AudioManager.OnAudioFocusChangeListener listener;

    /*****************************
     * 添加显示Loading对话框
     *****************************/
    public static ProgressDialog mAutoLoginWaitingDlg;

    /**
     * Shows the waiting dialog; the work is posted to the UI thread so SDK callbacks on other
     * threads may call it.
     */
    public void startWaiting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This body already runs on the UI thread, so the nested stopWaiting call executes
                // at once and a dialog already on screen is dismissed before show() is called
                // again.
                Log.d("kxd", "startWaiting");

                // "登录中"窗口未生成
                if (mAutoLoginWaitingDlg == null) {
                    mAutoLoginWaitingDlg = new ProgressDialog(activity);
                }
                // 如果登录窗口已显示，则关闭显示过的窗口
                stopWaiting();

                // 显示"登录中"窗口
                mAutoLoginWaitingDlg.setTitle("提示");
                mAutoLoginWaitingDlg.setMessage("正在初始化...");// Loading......
                mAutoLoginWaitingDlg.show();
                hideBottomUIMenu();
            }
        });
    }

    /**
     * Does nothing when the dialog was never built or is not showing, so calling it twice or
     * before startWaiting has no effect; after a dismissal immersive mode is applied again.
     */
    public void stopWaiting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "stopWaiting");
                // 如果"登录中"窗口已经显示，则关闭显示窗口
                if (mAutoLoginWaitingDlg != null) {
                    if (mAutoLoginWaitingDlg.isShowing() == true) {
                        mAutoLoginWaitingDlg.dismiss();
                        hideBottomUIMenu();
                    }
                }
            }
        });
    }


    /**
     * Set the content to appear under the system bars so that the content doesn't resize when the system bars hide and show.
     */
    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // API 12 to 18 only get the hide-navigation flag, which the framework clears on the
            // next user touch.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 on, IMMERSIVE keeps the bars hidden during interaction until the user
            // swipes from an edge, and the LAYOUT flags lay content out as if the bars were gone,
            // so the page does not resize when they reappear.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            // The navigation bar is drawn translucent when a swipe brings it back over the page.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Order matters: window features go before setContentView, activity must be set before
     * startWaiting and initWebView use it, and the WebView must exist before doSdkInit, whose
     * login path loads the game into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, or the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Translucent format goes with the transparent WebView background set in initWebView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 对输入法设置
        // SOFT_INPUT_ADJUST_RESIZE   Activity主窗口总是会被调整大小，从而保证软键盘显示空间
        // SOFT_INPUT_STATE_HIDDEN    Activity主窗口一进入时，软键盘即被隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.x5_main);

        activity = this;
        startWaiting();
        // The SDK receives the activity here, before doJuHeInit is called from doSdkInit.
        JuHeSdk.getInstance().onCreate(this);

        hideBottomUIMenu();

        initWebView();

        doSdkInit();
    }

    /**
     * Back is routed through the SDK exit flow. GameExit shows a local dialog whose positive
     * button keeps playing and only restores immersive mode, while the negative button finishes
     * and ends the process. ChannelSDKExit finishes without a dialog and ends the process one
     * second later.
     */
    @Override
    public void onBackPressed() {
        JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
            @Override
            public void GameExit() {
                Log.d("kxd", "GameExit");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");
                builder.setMessage("确认现在退出游戏吗？");
                builder.setPositiveButton("再玩一会",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("kxd", "quxiaotuichu");
                                hideBottomUIMenu();
                            }
                        });
                builder.setNegativeButton("确认退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        });
                // Back or an outside tap closes the dialog without quitting, like the positive
                // button but without the immersive reset.
                builder.setCancelable(true);
                builder.show();
            }

            @Override
            public void ChannelSDKExit() {
                activity.finish();
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                };
                // The kill runs on a timer thread 1000 ms later, after finish() has already
                // returned.
                timer.schedule(task, 1000);
            }
        });
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        mWebView = findViewById(R.id.forum_context);
        myProgressBar = findViewById(R.id.my_progress);
        myProgressBar1 = findViewById(R.id.progressBar1);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("kxd", "setWebViewClient shouldOverrideUrlLoading url = " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("kxd", "setWebViewClient onPageFinished url = " + url);
                // Load reports use three time slots: the login path fills the first with the start
                // time, OnLoad fills the second, and this finish handler fills the third, leaving
                // the others "0".
                JuHeSdk.getInstance().doJuHeSendH5LoadingData(activity, clickId, "0", "0", "" + System.currentTimeMillis() / 1000);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Progress 0 and every value below 100 show both bars; only 100 hides them, so the
            // bars stay up for the whole load.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    Log.d("kxd", "网页加载完成" + newProgress);
                    myProgressBar.setProgress(newProgress);
                    myProgressBar.setVisibility(View.INVISIBLE);
                    myProgressBar1.setVisibility(View.INVISIBLE);
                } else if (newProgress == 0) {
                    Log.d("kxd", "开始加载" + newProgress);
                    myProgressBar.setProgress(newProgress);
                    myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar1.setVisibility(View.VISIBLE);
                } else {
                    Log.d("kxd", "加载中" + newProgress);
                    myProgressBar.setProgress(newProgress);
                    myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar1.setVisibility(View.VISIBLE);

                }
            }
        });

        //设置支持JS
        WebSettings mSettings = mWebView.getSettings();
        // The game and the "android" bridge both depend on JavaScript.
        mSettings.setJavaScriptEnabled(true);

        mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);

        //这句话说能够缓存存些localstorage
        mSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases");

        // Cached copies are used whenever present, even if expired, and the network only on a
        // miss; startClearCahe lets the page drop them.
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 设置js可以直接打开窗口，如window.open()
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);

        mSettings.setDisplayZoomControls(false);
        mSettings.setAllowFileAccess(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // Density mapping: high, extra-high and TV get FAR, low gets CLOSE, medium and every other
        // value get MEDIUM; for example 480 dpi matches no branch and gets MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }


        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //support zoom
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setUseWideViewPort(true);
        // Replaces the NARROW_COLUMNS set earlier; the last layout call is the one in effect.
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setLoadWithOverviewMode(true);

        // Remote debugging of page content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 参数1：Java对象 参数2：Javascript对象名
        mWebView.addJavascriptInterface(activity, "android");
        Log.e("kxd", "mWebView.getX5WebViewExtension() = " + mWebView.getX5WebViewExtension());

        // Shown again by a login success and hidden again by a logout.
        mWebView.setVisibility(View.INVISIBLE);
        myProgressBar.setVisibility(View.INVISIBLE);
        myProgressBar1.setVisibility(View.INVISIBLE);
        // Transparent background, so nothing opaque covers the window before the page paints.
        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Starts SDK init. Success resolves device id and type, waits 1000 ms, then on the UI thread
     * closes the waiting dialog and logs in. Failure closes the dialog and offers a retry that
     * calls this method again with a fresh callback.
     */
    private void doSdkInit() {
        JuHeSdk.getInstance().doJuHeInit(activity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject info) {
                Log.d("kxd", "onInitSuccess , info = " + info);

                // 读取设备Imei，没有权限或读不到时用ANDROID_ID
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (null == imei || imei.equals("") || imei.equals("null")) {
                        imei = android.provider.Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    }
                } else {
                    if (null == imei || imei.equals("") || imei.equals("null")) {
                        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(
                                Context.TELEPHONY_SERVICE);

                        // getDeviceId may return null or an empty value; the string "null" counts
                        // as missing too, and each case falls back to ANDROID_ID.
                        imei = telephonyManager.getDeviceId();
                        if (null == imei || imei.equals("") || imei.equals("null")) {
                            imei = android.provider.Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                        }
                    }
                }

                try {
                    // If the package lookup fails, version keeps its previous value.
                    version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                try {
                    // getString throws when "serverid" is missing, which leaves juhe_type
                    // unchanged.
                    juhe_type = info.getString("serverid");
                    Log.d("kxd", "juhe_type === " + juhe_type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 延迟1秒后关闭等待框并登录
                Timer timer = new Timer();
                // The timer thread only waits 1000 ms; the work is posted to the UI thread because
                // the dialog and the later WebView calls belong there.
                TimerTask task = new TimerTask() {
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopWaiting();
                                doSdkLogin();
                            }
                        });
                    }
                };
                timer.schedule(task, 1000);
            }

            @Override
            public void onInitFailed(String code, String message, String error) {
                // showToast and stopWaiting post themselves to the UI thread, so they can be
                // called straight from this callback.
                showToast("初始化失败！");
                stopWaiting();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("初始化失败！");
                        builder.setPositiveButton("重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry re-enters doSdkInit, so each press registers a new
                                        // init callback.
                                        doSdkInit();
                                    }
                                });
                        builder.setCancelable(true);
                        builder.show();
                    }
                });
            }
        });
    }

    /**
     * Reads package id, app id and secret from juhe_config.xml, sets them on the SDK, then logs
     * in. It is reached after init success, after an SDK logout and from retry dialogs, and each
     * call re-reads the config.
     */
    private void doSdkLogin() {
        //设置账号
        juhe_packageid = JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id");

        JuHeSdk.getInstance().
                doJuHeSetNewParams(juhe_packageid, JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppId")
                        , JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_AppSecret"));

        JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
            @Override
            public void onLoginSuccess(JuHeUserInfo info) {
                juhe_user_id = info.getJuhe_userid();
                juhe_accesstoken = info.getJuhe_token();
                // The address carries package id, token, user id, device id, type, build version,
                // version name, bundle id and the configured package id again as masterId, each
                // value joined as it is.
                game_url = "https://juhesdk.3975ad.com/h5/game/newclient?package_id=" + juhe_packageid
                        + "&juhe_token=" + juhe_accesstoken + "&juhe_userid=" + juhe_user_id
                        + "&imei=" + imei + "&type=" + juhe_type + "&device_type=android"
                        + "&appBuildVersion=" + JuHeUtils.getAppVersionCode(activity) + "&appVersion=" + JuHeUtils.getAppVersionName(activity) + "&bundleId=" + JuHeUtils.getBundleId(activity)
                        + "&channeltype=android001"
                        + "&masterId=" + JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id")
                ;

                // 只打印token之前的部分
                Log.d("kxd", "game_url = " + game_url.substring("https://juhesdk.3975ad.com/h5/game/newclient".length(), game_url.indexOf("&juhe_token=")));
                // The log above keeps only the part after the fixed base path up to
                // "&juhe_token=", so for package id 7 just "?package_id=7" is written and the
                // token never reaches the log. View work is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                        myProgressBar.setVisibility(View.VISIBLE);
                        myProgressBar1.setVisibility(View.VISIBLE);

                        mWebView.loadUrl(game_url);

                        // This runnable and onPageFinished both run on the UI thread, so clickId
                        // is set before that handler can read it.
                        String current = "" + System.currentTimeMillis() / 1000;
                        clickId = juhe_user_id + current;

                        // First of the three load reports: the start time goes in the first slot.
                        JuHeSdk.getInstance().doJuHeSendH5LoadingData(activity, clickId, current, "0", "0");
                    }
                });
            }

            @Override
            public void onLoginFailed(String code, String message, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("登录失败！");
                        builder.setPositiveButton("重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry runs the whole doSdkLogin again, including reading
                                        // the config.
                                        doSdkLogin();
                                    }
                                });
                        builder.setCancelable(true);
                        builder.show();
                    }
                });
            }

            @Override
            public void onLogoutSuccess(String arg0) {
                showToast("退出登录！");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.INVISIBLE);
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            public void run() {
                                // Runs on the timer thread after 2000 ms; doSdkLogin's own
                                // callbacks post view work back to the UI thread.
                                doSdkLogin();
                            }
                        };
                        timer.schedule(task, 2000);
                    }
                });
            }
        });
    }

    /**
     * 游戏切换账号的接口
     **/
    @JavascriptInterface
    public void startChangeGame(final String msg) {
        // Account switch called by the page with JSON holding packageid, appid and appsecret;
        // optString turns missing keys into empty strings, and unparsable JSON leaves both the SDK
        // params and juhe_packageid unchanged. On success the address uses the new package id
        // while masterId still comes from juhe_config.xml.
        Log.w("kxd", "startChangeGame, msg = " + msg);

        try {
            JSONObject mSecret = new JSONObject(msg);
            JuHeSdk.getInstance().doJuHeSetNewParams(mSecret.optString("packageid"), mSecret.optString("appid"), mSecret.optString("appsecret"));
            juhe_packageid = mSecret.optString("packageid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the SDK's inside login instead of doJuHeLogin, after the new params were set above.
        JuHeSdk.getInstance().doJuHeInsideLogin(new OnLoginCallBack() {
            @Override
            public void onLoginSuccess(JuHeUserInfo info) {
                juhe_user_id = info.getJuhe_userid();
                juhe_accesstoken = info.getJuhe_token();
                game_url = "https://juhesdk.3975ad.com/h5/game/newclient?package_id=" + juhe_packageid
                        + "&juhe_token=" + juhe_accesstoken + "&juhe_userid=" + juhe_user_id
                        + "&imei=" + imei + "&type=" + juhe_type + "&device_type=android"
                        + "&appBuildVersion=" + JuHeUtils.getAppVersionCode(activity) + "&appVersion=" + JuHeUtils.getAppVersionName(activity) + "&bundleId=" + JuHeUtils.getBundleId(activity)
                        + "&channeltype=android001"
                        + "&masterId=" + JuHeXmlTools.readXmlMsg(activity, "juhe_config.xml", "JuHe_Package_Id")

                ;

                // 只打印token之前的部分
                Log.d("kxd", "1 game_url = " + game_url.substring("https://juhesdk.3975ad.com/h5/game/newclient".length(), game_url.indexOf("&juhe_token=")));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                        myProgressBar.setVisibility(View.VISIBLE);
                        myProgressBar1.setVisibility(View.VISIBLE);

                        mWebView.loadUrl(game_url);

                        String current = "" + System.currentTimeMillis() / 1000;
                        clickId = juhe_user_id + current;
                        JuHeSdk.getInstance().doJuHeSendH5LoadingData(activity, clickId, current, "0", "0");
                    }
                });
            }

            @Override
            public void onLoginFailed(String code, String message, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("登录失败！");
                        builder.setPositiveButton("重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry goes through doSdkLogin, which reloads package id,
                                        // app id and secret from juhe_config.xml, so the retried
                                        // login uses the configured account, not the one the page
                                        // passed.
                                        doSdkLogin();
                                    }
                                });
                        builder.setCancelable(true);
                        builder.show();
                    }
                });
            }

            @Override
            public void onLogoutSuccess(String arg0) {
                showToast("退出登录！");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.INVISIBLE);
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            public void run() {
                                doSdkLogin();
                            }
                        };
                        timer.schedule(task, 2000);
                    }
                });
            }
        });
    }

    /**
     * 注册页面加载
     **/
    @JavascriptInterface
    public void OnLoad(String msg) {
        // Page-side load report: the current time fills the second slot, and clickId ties it to
        // the start report sent at login.
        Log.d("kxd", "OnLoad, msg = " + msg);

        JuHeSdk.getInstance().doJuHeSendH5LoadingData(activity, clickId, "0", "" + System.currentTimeMillis() / 1000, "0");
    }

    /**
     * 游戏退出登录
     **/
    @JavascriptInterface
    public void startLoginOut(final String msg) {
        // On SDK logout success the game is hidden and login starts again at once, without the
        // 2000 ms wait used by the login callbacks; a failed logout changes nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startLoginOut, msg = " + msg);
                JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
                    @Override
                    public void onLogoutSuccess(String mResult) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.setVisibility(View.INVISIBLE);
                                doSdkLogin();
                            }
                        });
                    }

                    @Override
                    public void onLogoutFailed(String mResult) {
                    }
                });
            }
        });
    }

    //======================== SDK对接接口（回调）===========================================
    /**
     * 游戏创建角色接口
     **/
    @JavascriptInterface
    public void startCreate(final String msg) {
        // Role creation report. Needs role_id, role_name, role_level, server_id, server_name and
        // role_create_time; getString throws on any missing key, and since the stored fields are
        // assigned before role_create_time is read, JSON lacking only role_create_time updates
        // them but submits nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startCreate, msg = " + msg);
                try {
                    JSONObject mSecret = new JSONObject(msg);
                    roleid = mSecret.getString("role_id");
                    rolename = mSecret.getString("role_name");
                    rolelevel = mSecret.getString("role_level");
                    serverid = mSecret.getString("server_id");
                    servername = mSecret.getString("server_name");

                    JuHeGameData mJuHeGameData = new JuHeGameData();
                    mJuHeGameData.setRoleCreateTime(mSecret.getString("role_create_time"));
                    mJuHeGameData.setRoleId(mSecret.getString("role_id"));
                    mJuHeGameData.setRoleLevel(mSecret.getString("role_level"));
                    mJuHeGameData.setRoleName(mSecret.getString("role_name"));
                    mJuHeGameData.setServerId(mSecret.getString("server_id"));
                    mJuHeGameData.setServerName(mSecret.getString("server_name"));

                    JuHeSdk.getInstance().doJuHeSubmitGameData(mJuHeGameData, JuHeConstants.JUHE_DATA_CREATE_ROLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 游戏登录接口
     **/
    @JavascriptInterface
    public void startLogin(final String msg) {
        // Same parsing as startCreate, reported as a role login; the fields stored here are what
        // startPay sends next.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startLogin, msg = " + msg);

                try {
                    JSONObject mSecret = new JSONObject(msg);
                    roleid = mSecret.getString("role_id");
                    rolename = mSecret.getString("role_name");
                    rolelevel = mSecret.getString("role_level");
                    serverid = mSecret.getString("server_id");
                    servername = mSecret.getString("server_name");


                    JuHeGameData mJuHeGameData = new JuHeGameData();
                    mJuHeGameData.setRoleCreateTime(mSecret.getString("role_create_time"));
                    mJuHeGameData.setRoleId(mSecret.getString("role_id"));
                    mJuHeGameData.setRoleLevel(mSecret.getString("role_level"));
                    mJuHeGameData.setRoleName(mSecret.getString("role_name"));
                    mJuHeGameData.setServerId(mSecret.getString("server_id"));
                    mJuHeGameData.setServerName(mSecret.getString("server_name"));

                    JuHeSdk.getInstance().doJuHeSubmitGameData(mJuHeGameData, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 游戏升级接口
     **/
    @JavascriptInterface
    public void startLevel(final String msg) {
        // Same parsing again, reported as a level-up, so the role_level used by payments follows
        // the latest level.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startLevel, msg = " + msg);

                try {
                    JSONObject mSecret = new JSONObject(msg);
                    roleid = mSecret.getString("role_id");
                    rolename = mSecret.getString("role_name");
                    rolelevel = mSecret.getString("role_level");
                    serverid = mSecret.getString("server_id");
                    servername = mSecret.getString("server_name");


                    JuHeGameData mJuHeGameData = new JuHeGameData();
                    mJuHeGameData.setRoleCreateTime(mSecret.getString("role_create_time"));
                    mJuHeGameData.setRoleId(mSecret.getString("role_id"));
                    mJuHeGameData.setRoleLevel(mSecret.getString("role_level"));
                    mJuHeGameData.setRoleName(mSecret.getString("role_name"));
                    mJuHeGameData.setServerId(mSecret.getString("server_id"));
                    mJuHeGameData.setServerName(mSecret.getString("server_name"));

                    JuHeSdk.getInstance().doJuHeSubmitGameData(mJuHeGameData, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 游戏支付接口
     **/
    @JavascriptInterface
    public void startPay(final String msg) {
        // Payment request. game_pay_sn, product_name, amount, product_id and sign must all be
        // present, or the catch skips the payment; ext is optional and defaults to "0".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startPay, msg = " + msg);

                try {
                    JSONObject mSecret = new JSONObject(msg);
                    orderid = mSecret.getString("game_pay_sn");
                    productname = mSecret.getString("product_name");
                    price = mSecret.getString("amount");
                    product_id = mSecret.getString("product_id");
                    product_extends = mSecret.getString("sign");

                    // Cuts the amount at the first dot, e.g. "6.00" becomes "6" and "0.5" becomes
                    // "0"; whole numbers pass unchanged.
                    if (price.contains(".")) {
                        price = price.substring(0, price.indexOf("."));
                    }
                    Log.d("kxd", "price = " + price);

                    JuHePayInfo mJuHePayInfo = new JuHePayInfo();
                    mJuHePayInfo.setProductName(productname);
                    mJuHePayInfo.setProductId(product_id);
                    mJuHePayInfo.setCpOrderId(orderid);
                    mJuHePayInfo.setProductDesc(productname);
                    mJuHePayInfo.setProductPrice(price);
                    // Quantity is always one, and the description repeats the product name.
                    mJuHePayInfo.setProductNumber("1");
                    mJuHePayInfo.setExtra(mSecret.optString("ext", "0"));
                    // Role and server come from the last startCreate, startLogin or startLevel
                    // call, not from this JSON.
                    mJuHePayInfo.setRoleId(roleid);
                    mJuHePayInfo.setRoleName(rolename);
                    mJuHePayInfo.setRoleLevel(rolelevel);
                    mJuHePayInfo.setServerId(serverid);
                    mJuHePayInfo.setServerName(servername);
                    // Both outcomes are only logged; nothing is passed back to the page.
                    JuHeSdk.getInstance().doJuHePay(mJuHePayInfo, new OnPayCallBack() {
                        @Override
                        public void onPaySuccess(String msg) {
                            Log.d("kxd", "h5game pay success , msg = " + msg);

                        }

                        @Override
                        public void onPayFailed(String code, String message, String error) {
                            Log.d("kxd", "h5game pay failed, errorcode = " + code + ", errorMsg = " + message);

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 游戏广告接口
     **/
    @JavascriptInterface
    public void showAdsense(String msg) {
        Log.d("kxd", "showAdsense, msg = " + msg);

    }

    /**
     * 游戏缓存清理接口
     **/
    @JavascriptInterface
    public void startClearCahe(final String msg) {
        // true also removes cached files from disk, so with LOAD_CACHE_ELSE_NETWORK the next load
        // fetches from the network.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("kxd", "startClearCahe, msg = " + msg);

                mWebView.clearCache(true);
            }
        });
    }

    //======================== 功能函数
    private void showToast(final String msg) {
        // Posts the toast to the UI thread, so SDK and timer callbacks can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every result is handed to the SDK after the framework has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JuHeSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JuHeSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        Log.d("kxd", "Game onResume");
        super.onResume();

        // Immersive mode is applied again, since returning to the activity can bring the system
        // bars back.
        hideBottomUIMenu();

        JuHeSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        Log.d("kxd", "Game onPause");
        super.onPause();
        JuHeSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JuHeSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.d("kxd", "Game onDestroy");
        // The static dialog is dismissed and cleared before destruction, so it does not outlive
        // this activity and the next instance builds one with its own context.
        if (mAutoLoginWaitingDlg != null) {
            mAutoLoginWaitingDlg.dismiss();
            mAutoLoginWaitingDlg = null;
        }
        super.onDestroy();
        // SDK teardown runs after the framework's own onDestroy.
        JuHeSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    /**
     * Reads the primary CPU ABI through android.os.SystemProperties.get by reflection, e.g.
     * "arm64-v8a"; any failure, such as the class or method not being reachable, is printed and ""
     * is returned.
     */
    private String checkCpuType() {
        String cpuAbi = "";
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // get is static, so the Class object passed as receiver is ignored by invoke.
            cpuAbi = (String) getMethod.invoke(systemPropertiesClass, "ro.product.cpu.abi");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("kxd", " arch   " + cpuAbi);
        return cpuAbi;
    }
}
