/*
 * Probes a list of server addresses one at a time with a GET and reports the first address that
 * returns any answer. Each probe starts only after the previous one has answered, so list order is
 * priority order. The result arrives on the main thread, because HYGameWebApi delivers its
 * callbacks there.
 */
package com.nordevik.tools;

import android.app.Activity;

import com.nordevik.interfaces.HYGameCommonResult;
import com.nordevik.interfaces.HYGameWebResult;

import java.util.List;

/**
 * 依次检测地址，回调第一个有应答的地址，都没有应答时回调 onFailed
 */
public class HYGameUrlCheckModel {

    private static HYGameUrlCheckModel hyGameUrlCheckModel;

    public static HYGameUrlCheckModel getInstance() {
        if (hyGameUrlCheckModel == null) {
            hyGameUrlCheckModel = new HYGameUrlCheckModel();
        }
        return hyGameUrlCheckModel;
    }

    public void checkUrlEnable(Activity activity, List<String> urlList, HYGameCommonResult result) {
        check(urlList, 0, result);
    }

    private void check(final List<String> urlList, final int index, final HYGameCommonResult result) {
        // Past the end every address has failed, and an empty list fails at once; onFailed gets an
        // empty string.
        if (index >= urlList.size()) {
            result.onFailed("");
            return;
        }
        HYGameWebApi.getInstance().request(urlList.get(index), null, new HYGameWebResult() {
            @Override
            public void result(String res) {
                // null only when the request threw; any HTTP status, even an error status with a
                // body, counts as an answer and stops the search.
                if (res == null) {
                    check(urlList, index + 1, result);
                } else {
                    result.onSuccess(urlList.get(index));
                }
            }
        });
    }
}
