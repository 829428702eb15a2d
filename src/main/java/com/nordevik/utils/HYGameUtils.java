/*
 * Small UI helpers: a short toast from a string resource, and an image loader. The loader
 * downloads on a new thread and sets the bitmap on the UI thread.
 */
package com.nordevik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class HYGameUtils {

    public static void showToastMsg(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在子线程下载图片，下载成功后在主线程显示
     */
    public static void setImageURL(final Activity activity, final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data it can't decode, and that null is then
                    // set on the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may be changed only on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.d("kxd", "setImageURL " + url + " failed: " + e);
                }
            }
        }).start();
    }
}
