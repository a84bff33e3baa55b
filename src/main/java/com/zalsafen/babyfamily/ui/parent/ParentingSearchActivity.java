/*
 * The search entry screen. It has a keyword box that filters emoji and strips spaces as the user
 * types, and a tag list of past keywords. Pressing the keyboard's search action, or tapping a tag,
 * opens ParentingSearchResultActivity with the keyword. The presenter stores keywords and clears
 * history, and it reports the list back through onRefreshSearchHistory. Tag taps index into the
 * list stored by that callback, so history must have been delivered before a tag can be used.
 */
package com.zalsafen.babyfamily.ui.parent;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lib.baseui.dialog.BaseDialog;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.input.InputUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.parent.contract.IParentSearchContract;
import com.zalsafen.babyfamily.ui.parent.presenter.ParentSearchPresenter;
import com.zalsafen.babyfamily.util.TipDialog;

import java.util.ArrayList;
import java.util.List;

@Presenter(ParentSearchPresenter.class)
public class ParentingSearchActivity extends BaseActivity<IParentSearchContract.IPresenter> implements IParentSearchContract.IView {

    @BindView(R.id.et_search)
    EditText mSearchInputEt;
    @BindView(R.id.search_history_label_tv)
    TextView mSearchHistoryLabelTv;
    @BindView(R.id.tv_cleal_content)
    TextView tvClearContent;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.search_history_record_tl)
    TagContainerLayout mSearchHistoryRecordTl;

    @BindView(R.id.search_history_rl)
    RelativeLayout mSearchHistoryRl;

    @BindView(R.id.search_delete_history_btn)
    ImageButton mSearchDeleteHistoryBtn;
    /**
     * Holds the full history strings. The tags show possibly shortened copies at the same indexes,
     * so a tap position maps back to the full keyword.
     */
    private List<String> mHistoryResult;
    private String mLastKeyword;
    private String mCategoryId;
    private String mCategoryName;


    @Override
    public void init() {
        mCategoryId = getIntent().getStringExtra("key_string");
        mCategoryName = getIntent().getStringExtra("key_string_i");
    }

    @Override
    public void initView() {
        // setFilters replaces the whole filter array, so any filters set in the layout, such as a
        // max length, are dropped in favour of the emoji filter alone.
        mSearchInputEt.setFilters(new InputFilter[]{InputUtil.emojiFilter});
    }

    @Override
    public void initListener() {
        mSearchInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns early on empty text, so clearing the box leaves mLastKeyword at its
                // previous value.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                // spaces are stripped from the keyword as it is typed
                if (s != null && s.toString().contains(" ")) {
                    // split(" ") followed by joining the pieces removes every space. For example,
                    // "a b c" becomes "abc". The setText call triggers this listener again with
                    // the space-free text.
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mSearchInputEt.setText(str1);
                    // Puts the cursor back where the edit began. Typing a space after "ab" (start
                    // 2) gives "ab" with the cursor at 2. Pasting "a b" into an empty box gives
                    // "ab" with the cursor at 0.
                    mSearchInputEt.setSelection(start);
                }
                mLastKeyword = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        mSearchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false, so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ParentingSearchActivity.this);
                    // The keyboard is hidden before the empty check, so a blank or whitespace-only
                    // entry shows the toast with the keyboard already closed.
                    String key = v.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        showToast("请先输入搜索内容", true);
                        return true;
                    }

                    // The keyword is saved to history before the result screen opens.
                    getPresenter().addSearchKeyword(key);
                    jump(key.trim());
                    return true;
                }
                return false;
            }
        });
        mSearchHistoryRecordTl.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The keyboard is hidden only when the tag text is non-empty, but navigation
                // happens either way.
                if (!TextUtils.isEmpty(text)) {
                    KeyboardUtils.hideSoftInput(ParentingSearchActivity.this);
                }

                // Uses the full history entry at this position rather than the tag text, which may
                // have been cut to 20 characters plus "…".
                String key = mHistoryResult.get(position);
                jump(key.trim());
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }

    /**
     * Only the keyword is passed, under "key_string", which is where ParentingSearchResultActivity
     * reads it.
     */
    private void jump(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key_string", key);
        ActivityUtils.launchActivity(mContext, ParentingSearchResultActivity.class, bundle);
    }

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_parenting_search;
    }

    @Override
    public void setViewsValue() {
        // History is requested once, when view values are set. The presenter answers through
        // onRefreshSearchHistory.
        getPresenter().loadAllSearchResult();
    }

    @Override
    public void onClickDispatch(View v) {

    }

    @OnClick({R.id.search_delete_history_btn, R.id.tv_cleal_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_delete_history_btn:
                showDelDialog();
                break;
            // Tapping this view closes the screen. It does not clear the input.
            case R.id.tv_cleal_content:
                finish();
                break;
        }
    }

    private void showDelDialog() {
        TipDialog.showDelConfirm(this, new BaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view, int code) {
                // The click code is not checked here, so clearing runs whenever the dialog calls
                // this listener.
                getPresenter().clearAllSearchKeyword();
            }
        });
    }


    @Override
    public void onRefreshSearchHistory(List<String> datas) {
        // datas must not be null, because size() is called on it right away.
        mHistoryResult = datas;
        if (mHistoryResult.size() == 0) {
            // INVISIBLE keeps the delete button's space in the layout, while the no-record text
            // uses GONE and collapses when history exists.
            mSearchDeleteHistoryBtn.setVisibility(View.INVISIBLE);
            tvNoRecord.setVisibility(View.VISIBLE);
        } else {
            mSearchDeleteHistoryBtn.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        }
        List<String> _temp = new ArrayList<>();
        String text;
        for (String t : mHistoryResult) {
            text = t;
            // A tag shows at most 20 characters plus "…". A 25-character keyword shows its first
            // 20 characters and the ellipsis, while a keyword of exactly 20 characters is shown
            // unchanged.
            int length = 20;
            if (text.length() > length) {
                text = text.substring(0, length) + "…";
            }
            _temp.add(text);
        }
        mSearchHistoryRecordTl.setTags(_temp);
        // The history label is hidden but keeps its space whenever there is no history.
        mSearchHistoryLabelTv.setVisibility(mHistoryResult == null || mHistoryResult.size() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
