/*
 * Extends the baby zone view and presenter contracts with a search. search(key, type, page)
 * requests results, and onSearchResult receives them together with whether they belong to the
 * first page.
 */
package com.zalsafen.babyfamily.ui.baby.album.activity.logic;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.resp.common.ApiListResp;
import com.zalsafen.babyfamily.ui.main.fragment.logic.IBabyZoneContract;

public interface ISearchDiaryContract {
    interface IView extends IBabyZoneContract.IView{

        void onSearchResult(ApiListResp<BabyDynamic> babyDynamicApiListResp, boolean isFirstPage);

    }

    interface IPresenter extends IBabyZoneContract.IPresenter{
        void search(String key, int type, int page);

    }
}
