/*
 * Holds SDK-wide constants and mutable static state: function codes, stored key names, the file
 * root path and the two server base URLs. initFileRootPath needs an activity to set the root path
 * and create an sjsdk subfolder under it. initHttpsUrl builds candidate host lists from
 * channel_config.xml and juhe_config.xml, requests the init config from those hosts and writes the
 * chosen hosts into SERVER_URL_USE and JH_SERVER_URL_USE. Other code reads these public static
 * fields directly, so they hold their defaults until those requests report back.
 */
package com.nordevik.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.interfaces.HYGameWebResult;
import com.nordevik.tools.HYGameUrlCheckModel;
import com.nordevik.tools.HYGameWebApi;
import com.nordevik.tools.HYGameXmlTools;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class HYGameConstants {

    // 功能码定义
    public static final String FUNCTION_CODE="FUNCTION_CODE";
    /**
     * Codes are distinct ints from 1 to 11; the key name they pair with is FUNCTION_CODE.
     */
    public static final int FUNC_CODE_LOGIN=1; // 登录
    public static final int FUNC_CODE_REGISTER=2; // 注册
    public static final int FUNC_CODE_AGREEMENT=3; // 用户协议
    public static final int FUNC_CODE_PHONE_LOGIN=4; // 手机号登录
    public static final int FUNC_CODE_FIND_PWD=5; // 忘记密码
    public static final int FUNC_CODE_USERCENTER=6; // 用户中心
    public static final int FUNC_CODE_WEB_PAY=7; // 网页支付
    public static final int FUNC_CODE_SMRZ=8; // 实名认证
    public static final int FUNC_CODE_AUTO_LOGIN=9; // 自动登录
    public static final int FUNC_CODE_DEVICE_VERIFICATION=10; // 设备验证
    public static final int FUNC_CODE_AGE_TIPS=11; // 年龄提示（适龄提示）

    public static final String HYGameSDK_VERSION = "V4.1.4";

    /**
     * Each key string is identical to its constant name.
     */
    public static final String HYGame_AccessToken="HYGame_AccessToken";
    public static final String HYGame_Identify_Flag="HYGame_Identify_Flag";
    public static final String HYGame_IS_FIRST_OPEN_APP="HYGame_IS_FIRST_OPEN_APP";
    public static final String HYGame_User_Id="HYGame_User_Id";
    public static final String HYGame_JH_UserId="HYGame_JH_UserId";
    public static final String HYGame_Product_Id="HYGame_Product_Id";
    public static final String HYGame_Product_Name="HYGame_Product_Name";
    public static final String HYGame_Product_Price="HYGame_Product_Price";
    public static final String HYGame_Product_Extends="HYGame_Product_Extends";
    public static final String HYGame_Order_Id="HYGame_Order_Id";
    public static final String HYGame_Role_Id="HYGame_Role_Id";
    public static final String HYGame_Role_Name="HYGame_Role_Name";
    public static final String HYGame_Role_Level="HYGame_Role_Level";
    public static final String HYGame_Server_Id="HYGame_Server_Id";
    public static final String HYGame_Server_Name="HYGame_Server_Name";
    public static final String HYGame_PackageId="HYGame_PackageId";
    public static final String HYGame_Open_GameBBS="HYGame_Open_GameBBS";

    /*
     * 常量
     * */
    public static String SERVER_URL_USE="";


    /**
     * Default aggregation base URL; the sandbox branch overrides it, and a failed host check
     * writes this same value back.
     */
    public static String JH_SERVER_URL_USE="https://juhesdk.primary-host.example/";


    /**
     * Empty until initFileRootPath runs, so a path built from it earlier would be relative.
     */
    public static String HYGameSDK_File_Root_Path = "";

    /**
     * When true, initHttpsUrl makes no fallback attempts and points both base URLs at the test
     * hosts.
     */
    private static boolean isSandbox = false;

    public static void initFileRootPath(Activity activity)
    {
        // App-specific external files directory, which needs no storage permission and is removed
        // along with the app.
        HYGameSDK_File_Root_Path = activity.getExternalFilesDir(null).getPath();
        Log.d("kxd","HYGameSDK_File_Root_Path = "+HYGameSDK_File_Root_Path);
        String sjsdk_path = HYGameSDK_File_Root_Path+"/sjsdk";// 获取到sjsdk根目录路径
        File dbp = new File(sjsdk_path);
        if(!dbp.exists()){
            // mkdir creates only the last level; its parent is the external files directory
            // returned above.
            dbp.mkdir();
        }
    }


    /**
     * 读取配置的服务器地址，依次尝试并选用可用的地址
     */
    public static void initHttpsUrl(final Activity activity, final HYGameCommonResult urlCb){
        String SERVER_URL_1_Part2 = HYGameXmlTools.readXmlMsg(activity,"channel_config.xml","Channel_HY_URL1");
        String SERVER_URL_2_Part2 = HYGameXmlTools.readXmlMsg(activity,"channel_config.xml","Channel_HY_URL2");

        // Set before any request so the field already points at the first host while responses are
        // pending.
        SERVER_URL_USE = "https://sdk"+SERVER_URL_1_Part2;


        List<String> sjUrlList;
        List<String> jhUrlList;

        String juheAppId = HYGameXmlTools.readXmlMsg(activity,"juhe_config.xml","JuHe_AppId");
        Log.d("kxd","juheAppId = "+juheAppId);
        if(juheAppId == null)
        {
            sjUrlList = Arrays.asList(
                    "https://sdk"+SERVER_URL_1_Part2,
                    "https://sdk"+SERVER_URL_2_Part2
            );

            jhUrlList = Arrays.asList(
                    "https://juhesdk.primary-host.example/",
                    "https://juhesdk.backup-host.example/"
            );
        }else if(juheAppId.equals("0")){
            sjUrlList = Arrays.asList(
                    "https://sdk"+SERVER_URL_1_Part2,
                    "https://sdk"+SERVER_URL_2_Part2
            );

            jhUrlList = Arrays.asList(
                    "https://juhesdk.primary-host.example/",
                    "https://juhesdk.backup-host.example/"
            );
        }else{
            sjUrlList = Arrays.asList(
                    "https://sdk"+juheAppId+SERVER_URL_1_Part2,
                    "https://sdk"+juheAppId+SERVER_URL_2_Part2
            );

            jhUrlList = Arrays.asList(
                    "https://juhesdk"+juheAppId+".primary-host.example/",
                    "https://juhesdk"+juheAppId+".backup-host.example/"
            );
        }

        if(isSandbox){

            SERVER_URL_USE = "http://qlsdktest.test-host.example/";
            JH_SERVER_URL_USE = "http://juhesdktest.test-host.example/";

            // Sandbox sends a single request with no fallback host, and a null response counts as
            // failure.
            HYGameWebApi.getInstance().nordevikGetInitConfig(SERVER_URL_USE,new HYGameWebResult() {
                @Override
                public void result(String res) {
                    if (res == null){
                        urlCb.onFailed("");
                        HYGameUtils.showToastMsg(activity,activity.getResources().getIdentifier("nordevik_hosturl_error","string",activity.getPackageName()));
                    }else{
                        urlCb.onSuccess(res);
                    }
                }
            });

            // Shown right after the request is issued rather than from its callback, so it appears
            // whatever the outcome.
            Toast.makeText(activity,"nordevik sandbox running...",Toast.LENGTH_SHORT).show();

        }else{

            // Tries the first host and, only on a null response, the second; the host that answers
            // becomes SERVER_URL_USE and its response goes to urlCb.onSuccess.
            HYGameWebApi.getInstance().nordevikGetInitConfig(sjUrlList.get(0), new HYGameWebResult() {
                @Override
                public void result(String res) {
                    if (res == null) {

                        HYGameWebApi.getInstance().nordevikGetInitConfig(sjUrlList.get(1), new HYGameWebResult() {
                            @Override
                            public void result(String res) {
                                if (res == null) {
                                    // When both hosts fail, the field is set back to the first
                                    // host so later requests still have a base URL.
                                    SERVER_URL_USE = "https://sdk" + SERVER_URL_1_Part2;
                                    Log.d("kxd", "1 SERVER_URL_USE = " + SERVER_URL_USE);
                                    urlCb.onFailed("");
                                    HYGameUtils.showToastMsg(activity, activity.getResources().getIdentifier("nordevik_hosturl_error", "string", activity.getPackageName()));
                                } else {
                                    SERVER_URL_USE = sjUrlList.get(1);
                                    urlCb.onSuccess(res);
                                }
                            }
                        });


                    } else {
                        SERVER_URL_USE = sjUrlList.get(0);
                        urlCb.onSuccess(res);
                    }
                }
            });

            // Started right after the config request is issued and independent of it; its result
            // only sets JH_SERVER_URL_USE and never reaches urlCb.
            HYGameUrlCheckModel.getInstance().checkUrlEnable(activity, jhUrlList, new HYGameCommonResult() {
                @Override
                public void onSuccess(String info) {
                    // The success string becomes the aggregation base URL as it is.
                    JH_SERVER_URL_USE = info;
                    Log.d("kxd", "0 JH_SERVER_URL_USE = " + JH_SERVER_URL_USE);
                }

                @Override
                public void onFailed(String info) {
                    // Falls back to the default primary host, even when an app id was inserted
                    // into the candidate hosts.
                    JH_SERVER_URL_USE = "https://juhesdk.primary-host.example/";
                    Log.d("kxd", "1 JH_SERVER_URL_USE = " + JH_SERVER_URL_USE);
                }
            });
        }


    }

}
