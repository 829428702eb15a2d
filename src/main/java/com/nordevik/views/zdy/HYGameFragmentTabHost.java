/*
 * FragmentTabHost subclass that adds nothing; the two constructors let it be built in code or
 * inflated from XML.
 */
package com.nordevik.views.zdy;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 登录界面的选项卡
 */
public class HYGameFragmentTabHost extends FragmentTabHost {

    public HYGameFragmentTabHost(Context context) {
        super(context);
    }

    public HYGameFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
