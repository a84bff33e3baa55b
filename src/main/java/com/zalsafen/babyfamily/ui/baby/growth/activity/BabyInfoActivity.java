/*
 * Collects a baby's nickname, birthday, relation label and optional avatar, then posts them as an
 * AddBabyReq. On start it requests the relation list, fills the three relation check boxes and
 * checks the first one. The avatar path runs through a camera or gallery dialog, then
 * onActivityResult, then an upload helper, and finally event 138 in doEvents stores the avatar
 * path. label_id is shared state written by checkDefs and by event 127, and read only when the
 * request is built. A successful add caches the invitation code, may open MainActivity, and posts
 * events that close this screen and the previous one.
 */
package com.zalsafen.babyfamily.ui.baby.growth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.date.DateUtils;
import com.lib.utils.photo.PicSelcHelper;
import com.lib.utils.preferences.PreferencesUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltavel.user.center.main.widget.CircleImageView;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.req.RelationDetailReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationBean;
import com.zalsafen.babyfamily.data.bean.baby.qytreq.resp.RelativeDetailBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.relation.resp.RelationResp;
import com.zalsafen.babyfamily.data.bean.baby.baby.req.AddBabyReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.AddBabyBean;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.babyfamily.helper.UploadFileHelper;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.util.ToastUtils;
import com.zalsafen.babyfamily.util.UserInfoManager;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.widget.ICheckBox;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyInfoActivity extends BaseActivity {


    public LinearLayout mSexBoyParentFuncLayout;
    public FrameLayout mSexBoyFuncLayout;
    public CircleImageView mPicFunc1Iv;
    public ImageView mPicSelcFunc1Iv;
    public TextView mDescFunc1Tv;
    public EditText mEditFunc1Tv;
    public TextView mDescFunc2Tv;
    public TextView mEditFunc2Tv;
    public LinearLayout mHomeFunc5Item;
    public ICheckBox mChildFunc1Layout;
    public Space mCheckboxSpaceFun1Layout;
    public ICheckBox mChildFunc2Layout;
    public Space mCheckboxSpaceFun2Layout;
    public ICheckBox mChildFunc3Layout;

    /**
     * Sex code from the "key_string" extra; "1" shows the boy picture and any other value the girl
     * picture, and it is sent unchanged as the request's sex.
     */
    public String mSex = "1";
    /**
     * Server path of the uploaded avatar, set only by event 138; it stays null if no upload has
     * succeeded and is sent as it is.
     */
    public String avatar;
    public boolean isHasBaby = false;
    /**
     * Set by the picker dialog so that onActivityResult knows whether to take the raw camera path
     * or the gallery's compressed path.
     */
    public boolean isOpenCamera = false;
    /**
     * Relation id sent with the request; doHttpTask refuses to submit while it is empty.
     */
    public String label_id;
    /**
     * Epoch milliseconds of the picked birthday; the request builds its birthday from the
     * displayed text instead.
     */
    public String times;

    /******************************************************************************************************************/

    /* init */

    @Override
    public int getContentViewRsId() {
        // Both values come from the bundle that AddBabyActivity builds on an avatar tap.
        this.mSex = getIntent().getStringExtra("key_string");
        this.isHasBaby = getIntent().getBooleanExtra("key_boolean", true);
        return R.layout.activity_baby_info_func_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        mSexBoyParentFuncLayout = findViewById(R.id.sex_boy_parent_func_layout);
        mSexBoyFuncLayout = findViewById(R.id.sex_boy_func_layout);
        mPicFunc1Iv = findViewById(R.id.pic_func1_iv);
        mPicSelcFunc1Iv = findViewById(R.id.pic_selc_func1_iv);
        mDescFunc1Tv = findViewById(R.id.desc_func1_tv);
        mEditFunc1Tv = findViewById(R.id.edit_func1_tv);


        mDescFunc2Tv = findViewById(R.id.desc_func2_tv);
        mEditFunc2Tv = findViewById(R.id.edit_func2_tv);
        mHomeFunc5Item = findViewById(R.id.home_func5_item);
        mChildFunc1Layout = findViewById(R.id.child_func1_layout);
        mCheckboxSpaceFun1Layout = findViewById(R.id.checkbox_space_fun1_layout);
        mChildFunc2Layout = findViewById(R.id.child_func2_layout);
        mCheckboxSpaceFun2Layout = findViewById(R.id.checkbox_space_fun2_layout);
        mChildFunc3Layout = findViewById(R.id.child_func3_layout);

        switch (mSex) {
            case "1":
                mPicFunc1Iv.setImageResource(R.drawable.boy_selc_ic);
                break;
            default:
                mPicFunc1Iv.setImageResource(R.drawable.girl_selc_ic);
                break;
        }
    }

    /**
     * Makes the three boxes act as a single choice: all are cleared, the given one is selected,
     * and its label_id becomes the current relation.
     */
    public void checkDefs(ICheckBox mICheckBox) {
        mChildFunc1Layout.setSelected(false);
        mChildFunc2Layout.setSelected(false);
        mChildFunc3Layout.setSelected(false);
        mICheckBox.setSelected(true);
        label_id = mICheckBox.label_id;
    }

    @Override
    public void initListener() {
        mChildFunc1Layout.setOnClickListener(this);
        mChildFunc2Layout.setOnClickListener(this);
        mChildFunc3Layout.setOnClickListener(this);

        mPicFunc1Iv.setOnClickListener(this);
        mEditFunc2Tv.setOnClickListener(this);

        // Caps the nickname at 10 characters through the filter below, which also warns the user.
        mEditFunc1Tv.setFilters(new InputFilter[]{new MaxTextLengthFilter(10)});
    }

    /**
     * Input filter that caps the field's total length and shows a toast whenever input is cut
     * short.
     */
    public class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // keep is how many characters may still be inserted once the replaced range is
            // removed; for example, max 10 with text length 8 and no selection gives keep = 10 - 8
            // = 2, while replacing 3 selected characters in a full 10-character text gives keep =
            // 3.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int valueLen = end - start;
            // The toast fires whenever the insertion is longer than keep, including the case where
            // nothing can be inserted.
            if (keep < valueLen) {
                showToast("最多只能输入" + mMaxLength + "个字", true);
            }

            if (keep <= 0) {
                // 已经达到最大限制数
                return "";
            } else if (keep >= valueLen) {
                // 输入的内容没有超过最大限制数
                return null;
            } else {
                // Partial fit: pasting 5 characters when keep is 2 inserts only the first 2.
                return source.subSequence(start, start + keep);
            }
        }

    }

    /******************************************************************************************************************/

    @Override
    public void setViewsValue() {
        // The right-side "next" button is the only caller of doHttpTask.
        setupNavigationView(false).initBaseNavigation(this, "宝宝信息")
                .setText(R.id.txt_right_btn, "下一步")
                .setTextColor(R.id.txt_right_btn, mContext.getResources().getColor(R.color.colorff5a5f))
                .setOnClickListener(R.id.txt_right_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doHttpTask();
                    }
                });
        // Starts the relation list request that fills the check boxes.
        fitDatas();

    }

    @Override
    public void onClickDispatch(View v) {
        if (v == mPicFunc1Iv) {
            // Choice 1 opens the camera and choice 2 the gallery; any other value just dismisses
            // the dialog.
            PicSelcHelper.create(this, new PicSelcHelper.OnSelectListener() {
                @Override
                public void onSelectWhich(int which, Dialog dialog) {
                    switch (which) {
                        case 1:
                            isOpenCamera = true;
                            GalleryHelper.openCamera(BabyInfoActivity.this);
                            break;
                        case 2:
                            isOpenCamera = false;
                            GalleryHelper.openGallery(BabyInfoActivity.this, false);
                            break;
                    }
                    dialog.dismiss();
                }
            });
        } else if (v == mChildFunc1Layout) {
            checkDefs(mChildFunc1Layout);
        } else if (v == mChildFunc2Layout) {
            checkDefs(mChildFunc2Layout);
        } else if (v == mChildFunc3Layout) {
            checkDefs(mChildFunc3Layout);
            // Selecting the third box also opens BabyRelationActivity in complete-relation mode;
            // the event 127 handling in doEvents overwrites this box's text and label_id.
            RelativeDetailBean relation = new RelativeDetailBean();
            relation.isCompleteRelation = true;
            ActivityUtils.launchActivity(mContext, BabyRelationActivity.class, relation);
        } else if (v == mEditFunc2Tv) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The picker range runs from 1 January of (current year - 30) up to now, and the
            // picker opens on the current date.
            start.set(start.get(Calendar.YEAR) - 30, 0, 1);
            new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    BabyInfoActivity.this.times = String.valueOf(date.getTime());
                    // Shows the date in the DateUtils pattern; doHttpTask later strips hyphens
                    // from this text to form the birthday.
                    String bd = DateUtils.getStringByDate(date, DateUtils.PARSEPATTERNS[2]);
                    mEditFunc2Tv.setText(bd);
                }
            }).setTitleText("选择时间")
                    .setRangDate(start, end)
                    .setDate(end)
                    .setSubmitColor(Color.parseColor("#FF5A5F"))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.color_9e9e9e))
                    .build()
                    .show();
        }
    }


    @Override
    public void doEvents(EventBusUtils.Events events) {
        super.doEvents(events);
        // The try also guards the cast for event 127, so an event whose data is not a RelationBean
        // is logged instead of crashing the activity.
        try {
            String path = events.getKey();
            switch (events.cmd) {
                case 138:
                    ToastUtils.show("头像上传成功");
                    // The event key carries the uploaded path, which becomes the avatar sent with
                    // the request.
                    this.avatar = path;
                    break;
                case 139:
                    ToastUtils.show("头像上传失败");
                    break;
                case 127:
                    RelationBean mRelationBean = (RelationBean) events.data;
                    mChildFunc3Layout.setText("" + mRelationBean.label_name);
                    // This replaces any label_id set by checkDefs, so the relation from this event
                    // is the one that gets submitted.
                    label_id = "" + mRelationBean.id;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 188 is handled, and only the first selected item is used; an empty
            // selection lands in the catch and is shown as a toast.
            if (requestCode == 188) {
                List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia mLocalMedia : select) {
                    Log.i("裁剪", TAG + mLocalMedia.getPath());
                }
                try {
                    LocalMedia mLocalMedia = select.get(0);
                    // Camera shots use the original path and gallery picks use the compressed one,
                    // chosen by the flag set in the picker dialog.
                    String path = isOpenCamera ? mLocalMedia.getPath() : mLocalMedia.getCompressPath();
                    GlideUtils.loadCircleImage(mContext, path, mPicFunc1Iv);
                    // The image is shown locally at once; the avatar field is not set here, only
                    // later by event 138.
                    UploadFileHelper.uploadFile(this, path);
                } catch (Exception e) {
                    ToastUtils.show(e + "");
                }
            }
        }
    }

    /******************************************************************************************************************/


    public void doHttpTask() {
        AddBabyReq mAddBabyReq = new AddBabyReq();
        String nickname = mEditFunc1Tv.getText().toString().trim();
        // The birthday is the displayed date with its hyphens removed; an empty field fails the
        // check below.
        String birthday = mEditFunc2Tv.getText().toString().trim().replace("-", "");
        // Checks run in the order name, birthday, relation and stop at the first failure with a
        // toast.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("名称不能为空");
            return;
        } else if (TextUtils.isEmpty(birthday)) {
            ToastUtils.show("生日不能为空");
            return;
        } else if (TextUtils.isEmpty(label_id)) {
            ToastUtils.show("关系不能为空");
            return;
        }
        mAddBabyReq.baby_name = nickname;
        mAddBabyReq.birthday = birthday;
        mAddBabyReq.avatar = avatar;
        mAddBabyReq.sex = mSex;
        mAddBabyReq.label_id = label_id;
        showLoadingDialog();
        HttpLoader.getInstance().post(mAddBabyReq, new HttpCallback<AddBabyBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(AddBabyBean t) {
                if (t != null) {
                    t.isSuccess();
                    // When an invitation code is present, it is cached under a key built from the
                    // user id and baby_id, and the guide step counter for that baby is reset to 0;
                    // with no user, only the guide reset happens.
                    if (!TextUtils.isEmpty(t.invitation_code)) {
                        UserInfoBean user = UserInfoManager.getUserInfo();
                        if (user != null) {
                            PreferencesUtils.getInstance().putString("invite_code" + user.getUserId() + t.baby_id, t.invitation_code);
                        }
                        PreferencesUtils.getInstance().putGuide("guide_steps" + t.baby_id, 0);
                    }
                    // When isHasBaby is false, MainActivity is opened with the first-add flag and
                    // the response bean.
                    if (!isHasBaby) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("key_first_add_baby", true);
                        mBundle.putSerializable("key_bean", t);
                        ActivityUtils.launchActivity(mContext, MainActivity.class, mBundle);
                    }
                    // Event 129 carries the new baby_id as its key and also makes AddBabyActivity
                    // finish.
                    EventBus.getDefault().post(new EventBusUtils.Events(1200));
                    EventBus.getDefault().post(new EventBusUtils.Events(129).setKey(t.baby_id + ""));
                }
                // These closing steps run even when the response is null, so every onSuccess ends
                // with this screen closed.
                hideLoadingDialog();
                ToastUtils.show("添加成功~");
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onError(int code, Throwable e) {
                // On error only the loading dialog closes, and the form stays open for another
                // try.
                hideLoadingDialog();
            }
        });
    }

    private void fitDatas() {
        showLoadingDialog();
        HttpLoader.getInstance().post(new RelationDetailReq(), new HttpCallback<RelationResp>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(RelationResp t) {
                if (t != null) {
                    // Three relations are expected; with fewer, the index error is caught after
                    // the earlier boxes are filled, and the first box is still checked.
                    List<RelationBean> mRelation = t.getRelation();
                    if (mRelation != null) {
                        try {
                            fits(mChildFunc1Layout, mRelation.get(0));
                            fits(mChildFunc2Layout, mRelation.get(1));
                            fits(mChildFunc3Layout, mRelation.get(2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        checkDefs(mChildFunc1Layout);
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(int code, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Copies the relation's name and id onto the box so that checkDefs can later read the id back
     * as label_id.
     */
    public void fits(ICheckBox mICheckBox, RelationBean bean) {
        mICheckBox.setText(bean.label_name);
        mICheckBox.label_id = bean.id;
    }
}
