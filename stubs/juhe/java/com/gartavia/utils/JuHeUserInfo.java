/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. See stubs/juhe in the README.
 */
package com.gartavia.utils;

public class JuHeUserInfo {

    private final String juhe_userid;
    private final String juhe_token;

    public JuHeUserInfo(String juhe_userid, String juhe_token) {
        this.juhe_userid = juhe_userid;
        this.juhe_token = juhe_token;
    }

    public String getJuhe_userid() {
        return juhe_userid;
    }

    public String getJuhe_token() {
        return juhe_token;
    }
}
