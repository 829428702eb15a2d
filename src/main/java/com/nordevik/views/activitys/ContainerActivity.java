/*
 * Hosts SDK screens. onCreate picks an IContainerView from the intent's FUNCTION_CODE, and only
 * the login code creates one; later events are passed to that view. Any other or missing code
 * finishes the activity at once and leaves containerView null. That is why every handler checks
 * for null and falls back to the default behaviour.
 */
package com.nordevik.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.nordevik.interfaces.IContainerView;
import com.nordevik.utils.HYGameConstants;
import com.nordevik.views.HYGameDefaultLoginView;

/**
 * SDK 界面容器，按 FUNCTION_CODE 创建界面，并把按键、返回、结果和生命周期交给界面
 */
public class ContainerActivity extends FragmentActivity {

    private IContainerView containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra returns 0 when the extra is absent, and that value is compared like any
        // other code.
        if (getIntent().getIntExtra(HYGameConstants.FUNCTION_CODE, 0) == HYGameConstants.FUNC_CODE_LOGIN) {
            // All of the intent's extras are handed to the login view.
            containerView = new HYGameDefaultLoginView(this, getIntent().getExtras());
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a view exists its return value is final, and the activity's default key handling
        // doesn't run.
        return containerView != null ? containerView.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when there is no view or the view returns false.
        if (containerView == null || !containerView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework handles the result first, then the view sees it.
        super.onActivityResult(requestCode, resultCode, data);
        if (containerView != null) {
            containerView.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (containerView != null) {
            containerView.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (containerView != null) {
            containerView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is cleaned up after super.onDestroy has run.
        super.onDestroy();
        if (containerView != null) {
            containerView.onDestory();
        }
    }
}
