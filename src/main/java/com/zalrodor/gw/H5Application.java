/*
 * Application subclass that, after the JuHeGameApplication setup in super.onCreate, starts
 * initializing the Tencent X5 (TBS) web kernel through QbSdk and logs its progress.
 */
package com.zalrodor.gw;

import android.util.Log;

import com.gartavia.container.JuHeGameApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class H5Application extends JuHeGameApplication {



    @Override
    public void onCreate() {
        super.onCreate();
        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {

                // isX5 tells whether the X5 kernel, rather than the system WebView, was loaded.
                Log.d("kxd"," onViewInitFinished is "+isX5);
            }
            @Override
            public void onCoreInitFinished() {

            }
        };

        // Registered before initX5Environment, so the listener is already in place when
        // initialization begins.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.w("kxd"," onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                Log.w("kxd"," onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.w("kxd"," onDownloadProgress = "+i);
            }
        });

        // Allows the kernel download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), cb);


    }
}
