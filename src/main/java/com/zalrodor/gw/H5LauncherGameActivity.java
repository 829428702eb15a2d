/*
 * Launcher activity that reads the primary CPU ABI, forwards to one of two game activities, and
 * finishes itself so Back does not return to it. An ABI containing "x86" opens
 * H5AndroidGameActivity. Any other value, including the empty string left when the property read
 * fails, opens H5X5GameActivity.
 */
package com.zalrodor.gw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class H5LauncherGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String checkCpuType = checkCpuType();
        if (checkCpuType.contains("x86")) {
            startActivity(new Intent(this, H5AndroidGameActivity.class));
            finish();
        }else{
            startActivity(new Intent(this, H5X5GameActivity.class));
            finish();
        }

    }

    /**
     * 检查cpu类型
     */
    @SuppressLint("NewApi")
    private String checkCpuType() {
        String cpuType = "";
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; the static
            // get(String) ignores the receiver passed to invoke.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            cpuType = (String) method.invoke(clz, "ro.product.cpu.abi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("kxd", " arch   " + cpuType);
        // SUPPORTED_ABIS, which needs API 21 and is covered by the NewApi suppression, is only
        // logged and does not change the returned value.
        for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
            Log.d("kxd", " android.os.Build.SUPPORTED_ABIS[" + i + "] = " + android.os.Build.SUPPORTED_ABIS[i]);
        }
        return cpuType;
    }
}
