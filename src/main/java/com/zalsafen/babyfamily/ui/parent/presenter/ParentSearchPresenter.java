/*
 * Keeps the parenting search history as a JSON string array in its own SharedPreferences file,
 * through SPUtils. Each public method reads or writes that stored list and then pushes the
 * resulting list to the view, so the view shows what is stored.
 */
package com.zalsafen.babyfamily.ui.parent.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.zalsafen.babyfamily.ui.parent.contract.IParentSearchContract;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParentSearchPresenter extends AbsBasePresenter<IParentSearchContract.IView>
        implements IParentSearchContract.IPresenter {

    private static final String SP_SEPARATE = "=$%&=";
    private SPUtils mHistorySp;
    private static final String KEY_SEARCH_HISTORY = "search_result";

    /**
     * Upper bound on stored keywords; addSearchKeyword trims the oldest entry once the list grows
     * past it.
     */
    private static final int MAX_TAG_NUM = 20;
    private static final String FILE_SEARCH_HISTORY_NAME = "parenting_search_history";
    /**
     * Gson needs this token to rebuild an ArrayList<String>, rather than a raw list, when parsing
     * the stored JSON.
     */
    private static final Type sType = new TypeToken<ArrayList<String>>() {
    }.getType();

    @Override
    public void addSearchKeyword(String keyword) {
        // The non-greedy pattern drops anything written as a tag; for example, "<b>milk</b>"
        // becomes "milk".
        keyword = keyword.replaceAll("<.*?>", "");

        List<String> localKeys = loadLocalHistory();
        // A keyword already present keeps its old position instead of moving to the front, so no
        // duplicates are stored.
        if (!localKeys.contains(keyword)) {
            localKeys.add(0, keyword);
        }
        // Each call adds at most one entry, so removing one tail item is enough: with 20 stored, a
        // new keyword makes 21, and the oldest one at the end is dropped, back to 20.
        if (localKeys.size() > MAX_TAG_NUM) {
            localKeys.remove(localKeys.size() - 1);
        }

        saveHistory(localKeys);

        getView().onRefreshSearchHistory(localKeys);
    }

    private void saveHistory(List<String> localKeys) {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        String key = new Gson().toJson(localKeys);
        mHistorySp.put(KEY_SEARCH_HISTORY, key);
    }

    private List<String> loadLocalHistory() {
        Gson gson = new Gson();
        ArrayList<String> data;
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        try {
            // A missing or unparsable stored value ends up as an empty list, so callers never
            // receive null.
            data = gson.fromJson(mHistorySp.getString(KEY_SEARCH_HISTORY), sType);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public void clearAllSearchKeyword() {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);

        ArrayList<String> data = new ArrayList<>();
        String key = new Gson().toJson(data);
        mHistorySp.put(KEY_SEARCH_HISTORY, key);
        getView().onRefreshSearchHistory(data);
    }

    @Override
    public void loadAllSearchResult() {
        List<String> localKeys = loadLocalHistory();
        getView().onRefreshSearchHistory(localKeys);
    }

}
