/*
 * Game activity that forces Tencent X5 to use the system WebView.
 */
package com.zalrodor.gw;

import android.os.Bundle;

import com.tencent.smtt.sdk.QbSdk;

/**
 * x86 设备使用系统 WebView 运行游戏
 */
public class H5AndroidGameActivity extends H5X5GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in effect before any of the parent's setup runs.
        QbSdk.forceSysWebView();
        super.onCreate(savedInstanceState);
    }
}
