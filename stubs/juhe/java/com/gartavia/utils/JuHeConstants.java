/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. See stubs/juhe in the README.
 */
package com.gartavia.utils;

public class JuHeConstants {

    public static final int JUHE_DATA_CREATE_ROLE = 1;
    public static final int JUHE_DATA_ROLE_LOGIN = 2;
    public static final int JUHE_DATA_ROLE_LEVELUP = 3;
}
