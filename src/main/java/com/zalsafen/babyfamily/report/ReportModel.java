/*
 * Sends an online-status report with its type to "/v1/app/reported". Results are only logged, and
 * nothing is returned to the caller.
 */
package com.zalsafen.babyfamily.report;

import com.lib.common.log.LogUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.util.CheckUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ReportModel {

    private final String TAG = getClass().getSimpleName();

    /**
     *
     * @param type：1用户启动2后台自动上报
     */
    public static void reportOnline(int type){
        // When the user is not logged in, no request is made and nothing is logged.
        if (CheckUtils.hasLogin()){
            HashMap<String,Object> map = new HashMap<>();
            map.put("type", type);
            HttpLoader.getInstance().post("/v1/app/reported", map, new HttpCallback<BaseBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(BaseBean o) {
                    LogUtils.e("======---上报成功:"+type);
                }

                @Override
                public void onError(int error, Throwable throwable) {
                    LogUtils.e("======---上报失败");

                }
            });
        }
    }
}
