/*
 * Screen hosted by ContainerActivity, which passes it key, back, activity result, resume,
 * permission and destroy events.
 */
package com.nordevik.interfaces;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * ContainerActivity 中显示的界面
 */
public interface IContainerView {

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onResult(int requestCode, int resultCode, Intent data);

    void onDestory();

    /**
     * Return true when the screen handled the back press; false lets the activity run its default
     * back handling.
     */
    boolean onBackPressed();

    void onResume();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    int getIdentifier(String name, String type);
}
