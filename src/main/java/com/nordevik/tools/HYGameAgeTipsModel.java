/*
 * Adds a small green badge in the top-right corner of an activity, showing the age-rating text
 * from the init config. It does nothing until init has loaded a non-empty value.
 */
package com.nordevik.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordevik.utils.HYGameImp;

/**
 * 适龄提示：在界面右上角显示初始化配置中的适龄标识
 */
public class HYGameAgeTipsModel {

    private static HYGameAgeTipsModel hyGameAgeTipsModel;

    public static HYGameAgeTipsModel instance() {
        if (hyGameAgeTipsModel == null) {
            hyGameAgeTipsModel = new HYGameAgeTipsModel();
        }
        return hyGameAgeTipsModel;
    }

    public void showAgeTipsIcon(Activity activity) {
        String ageTips = HYGameImp.instance().getAgeTips();
        // optString gives an empty string when the key is absent, so no badge appears before init
        // succeeds.
        if (ageTips.isEmpty()) {
            return;
        }
        TextView badge = new TextView(activity);
        badge.setText(ageTips);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        badge.setPadding(12, 6, 12, 6);
        // addContentView puts the badge over the existing content; each call adds one more badge.
        activity.addContentView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
