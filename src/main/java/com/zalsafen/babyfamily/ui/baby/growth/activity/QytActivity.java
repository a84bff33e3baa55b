/*
 * Shows a baby's circle of relatives and friends: a header with two parent cards and a nested
 * relatives list, over a list of invite chips, all filled from one QytReq post. getContentViewRsId
 * stores the baby id first, and setViewsValue builds the header and starts the first load through
 * initAdapter. doHttpTask's success callback decides which parent bean fills which card, replaces
 * the relatives and the chips, and stores the invite permission. Every invite path passes through
 * toInviteLogic, which checks that permission. Pull-to-refresh and event command 135 both rerun
 * the load.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.teltavel.user.center.main.widget.CircleImageView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.req.QytReq;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.QytBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.QytResp;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;
import com.zalsafen.babyfamily.helper.ParentInfoHelper;
import com.zalsafen.babyfamily.ui.main.adapter.holder.RecViewholder;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.IRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 亲友团
 */
public class QytActivity extends BaseActivity {
    /**
     * Id of the baby being shown, read from the intent extra "key_string"; it is sent with QytReq,
     * passed to invites and stamped into each bean before opening its info screen.
     */
    public String mBabyId;
    @BindView(R.id.IRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Outer list adapter; its items are the label strings from the response, shown as invite chips
     * under the header view.
     */
    private QytAdapt mQytAdapt;
    /**
     * Right-hand navigation button; onSuccess uses it without a null check, so setViewsValue must
     * have found it before any response arrives.
     */
    TextView mRtFuncTv;

    /**
     * Nested list inside the header that shows the relatives, fed by mAdapter.
     */
    IRecyclerView mXRecyclerView;
    BabyListAdapters mAdapter;

    /**
     * Views of the first header card, which parents() fills from mama.
     */
    CircleImageView mPicSelcFunc1Iv;
    CircleImageView mPicFunc1Iv;
    TextView mDesc1FuncTv;
    TextView mDesc2FuncTv;
    TextView mDesc3FuncTv;
    TextView mMamaDescFuncTv;

    /**
     * Views of the second header card, which parents() fills from baba.
     */
    CircleImageView mPicSelcFunc2Iv;
    CircleImageView mPicFunc2Iv;
    TextView mDesc4FuncTv;
    TextView mDesc5FuncTv;
    TextView mDesc6FuncTv;
    TextView mSexGirlDescFuncTv;

    LinearLayout mSexBoyParentFuncLayout;
    FrameLayout mSexBoyFuncLayout;
    LinearLayout mSexGirlParentFuncLayout;
    FrameLayout mSexGirlFuncLayout;
    Space mSpace;

    private View mHeadView;

    @Override
    public void init() {

    }
    @Override
    public void initView() {
        
    }

    /**
     * 点击妈妈或爸爸：已绑定则查看信息，否则邀请
     */
    @Override
    public void onClickDispatch(View vid) {
        // The first card is tied to mama with invite type "1", the second to baba with "2"; a
        // bound parent opens its info screen, and an empty slot starts an invite.
        if(vid == mSexBoyParentFuncLayout){
            if(null != mama) {
                mama.baby_id = mBabyId;
                ParentInfoHelper.parentInfoJumps(mContext, mama);
                mama.isSelf();
            } else {
                toInviteLogic(mContext, "1");
            }
        } else if(mSexGirlParentFuncLayout == vid){
            if(null != baba) {
                baba.baby_id = mBabyId;
                ParentInfoHelper.parentInfoJumps(mContext, baba);
                baba.isSelf();
            } else {
                toInviteLogic(mContext, "2");
            }
        }
    }
    /**
     * Generic invite with type "3", used by the navigation button, by chips that are neither
     * parent, and by the relatives list.
     */
    private void toInviteLogic(Context context) {
        toInviteLogic(context, "3");
    }
    private void toInviteLogic(Context context, String type) {
        // isHasAuthority stays false until a successful response sets it, so any invite tapped
        // before the first load finishes only shows the no-permission toast.
        if(isHasAuthority) {
            InviteFuncHelper.inviteJumps(context, mBabyId, type);
        } else {
            ToastUtils.show("您还没有邀请权限");
        }
    }
    @Override
    public int getContentViewRsId() {
        // The baby id is read here, while the layout id is looked up, so it is set before the
        // views are filled.
        mBabyId = getIntent().getStringExtra("key_string");
        return R.layout.comm_listview_func_layout;
    }

    @Override
    public void initListener() {
        //刷新时回调
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // doHttpTask's callbacks call finishRefresh, which stops the refresh spinner on
                // both success and error.
                doHttpTask();
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView(false)
                .initBaseNavigation(this, "亲友团")
                .setText(R.id.txt_right_btn, "邀请")
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toInviteLogic(mContext);
                    }
                });
        // Only pull-to-refresh is used, and doHttpTask always reloads the whole screen.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRtFuncTv = findViewById(R.id.txt_right_btn);
        mQytAdapt = new QytAdapt();
        mIRecyclerView.resetLayoutManager(2).setAdapter(mQytAdapt);
        // The header is inflated with attachToRoot false because addHeaderView attaches it to the
        // list.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.activity_support_time_layout, mIRecyclerView, false);
        mQytAdapt.addHeaderView(mHeadView);

        // Header views are looked up in mHeadView rather than in the activity, since they exist
        // only in the inflated header.
        mSexBoyParentFuncLayout = mHeadView.findViewById(R.id.sex_boy_parent_func_layout);
        mSexBoyFuncLayout = mHeadView.findViewById(R.id.sex_boy_func_layout);
        mPicFunc1Iv = mHeadView.findViewById(R.id.pic_func1_iv);
        mPicSelcFunc1Iv = mHeadView.findViewById(R.id.pic_selc_func1_iv);
        mDesc1FuncTv = mHeadView.findViewById(R.id.desc1_func_tv);
        mDesc2FuncTv = mHeadView.findViewById(R.id.desc2_func_tv);
        mDesc3FuncTv = mHeadView.findViewById(R.id.desc3_func_tv);
        mMamaDescFuncTv = mHeadView.findViewById(R.id.sex_boy_desc_func_tv);
        mSpace = mHeadView.findViewById(R.id.space);

        mSexGirlParentFuncLayout = mHeadView.findViewById(R.id.sex_girl_parent_func_layout);
        mSexGirlFuncLayout = mHeadView.findViewById(R.id.sex_girl_func_layout);
        mPicFunc2Iv = mHeadView.findViewById(R.id.pic_func2_iv);
        mPicSelcFunc2Iv = mHeadView.findViewById(R.id.pic_selc_func2_iv);
        mDesc4FuncTv = mHeadView.findViewById(R.id.desc4_func_tv);
        mDesc5FuncTv = mHeadView.findViewById(R.id.desc5_func_tv);
        mDesc6FuncTv = mHeadView.findViewById(R.id.desc6_func_tv);
        mSexGirlDescFuncTv = mHeadView.findViewById(R.id.sex_girl_desc_func_tv);
        mXRecyclerView = mHeadView.findViewById(R.id.XRecyclerView);
        mXRecyclerView.resetLinearLayoutManager(1);

        // The activity itself handles both cards, and onClickDispatch tells them apart by view
        // identity.
        mSexBoyParentFuncLayout.setOnClickListener(this);
        mSexGirlParentFuncLayout.setOnClickListener(this);

        // initAdapter ends by calling doHttpTask, so the first load starts only after every header
        // view above is bound.
        initAdapter();
    }

    /**
     * Creates the relatives adapter when the nested list exists, then loads data; the load runs
     * even if the list is missing.
     */
    public void initAdapter(){
        if(null != mXRecyclerView) {
            mAdapter = new BabyListAdapters(mContext);
            mXRecyclerView.setAdapter(mAdapter);
        }
        doHttpTask();
    }

    /**
     * Invite permission taken from the last successful response; an error leaves the previous
     * value in place.
     */
    public boolean isHasAuthority = false;
    /**
     * Posts QytReq for mBabyId behind a loading dialog, then fills the parent cards, the relatives
     * list and the chips from the response.
     */
    public void doHttpTask() {
        showLoadingDialog();
        QytReq req = new QytReq(mBabyId);
        HttpLoader.getInstance().post(req, new HttpCallback<QytResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }
            @Override
            public void onError(int err, Throwable e) {
                // On failure both parent slots are cleared, so both cards return to their invite
                // placeholders.
                hideLoadingDialog();
                baba = null;
                mama = null;
                parents(null, null);
                if(null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(QytResp response) {
                // The refresh is finished first, so the spinner stops even if later steps throw.
                if(null != mSmartRefreshLayout) {
                    mSmartRefreshLayout.finishRefresh();
                }

                if (null != response) {
                    isHasAuthority = response.getIsPower();
                    // The invite button is shown only to users who are allowed to invite.
                    mRtFuncTv.setVisibility(isHasAuthority ? View.VISIBLE: View.GONE);
                    List<QytBean> parents = response.parents;
                    // Both slots are reset before each assignment, so a parent missing from a new
                    // response does not keep its old card.
                    baba = null;
                    mama = null;
                    if(null != parents && parents.size() > 0){
                        // A single entry goes to baba only when its label is "爸爸" and to mama
                        // otherwise; with two or more entries, index 0 becomes mama, index 1
                        // becomes baba, and any further entries are not used.
                        if(parents.size() == 1) {
                            QytBean tmpBean = parents.get(0);
                            if("爸爸".equals(tmpBean.label_name)) {
                                baba = tmpBean;
                            } else {
                                mama = tmpBean;
                            }
                        } else {
                            mama = parents.get(0);
                            baba = parents.get(1);
                        }
                        parents(mama, baba);
                    } else {
                        parents(null, null);
                    }

                    List<QytBean> relative = response.relative;
                    // A null relatives list leaves the previously shown relatives unchanged.
                    if(null != relative) {
                        if(null != mAdapter) {
                            mAdapter.setData(relative);
                        }
                    }

                    List<String> label = response.label;
                    // A null or empty label list leaves the previous chips in place rather than
                    // clearing them.
                    if(null != label && label.size() > 0) {
                        if(null != mQytAdapt) {
                            mQytAdapt.setNewData(label);
                            mQytAdapt.notifyDataSetChanged();
                        }
                    }
                }
                // The dialog is hidden here on every success, even when the response is null.
                hideLoadingDialog();
            }
        });
    }
    /**
     * Cached parent beans for the card clicks; null means that slot is unbound and a click on it
     * invites instead.
     */
    private QytBean baba;
    private QytBean mama;

    /**
     * Fills each card either from its bean or, when the bean is null, with the invite placeholder;
     * the "me" tag is shown only when isSelf() is true.
     */
    private void parents(QytBean mama, QytBean baba){
        // An exception aborts the rest of the update, leaving the header partly filled, and is
        // only printed.
        try {
            if (null == mama) {
                mamaDef();
            } else {
                if (mama.isSelf()) {
                    //1我是妈妈或爸爸
                    mDesc1FuncTv.setText(mama.label_name);
                    mDesc2FuncTv.setText("我");
                    mDesc3FuncTv.setText(mama.num);
                    mMamaDescFuncTv.setText(mama.latest);
                    mDesc1FuncTv.setVisibility(View.VISIBLE);
                    mDesc2FuncTv.setVisibility(View.VISIBLE);
                    mDesc3FuncTv.setVisibility(View.VISIBLE);
                    mMamaDescFuncTv.setVisibility(View.VISIBLE);
                    mDesc1FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    //1妈妈或爸爸已经绑定，且不是我绑定的
                    mDesc1FuncTv.setText(mama.label_name);
                    // The "me" text is still set but hidden, because this parent was bound by
                    // someone else.
                    mDesc2FuncTv.setText("我");
                    mDesc2FuncTv.setVisibility(View.GONE);

                    mDesc3FuncTv.setText(mama.num);
                    mMamaDescFuncTv.setText(mama.latest);
                    mDesc1FuncTv.setVisibility(View.VISIBLE);
                    mDesc3FuncTv.setVisibility(View.VISIBLE);
                    mMamaDescFuncTv.setVisibility(View.VISIBLE);
                    mDesc1FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
                // The avatar is loaded only for a bound parent; the placeholder path sets the
                // default head image instead.
                GlideUtils.loadImage(mContext, mama.getAvatar(), mPicFunc1Iv);
            }
            if (null == baba) {
                //2妈妈或爸爸为空，没有妈妈（爸爸）
                babaDef();
            } else {
                if (baba.isSelf()) {
                    //2我是妈妈或爸爸
                    mDesc4FuncTv.setText(baba.label_name);
                    mDesc5FuncTv.setText("我");
                    mDesc6FuncTv.setText(baba.num);
                    mSexGirlDescFuncTv.setText(baba.latest);
                    mDesc4FuncTv.setVisibility(View.VISIBLE);
                    mDesc5FuncTv.setVisibility(View.VISIBLE);
                    mDesc6FuncTv.setVisibility(View.VISIBLE);
                    mSexGirlDescFuncTv.setVisibility(View.VISIBLE);
                    mDesc4FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                } else {
                    //2妈妈或爸爸已经绑定，且不是我绑定的
                    mDesc4FuncTv.setText(baba.label_name);
                    mDesc5FuncTv.setText("我");
                    mDesc5FuncTv.setVisibility(View.GONE);

                    mDesc6FuncTv.setText(baba.num);
                    mSexGirlDescFuncTv.setText(baba.latest);
                    mDesc4FuncTv.setVisibility(View.VISIBLE);
                    mDesc6FuncTv.setVisibility(View.VISIBLE);
                    mSexGirlDescFuncTv.setVisibility(View.VISIBLE);
                    mDesc4FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
                GlideUtils.loadImage(mContext, baba.getAvatar(), mPicFunc2Iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder for an empty first card: grey "邀请妈妈" text, the default head, and the detail
     * views hidden.
     */
    private void mamaDef() {
        try {
            mDesc1FuncTv.setText("邀请妈妈");
            mDesc2FuncTv.setVisibility(View.GONE);
            mDesc3FuncTv.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the card keeps its height while the latest-activity
            // line is empty.
            mMamaDescFuncTv.setVisibility(View.INVISIBLE);
            mDesc1FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            mPicFunc1Iv.setImageResource(R.drawable.my_default_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Placeholder for an empty second card, mirroring mamaDef with "邀请爸爸".
     */
    private void babaDef() {
        try {
            mDesc4FuncTv.setText("邀请爸爸");
            mDesc4FuncTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            mDesc5FuncTv.setVisibility(View.GONE);
            mDesc6FuncTv.setVisibility(View.GONE);
            mSexGirlDescFuncTv.setVisibility(View.INVISIBLE);
            mPicFunc2Iv.setImageResource(R.drawable.my_default_head);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doEvents(EventBusUtils.Events msg) {
        super.doEvents(msg);
        try {
            // Command 135 reloads the whole screen; every other command is ignored here after the
            // base class has seen it.
            switch (msg.cmd) {
                case 135:{
                    doHttpTask();
                }break;
                default:{
                }break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Renders each label string as an invite chip; tapping a chip starts the invite that matches
     * its label.
     */
    public class QytAdapt extends BaseQuickAdapter<String, BaseViewHolder> {
        public QytAdapt() {
            super(R.layout.item_support_tem_foot_func_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            ImageView ivs = helper.getView(R.id.ivs);
            TextView vaccine_status_tv = helper.getView(R.id.vaccine_status_tv);

            // The "+ " prefix is display only; the click handler below strips it again.
            vaccine_status_tv.setText("+ " + item);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Removes any "+" and all whitespace before matching, for example " 妈 妈"
                        // becomes "妈妈" and invites with type "1"; unmatched labels fall to the
                        // generic type "3".
                        String tvDesc = item.replace("+", "").replaceAll("\\s+", "") ;
                        switch (tvDesc) {
                            case "爸爸":{
                                toInviteLogic(mContext, "2");
                            }break;
                            case "妈妈":{
                                toInviteLogic(mContext, "1");
                            }break;
                            default:{
                                toInviteLogic(mContext);
                           }break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Clicks bound by QytActivity_ViewBinding on the list and on the refresh layout arrive here;
     * neither case takes any action.
     */
    @OnClick({R.id.IRecyclerView, R.id.SmartRefreshLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.IRecyclerView:
                break;
            case R.id.SmartRefreshLayout:
                break;
        }
    }
    /**
     * Rows of the nested relatives list, built from the response's relative beans.
     */
    public class BabyListAdapters extends BaseRecyclerViewAdapter<QytBean> {
        public BabyListAdapters(Context context) {
            super(context);
        }

        @Override
        public int getConvertViewRsId(int viewType) {
            return R.layout.item_home_baby;
        }

        @Override
        public AbsViewHolder createViewHoler(View parent, int viewType) {
            return new RecViewholder<QytBean>(parent) {
                @Override
                public void bindData(final QytBean item, int position, final Object... args) {
                    RelativeLayout slideView = findViewById(R.id.slide_itemView);
                    RelativeLayout item_content_ll = findViewById(R.id.item_content_ll);
                    ImageView home_baby_icon_iv = findViewById(R.id.home_baby_icon_iv);
                    ImageView home_baby_arrow_iv = findViewById(R.id.home_baby_arrow_iv);
                    TextView nick_name_tv = findViewById(R.id.nick_name_tv);
                    // The nickname size is set in code, in sp units, on every bind.
                    nick_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    TextView myself = findViewById(R.id.myself);
                    TextView baby_desc_info_tv = findViewById(R.id.baby_desc_info_tv);
                    LinearLayout slide = findViewById(R.id.slide);
                    TextView item_set_top_tv = findViewById(R.id.item_set_top_tv);
                    TextView item_show_info_tv = findViewById(R.id.item_show_info_tv);

                    nick_name_tv.setText(item.label_name);
                    // The "myself" tag appears only on the row whose bean reports isSelf().
                    myself.setVisibility(item.isSelf() ? View.VISIBLE : View.GONE);
                    // The row description joins num and latest with a single space.
                    baby_desc_info_tv.setText(item.num + " " + item.latest);

                    GlideUtils.loadImage(BabyListAdapters.this.mContext, item.getAvatar(), home_baby_icon_iv);
                    //宝宝列表项
                    setOnClickListener(R.id.item_content_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The baby id is stamped into the bean before the info screen opens,
                            // just as for the parent cards.
                            item.baby_id = mBabyId;
                            ParentInfoHelper.parentInfoJumps(BabyListAdapters.this.mContext, item);
                        }
                    });

                    // Also makes a click on parent start the generic invite, through
                    // tryDoSomething.
                    tryDoSomething(parent);
                }
            };
        }
        /**
         * Sets a click listener on the given view that runs the generic type "3" invite, so it is
         * subject to the same permission check.
         */
        public void tryDoSomething(View view){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toInviteLogic(mContext);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }
}
