/*
 * Stand-in for the JuHe SDK (the maker's sign-in, billing and reporting SDK, not served by any
 * registry): only the members the app calls. See stubs/juhe in the README.
 */
package com.gartavia.utils;

import android.content.Context;

import com.nordevik.tools.HYGameXmlTools;

public class JuHeXmlTools {

    public static String readXmlMsg(Context context, String fileName, String key) {
        return HYGameXmlTools.readXmlMsg(context, fileName, key);
    }
}
