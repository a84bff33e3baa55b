/*
 * Lets the user type a custom diary tag name of up to 16 characters, or pick one from saved
 * history, and returns it to the caller as a DiaryTag. Saving typed text also records it in
 * history through the presenter. The presenter sends the history back through
 * onRefreshSearchHistory, which shows shortened tags and hides the history label and delete button
 * when the list is empty.
 */
package com.zalsafen.babyfamily.ui.baby.diary;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.diary.DiaryTag;
import com.zalsafen.babyfamily.ui.baby.diary.logic.ISearchContract;
import com.zalsafen.babyfamily.ui.baby.diary.logic.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

@Presenter(SearchPresenter.class)
public class BabyCustomAddImportantDiaryActivity
    extends BaseActivity<ISearchContract.IPresenter> implements ISearchContract.IView {

    /**
     * Full history strings, index-aligned with the shortened tags on screen, so a tag's click
     * position maps back to the untruncated name.
     */
    private List<String> mHistoryResult;

    public int getContentViewRsId() {
        return R.layout.activity_baby_custom_add_important_diary;
    }

    @Override
    public void init() { }

    @Override
    public void onClickDispatch(View view) { }

    public void initView() { }

    @Override
    public void initListener() {
        // Tapping a history tag saves that tag (in full, not as shortened on it) and closes the screen.
        mSearchHistoryRecordTl.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                save(mHistoryResult.get(position));
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

        // Limits the input to 16 characters and shows a toast whenever typed or pasted text has to
        // be cut.
        mSearchInputEt.setFilters(new InputFilter[]{new MaxTextLengthFilter(16)});
    }

    @Override
    public void setViewsValue() {
        setupNavigationView()
                .initBaseNavigation(this, "自定义大事记")
                .setText(R.id.txt_right_btn, "保存")
                .setTextColor(R.id.txt_right_btn, getResources().getColor(R.color.color_ff5a5f))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputString = mSearchInputEt.getText().toString();

                        // Only truly empty input is rejected; text made only of spaces passes and
                        // is saved as typed.
                        if (TextUtils.isEmpty(inputString)) {
                            showToast("请输入内容", true);
                            return;
                        }

                        // Save runs first, and finish only schedules closing, so the keyword is
                        // still stored in history after it.
                        save(inputString);
                        getPresenter().addSearchKeyword(inputString);
                    }
                });

        // Requests the saved history; the list arrives later through onRefreshSearchHistory.
        getPresenter().loadAllSearchResult();
    }

    /**
     * Builds a tag holding only the label name and returns it under key_bean, where the tag list
     * screen reads it back.
     */
    private void save(String tagName) {
        DiaryTag data = new DiaryTag();
        data.setLabel_name(tagName);
        Intent intent = new Intent();
        intent.putExtra("key_bean", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @BindView(R.id.search_input_et)
    EditText mSearchInputEt;

    @BindView(R.id.search_history_rl)
    LinearLayout mSearchHistoryRl;

    @BindView(R.id.search_history_label_tv)
    TextView mSearchHistoryLabelTv;

    @BindView(R.id.search_delete_history_btn)
    ImageButton mSearchDeleteHistoryBtn;

    @BindView(R.id.search_history_record_tl)
    TagContainerLayout mSearchHistoryRecordTl;

    @OnClick({R.id.search_delete_history_btn })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_delete_history_btn:
                getPresenter().clearAllSearchKeyword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshSearchHistory(List<String> list) {
        mHistoryResult = list;

        List<String> tags = new ArrayList<>();

        for (String tag : mHistoryResult) {
            // Names longer than five characters show their first five plus an ellipsis, so a
            // seven-character name is shown as five characters and "…".
            if (tag.length() > 5) {
                tag = tag.substring(0, 5) + "…";
            }
            tags.add(tag);
        }

        mSearchHistoryRecordTl.setTags(tags);
        // The history label and delete button are hidden when there is no history, and shown
        // otherwise.
        mSearchHistoryLabelTv.setVisibility(mHistoryResult == null || mHistoryResult.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        mSearchDeleteHistoryBtn.setVisibility(mHistoryResult == null || mHistoryResult.size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many new characters still fit: the limit minus the text that remains
            // after the replaced range. For example, with limit 16, 14 characters present, nothing
            // selected and 5 characters pasted, keep is 2 and newLength is 5, so the toast shows
            // and only the first 2 pasted characters are kept.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int newLength = end - start;
            if(keep < newLength) {
                showToast("超出最大数限制，无法输入", true);
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= newLength) {
                // Returning null tells the framework to accept the source text unchanged.
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
