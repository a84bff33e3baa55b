/*
 * Backs the article page's sharing. getShareInfo posts an article id and hands the share details
 * to the view. getShareSource fetches the server's list of share sources and reduces it to the one
 * whose id matches the package name of an installed non-system app. Both callbacks return early
 * when no view is attached, so a response that arrives after the view detaches is dropped.
 */
package com.zalsafen.babyfamily.ui.parent.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.host.HostHelper;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.resp.AppInfoBean;
import com.zalsafen.babyfamily.data.bean.resp.ShareArticleResp;
import com.zalsafen.babyfamily.data.bean.resp.ShareSourceResp;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.parent.contract.IParentingHtmlContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParentingHtmlPresenter extends AbsBasePresenter<IParentingHtmlContract.IView>
        implements IParentingHtmlContract.IPresenter {

    @Override
    public void getShareSource() {
        // The source list request takes no parameters, hence the null map.
        HttpLoader.getInstance().post("/v1/article/source", null, new SimpleHttpCallback<ApiListResp<ShareSourceResp>>() {
            @Override
            public void onSuccess(ApiListResp<ShareSourceResp> resp) {
                if (getView() == null) {
                    return;
                }
                getView().getShareSourceCallback(getSource(resp.getLists()));
            }
        });
    }

    @Override
    public void getShareInfo(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", id);

        HttpLoader.getInstance().post("/v1/article/share", map, new SimpleHttpCallback<ShareArticleResp>() {
            @Override
            public void onSuccess(ShareArticleResp resp) {
                if (getView() == null) {
                    return;
                }
                getView().getShareInfoCallback(resp);
            }
        });
    }

    /**
     * Matches are collected in installed-app order, not server order, so the app that
     * PackageManager lists first decides which source is returned. For example, apps [A, B] and
     * sources [B, A] return the source for A. Returns null when no source matches.
     */
    private ShareSourceResp getSource(List<ShareSourceResp> sources) {

        List<AppInfoBean> lists = getLocalAppList(HostHelper.getInstance().getAppContext());

        List<ShareSourceResp> source = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++) {
            AppInfoBean bean = lists.get(i);
            for (ShareSourceResp sourceResp : sources) {
                if (sourceResp.getId().equals(bean.getAppPackageName())) {
                    source.add(sourceResp);
                }
            }
        }

        if (source.size() > 0) {
            return source.get(0);
        }
        return null;
    }

    public List<AppInfoBean> getLocalAppList(Context ac) {
        List<AppInfoBean> packageList = new ArrayList<AppInfoBean>();
        try {
            PackageManager pm = ac.getPackageManager();
            // Only apps that are currently installed are listed.
            List<PackageInfo> packinfos = pm.getInstalledPackages(0);
            for (PackageInfo info : packinfos) {
                // FLAG_SYSTEM is the lowest flag bit, so the masked value is either 0 or 1, and
                // this keeps only packages whose system bit is clear.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) { //过滤掉系统app
                    packageList.add(new AppInfoBean(info, pm));
                }
            }
        } catch (Exception e) {
            // On any failure, the apps gathered so far are returned, possibly none.
            e.printStackTrace();
        }
        return packageList;
    }
}
