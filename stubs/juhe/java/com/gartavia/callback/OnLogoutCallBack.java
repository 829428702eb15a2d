/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. See stubs/juhe in the README.
 */
package com.gartavia.callback;

public interface OnLogoutCallBack {

    void onLogoutSuccess(String mResult);

    void onLogoutFailed(String mResult);
}
