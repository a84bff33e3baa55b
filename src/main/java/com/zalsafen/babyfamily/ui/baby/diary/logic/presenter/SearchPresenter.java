/*
 * Keeps the search-keyword history as a JSON string array in the "search_history"
 * SharedPreferences file through SPUtils. Every operation reads or rewrites the whole stored list
 * instead of caching it, then pushes the current list to the view through onRefreshSearchHistory.
 * A new keyword has tag markup stripped, goes to the front and trims the list to ten entries;
 * clearing stores an empty array.
 */
package com.zalsafen.babyfamily.ui.baby.diary.logic.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.zalsafen.babyfamily.ui.baby.diary.logic.ISearchContract;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends AbsBasePresenter<ISearchContract.IView> implements ISearchContract.IPresenter {

    private static final String SP_SEPARATE = "=$%&=";
    private static final int MAX_TAG_NUM = 10;

    private static final String FILE_SEARCH_HISTORY_NAME = "search_history";
    private static final String KEY_SEARCH_HISTORY = "search_result";

    /**
     * Gson needs this captured generic type to parse the stored JSON into an ArrayList of String.
     */
    private static final Type sType = new TypeToken<ArrayList<String>>() {
    }.getType();

    private SPUtils mHistorySp;

    @Override
    public void startSearch(String keyword) {

    }

    @Override
    public void addSearchKeyword(String word) {
        // The non-greedy pattern removes each tag on its own, so "<b>milk</b>" is stored as
        // "milk".
        String keyword = word.replaceAll("<.*?>", "");
        List<String> list = loadLocalHistory();
        // A keyword already in the history is not added again and keeps its old position.
        if (!list.contains(keyword)) {
            list.add(0, keyword);
        }
        // Only one entry is dropped from the end, which holds the list at ten because each add
        // grows it by at most one: ten entries plus a new keyword gives eleven, and the oldest is
        // removed.
        if (list.size() > MAX_TAG_NUM) {
            list.remove(list.size() - 1);
        }
        saveHistory(list);
        getView().onRefreshSearchHistory(list);
    }

    @Override
    public void loadAllSearchResult() {
        List<String> keywords = loadLocalHistory();
        getView().onRefreshSearchHistory(keywords);
    }

    private void saveHistory(List<String> keywords) {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        String jsonString = new Gson().toJson(keywords);
        mHistorySp.put(KEY_SEARCH_HISTORY, jsonString);
    }

    private List<String> loadLocalHistory() {
        Gson gson = new Gson();
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        ArrayList<String> result = null;
        try {
            // Any read or parse failure is printed and treated like a missing value, so the
            // callers always get a mutable list, empty at worst.
            result = gson.fromJson(mHistorySp.getString(KEY_SEARCH_HISTORY), sType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public void clearAllSearchKeyword() {
        mHistorySp = SPUtils.getInstance(FILE_SEARCH_HISTORY_NAME);
        ArrayList<String> keywords = new ArrayList<>();
        String jsonString = new Gson().toJson(keywords);
        mHistorySp.put(KEY_SEARCH_HISTORY, jsonString);
        getView().onRefreshSearchHistory(keywords);
    }
}
