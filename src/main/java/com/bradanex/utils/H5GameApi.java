/*
 * Reads values from the app's manifest application meta-data through one lazily created shared
 * instance. Integer, long, float, double and boolean entries come back in their text form, strings
 * come back unchanged, and a failed package lookup gives null instead of text.
 */
package com.bradanex.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class H5GameApi {

    private static H5GameApi h5GameApi;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static H5GameApi getInstance() {
        if (h5GameApi == null) {
            h5GameApi = new H5GameApi();
        }
        return h5GameApi;
    }

    public String getMetadata(Activity activity, String key) {
        String packageName = activity.getPackageName();
        ApplicationInfo appInfo = null;
        String ret = null;
        Object object = null;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so the lookup is skipped
            // and object stays null, which falls through to the empty-string branch below.
            object = appInfo.metaData == null ? null : appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns null here, which callers can tell apart from the empty string given for a
            // missing or unsupported key.
            return ret;
        }
        if (object instanceof Integer) {
            ret = object + "";
        } else if (object instanceof String) {
            ret = (String) object;
        } else if (object instanceof Double) {
            ret = object + "";
        } else if (object instanceof Float) {
            ret = object + "";
        } else if (object instanceof Long) {
            ret = object + "";
        } else if (object instanceof Boolean) {
            ret = object + "";
        } else {
            // Covers a missing key, a null bundle and any other stored type, so this path gives an
            // empty string rather than null.
            ret = "";
        }
        return ret;
    }


    public void getGameUrl()
    {

    }
}
