/*
 * Reads one setting from an XML file in the app's assets by tag name. It returns the trimmed text
 * of the first matching element, or null when anything fails.
 */
package com.nordevik.tools;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 读取 assets 下的配置文件
 */
public class HYGameXmlTools {

    /**
     * 返回 assets 中 fileName 里元素 key 的文本，文件或元素不存在时返回 null
     */
    public static String readXmlMsg(Context context, String fileName, String key) {
        try {
            InputStream in = context.getAssets().open(fileName);
            // Matches the tag anywhere in the document and is case-sensitive; if the tag occurs
            // more than once, only the first is used.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(key);
            in.close();
            return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
        } catch (Exception e) {
            Log.d("kxd", "readXmlMsg " + fileName + " failed: " + e);
            return null;
        }
    }
}
