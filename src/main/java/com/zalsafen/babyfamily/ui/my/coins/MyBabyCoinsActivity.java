/*
 * Shows the baby-coin balance, today's coins and four task rows, and starts the publishing flows
 * tied to those tasks. setViewsValue asks the presenter for the rule URLs and the coin data.
 * getAgreementCallback stores the URLs used by the more-menu dialog and the mall button, and
 * getBabyCoinsCallback fills the texts and task rows. Publishing takes two steps that share
 * fields: jumpToSelectBaby records mPublishPosition, then onActivityResult saves the chosen baby
 * and starts that flow, and a later gallery result becomes BabyDynamic drafts. EventBus commands
 * 124 and 150 reload the coin data.
 */
package com.zalsafen.babyfamily.ui.my.coins;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.bean.resp.AuthAgreementResp;
import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.html.HtmlAct;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.util.EventBusUtils;
import com.lib.umeng.ShareOrAuthManager;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.luck.picture.lib.PictureSelector;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaGroup;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;
import com.zalsafen.babyfamily.data.bean.baby.publish.SyncBabyBean;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.ui.baby.dialog.BabyAddCircleDialog;
import com.zalsafen.babyfamily.ui.baby.diary.BabyAddImportantDiaryTagListActivity;
import com.zalsafen.babyfamily.ui.baby.growth.activity.GrowthAddRecordActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.GroupDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.PublishDynamicActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectBabyActivity;
import com.zalsafen.babyfamily.ui.baby.publish.activity.SelectPublishWayActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.MediaUtils;
import com.zalsafen.babyfamily.util.gallery.GalleryHelper;
import com.zalsafen.shop.BabyCoinsRecordListAcitivity;
import com.zalsafen.shop.ShoppingMallActivity;
import com.zalsafen.shop.bean.resp.MyBabyCoinsListResp;
import com.zalsafen.shop.bean.resp.MyBabyCoinsResp;
import com.zalsafen.shop.contract.IMyBabyCoinsContract;
import com.zalsafen.shop.dialog.ShopDialog;
import com.zalsafen.shop.dialog.ShopDialogListener;
import com.zalsafen.shop.presenter.MyBabyCoinsPresenter;
import com.zalsafen.shop.widget.MyBabyCoinsItemLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的宝币首页
 */
@Presenter(MyBabyCoinsPresenter.class)
public class MyBabyCoinsActivity extends BaseActivity<IMyBabyCoinsContract.IPresenter> implements IMyBabyCoinsContract.IView {

  /**
   * Request code for SelectBabyActivity, which onActivityResult matches in order to apply the
   * chosen baby.
   */
  private static final int REQUEST_JUMP_TO_SELECT_BABY_CODE = 1001;

  TextView baby_coins_balance;
  TextView baby_coins_today;
  TextView baby_coins_mall;

  /**
   * Task rows bound to positions 0 to 3 of the coin response's list in getBabyCoinsCallback.
   */
  MyBabyCoinsItemLayout item1;
  MyBabyCoinsItemLayout item2;
  MyBabyCoinsItemLayout item3;
  MyBabyCoinsItemLayout item4;

  /**
   * Both are filled by getAgreementCallback and are null until then. babyRuleUrl is only opened
   * when non-empty, while exchangeRuleUrl is passed to the mall screen as the key_string extra
   * whatever its value.
   */
  private String babyRuleUrl;
  private String exchangeRuleUrl;

  private String[] dialogItems;
  /**
   * Maps more-menu rows by position: 0 opens the coin record list, and 1 opens the coin rule page
   * if its URL has arrived. Any other position does nothing.
   */
  private ShopDialogListener shopDialogListener = new ShopDialogListener() {
    @Override
    public void click(int position, Dialog dialog) {
      switch (position) {
        case 0: //宝币收支明细
          ActivityUtils.launchActivity(mContext, BabyCoinsRecordListAcitivity.class);
          break;
        case 1: //宝币规则
          if (!TextUtils.isEmpty(babyRuleUrl))
            HtmlAct.show(mContext, "", babyRuleUrl);
          break;
      }
    }
  };

  /**
   * The checks are separate ifs on the clicked view. The mall text is wired in initListener, but
   * item2 and item4 only get this activity as listener from getBabyCoinsCallback, so they cannot
   * reach here before coin data arrives.
   */
  @Override
  public void onClickDispatch(View v) {
    if (v == baby_coins_mall) {
      Intent intent = new Intent(mContext, ShoppingMallActivity.class);
      intent.putExtra("key_string", exchangeRuleUrl);
      ActivityUtils.launchActivity(mContext, intent);
    }

    if (v == item2) {
      SelectPublishWayActivity.jump(this, 3);
    }

    if (v == item4) {
      EventBus.getDefault().post(new EventBusUtils.Events(120));
      finish();
    }
  }

  @Override
  public void initView() {
    // initListener, the click checks and getBabyCoinsCallback all use these fields, so the fields
    // must be bound before any of those run.
    baby_coins_balance = findViewById(R.id.baby_coins_balance);
    baby_coins_today = findViewById(R.id.baby_coins_today);
    baby_coins_mall = findViewById(R.id.baby_coins_mall);
    item1 = findViewById(R.id.mbcil_item1);
    item2 = findViewById(R.id.mbcil_item2);
    item3 = findViewById(R.id.mbcil_item3);
    item4 = findViewById(R.id.mbcil_item4);
  }

  @Override
  public void init() {

  }

  @Override
  public int getContentViewRsId() {
    return R.layout.activity_my_baby_coins;
  }

  @Override
  public void initListener() {
    baby_coins_mall.setOnClickListener(this);
  }

  @Override
  public void setViewsValue() {
    // Loaded here so the right navigation button's bottom dialog, opened later by a click, has its
    // rows.
    dialogItems = mContext.getResources().getStringArray(R.array.shop_my_babycoins_home_items_array);
    setupNavigationView(true).initBaseNavigation(this, getString(R.string.shop_my_baby_coins))
            .setImageResource(R.id.navigation_right_btn, R.drawable.more)
            .setOnClickListener(R.id.navigation_right_btn, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                ShopDialog.showBottomDialog(mContext, shopDialogListener, dialogItems);
              }
            });

    // Both requests answer asynchronously through getAgreementCallback and getBabyCoinsCallback.
    // Nothing is requested if no presenter is attached.
    if (getPresenter() != null) {
      getPresenter().getAgreement();
      getPresenter().getBabyCoins();
    }
  }

  @Override
  public void getAgreementCallback(AuthAgreementResp resp) {
    if (resp == null) return;
    babyRuleUrl = resp.getBaby_rule();
    exchangeRuleUrl = resp.getExchange_rule();
  }

  @Override
  public void getBabyCoinsCallback(MyBabyCoinsResp resp) {
    if (resp == null) return;
    ViewSetDataUtil.setTextViewData(baby_coins_balance, resp.getBaby_coin());
    ViewSetDataUtil.setTextViewData(baby_coins_today, resp.getToday_coin());
    if (resp.getLists() != null) {
      // Entry i drives row i+1. Entries past the fourth are ignored, and rows without an entry
      // keep their layout state. Each row gets the negated status plus the coin value; for
      // example, an entry with status false and coin 5 gives setTaskOperateStatus(true, 5).
      for (int i = 0; i < resp.getLists().size(); i++) {
        MyBabyCoinsListResp itemResp = (MyBabyCoinsListResp) resp.getLists().get(i);
        if (i == 0) {
          item1.setTaskOperateStatus(!itemResp.getStatus(), itemResp.getCoin());
        }
        if (i == 1) {
          item2.setTaskOperateStatus(!itemResp.getStatus(), itemResp.getCoin());
          // Row 2 becomes clickable only while its status is false, and a click then opens
          // SelectPublishWayActivity with 3.
          if (!itemResp.getStatus()) {
            item2.setOnClickListener(this);
          }
        }
        if (i == 2) {
          item3.setTaskOperateStatus(!itemResp.getStatus(), itemResp.getCoin());
        }
        if (i == 3) {
          item4.setTaskOperateStatus(!itemResp.getStatus(), itemResp.getCoin());
          // Unlike row 2, row 4 is made clickable whatever its status.
          item4.setOnClickListener(this);
        }
      }
    }
  }

  /**
   * Holds the publish type chosen before baby selection, which onActivityResult reads back once
   * SelectBabyActivity returns. It must therefore be set before that launch.
   */
  private int mPublishPosition;

  private void jumpToSelectBaby(int position) {
    mPublishPosition = position;
    Bundle bundle = new Bundle();
    bundle.putBoolean("key_boolean", true);
    ActivityUtils.launchActivityForResult(MyBabyCoinsActivity.this, SelectBabyActivity.class,
            REQUEST_JUMP_TO_SELECT_BABY_CODE, bundle);
  }

  /**
   * Empty until a baby is chosen, and it keeps the last choice for later gallery results. The
   * gallery branch copies it into drafts only when it is non-empty.
   */
  private String mSelectedBabyId = "";


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Every result, including cancelled ones, is forwarded to ShareOrAuthManager before the
    // RESULT_OK filter below.
    ShareOrAuthManager.getInstance().onActivityResult(MyBabyCoinsActivity.this, requestCode, resultCode, data);

    if (resultCode != RESULT_OK) return;

    switch (requestCode) {
      case REQUEST_JUMP_TO_SELECT_BABY_CODE:
        SyncBabyBean syncBabyBean = (SyncBabyBean) data.getSerializableExtra("key_bean");
        if (syncBabyBean == null) return;
        // Whatever mPublishPosition holds, the chosen baby is saved through BabyInfoManager and
        // announced with a HomeFragmentSwitchEvent before the publish flow starts.
        BabyBean babyBean = new BabyBean(syncBabyBean.getBaby_id());
        BabyInfoManager.saveBabyInfo(babyBean);
        EventBus.getDefault().post(new HomeFragmentSwitchEvent(1, babyBean));
        mSelectedBabyId = syncBabyBean.getBaby_id();
        // Picks the flow recorded by jumpToSelectBaby. A value matching none of the four types
        // only leaves the baby saved.
        switch (mPublishPosition) {
          case BabyAddCircleDialog.TYPE_PHOTO_OR_VIDEO:
            GalleryHelper.openGalleryAll(MyBabyCoinsActivity.this);
            break;
          case BabyAddCircleDialog.TYPE_DIARY:
            ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class);
            break;
          case BabyAddCircleDialog.TYPE_IMPORTANT_DIARY:
            Bundle bundle = new Bundle();
            bundle.putInt("key_int", BabyAddImportantDiaryTagListActivity.JUMP_SOURCE_PUBLISH_DIARY);
            ActivityUtils.launchActivity(mContext, BabyAddImportantDiaryTagListActivity.class, bundle);
            break;
          case BabyAddCircleDialog.TYPE_HEIGHT_AND_WEIGHT:
            ActivityUtils.launchActivity(mContext, GrowthAddRecordActivity.class);
            break;
        }
        break;
      case 188:
        //选择结果回调
        MediaUtils.transformToMediaGroup(PictureSelector.obtainMultipleResult(data), new MediaUtils.OnTransformCallback() {
          @Override
          public void onTransformCallback(ArrayList<MediaGroup> groups) {
            ArrayList<BabyDynamic> beans = new ArrayList<>();
            for (MediaGroup group : groups) {
              BabyDynamic dynamic = new BabyDynamic();
              dynamic.setTime(group.getTime());
              dynamic.setType(group.isVideo() ? 2 : 1);
              dynamic.setPicture(group.getMedias());
              if (!TextUtils.isEmpty(mSelectedBabyId))
                dynamic.setBaby_id(mSelectedBabyId);
              if (group.getMedias() != null && group.getMedias().size() > 0) {
                dynamic.setRecording_time(((MediaBean) group.getMedias().get(0)).getTime());
              }
              beans.add(dynamic);
            }
            // More than one draft opens GroupDynamicActivity with all of them, after copying each
            // draft's pictures into its increase field. Exactly one draft opens
            // PublishDynamicActivity with it, and none launches nothing. For example, three groups
            // give three drafts and open the group screen.
            if (beans.size() > 1) {
              for (BabyDynamic item : beans) {
                item.setIncrease(item.getPicture());
              }
              Bundle bundle = new Bundle();
              bundle.putSerializable("key_beans", beans);
              ActivityUtils.launchActivity(mContext, GroupDynamicActivity.class, bundle);
            } else if (beans.size() == 1) {
              Bundle bundle = new Bundle();
              bundle.putSerializable("key_bean", beans.get(0));
              ActivityUtils.launchActivity(mContext, PublishDynamicActivity.class, bundle);
            }
          }
        });
        break;
    }
  }

  /**
   * super handles the event first. Commands 124 and 150 reload the coin data. Command 156 starts
   * baby selection only when taskType is 3, using events.data as the publish position.
   */
  @Override
  public void doEvents(EventBusUtils.Events events) {
    super.doEvents(events);
    switch (events.cmd) {
      case 124:
      case 150:
        if (getPresenter() != null)
          getPresenter().getBabyCoins();
        break;
      case 156:
        if (events.taskType == 3) {
          jumpToSelectBaby((int) events.data);
        }
        break;
    }
  }
}
