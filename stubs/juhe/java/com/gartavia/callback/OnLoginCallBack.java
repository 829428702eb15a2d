/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. See stubs/juhe in the README.
 */
package com.gartavia.callback;

import com.gartavia.utils.JuHeUserInfo;

public interface OnLoginCallBack {

    void onLoginSuccess(JuHeUserInfo info);

    void onLoginFailed(String code, String message, String error);

    void onLogoutSuccess(String msg);
}
