/*
 * Builds the default login screen inside a ContainerActivity, which forwards lifecycle and input
 * events to it through IContainerView. The constructor sets the layout, shows the age tips icon,
 * loads the logo from a URL and writes the SDK version. It then picks the login tabs from
 * HYGameImp's login type and registers one fragment per tab in a HYGameFragmentTabHost. Every
 * layout, id and drawable is looked up by name through getIdentifier against the activity's
 * package, so those names must exist in the host app's resources. The key and back handlers return
 * true, consuming those events.
 */
package com.nordevik.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordevik.interfaces.IContainerView;
import com.nordevik.tools.HYGameAgeTipsModel;
import com.nordevik.tools.HYGameWebApi;
import com.nordevik.utils.HYGameConstants;
import com.nordevik.utils.HYGameImp;
import com.nordevik.utils.HYGameUtils;
import com.nordevik.views.activitys.ContainerActivity;
import com.nordevik.views.zdy.HYGameFragmentTabHost;

/**
 * 默认登录界面
 */
public class HYGameDefaultLoginView implements IContainerView {

    private LayoutInflater layoutInflater;
    private ContainerActivity activity;
    private TextView nordevik_defaultlogin_tv_version;
    private HYGameFragmentTabHost mTabHost;
    /**
     * Parallel arrays: fragmentArray[i] is the fragment shown under the tab labelled
     * mTextviewArray[i], so both must have the same length.
     */
    private Class fragmentArray[];
    private String mTextviewArray[];

    public HYGameDefaultLoginView(ContainerActivity activity, Bundle bundle) {
        this.activity = activity;
        // 初始化默认登录界面
        activity.setContentView(getIdentifier("nordevik_default_login_view", "layout"));
        HYGameAgeTipsModel.instance().showAgeTipsIcon(activity);
        // 1. 渲染界面
        ImageView nordevik_defaultlogin_logo = activity.findViewById(getIdentifier("nordevik_defaultlogin_logo", "id"));
        HYGameUtils.setImageURL(activity, nordevik_defaultlogin_logo, HYGameWebApi.getInstance().nordevikLogoUrl());
        // 版本号
        nordevik_defaultlogin_tv_version = activity.findViewById(getIdentifier("nordevik_defaultlogin_tv_version", "id"));
        nordevik_defaultlogin_tv_version.setText(HYGameConstants.HYGameSDK_VERSION);
        // 2. 获取支持的登录类型，1微信，2账号，3微信、账号
        switch (HYGameImp.instance().getLoginType()) {
            case 1:
                mTextviewArray = new String[]{"微信登录"};
                fragmentArray = new Class[]{FragmentWeiXinLogin.class};
                break;
            case 2:
                mTextviewArray = new String[]{"帐号登录"};
                fragmentArray = new Class[]{FragmentNormalLogin.class};
                break;
            case 3:
                mTextviewArray = new String[]{"微信登录", "帐号登录"};
                fragmentArray = new Class[]{FragmentWeiXinLogin.class, FragmentNormalLogin.class};
                break;
            default:
                mTextviewArray = new String[]{"帐号登录"};
                fragmentArray = new Class[]{FragmentNormalLogin.class};
                break;
        }
        // The inflater must be set before the loop, because getTabItemView uses it for every tab
        // indicator.
        layoutInflater = LayoutInflater.from(activity);
        // 适配tab页
        mTabHost = activity.findViewById(getIdentifier("nordevik_default_login_tabhost", "id"));
        // setup must come before any addTab; the last argument is the id of the container that
        // holds the selected tab's fragment.
        mTabHost.setup(activity, activity.getSupportFragmentManager(), getIdentifier("nordevik_default_login_realtabcontent", "id"));

        // For type 3 the loop runs twice, adding WeChat at child 0 and account at child 1, so
        // getChildAt(i) always refers to the tab just added.
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // 为每一个Tab按钮设置文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 设置Tab按钮的背景
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(getIdentifier("nordevik_selector_tab_background", "drawable"));
        }
    }

    /**
     * Inflates one indicator with no parent and titles it from mTextviewArray at the same index
     * used for the tab.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(getIdentifier("nordevik_default_login_tab_item", "layout"), null);
        TextView textView = view.findViewById(getIdentifier("nordevik_default_login_tab_title_tv", "id"));
        textView.setText(mTextviewArray[index]);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code is reported as handled.
        return true;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        Log.d("kxd", "HYGameDefaultLoginView onResult");
    }


    @Override
    public void onDestory() {

    }

    @Override
    public boolean onBackPressed() {
        // Back presses are always reported as handled.
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public int getIdentifier(String name, String type) {
        // Resolves a resource by name and type in the activity's own package;
        // Resources.getIdentifier returns 0 when nothing matches.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }


}
