/*
 * Binds each baby into a swipeable list row and handles the row's three tap targets. convert fills
 * in the name, remark and circular avatar, and picks the background colour from the pinned flag.
 * It then wires the content area to make this baby the current one, the set-top label to a request
 * in doHttpTask, and the info label to open the detail screen. doHttpTask posts a numeric EventBus
 * event before the request and another on its success or error. The holder gives the slide helper
 * the moving view and a fixed action width.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.common.host.HostHelper;
import com.lib.common.util.EventBusUtils;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.device.DeviceUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.baby.req.BabyToTopReq;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyBean;
import com.zalsafen.babyfamily.data.bean.baby.baby.resp.BabyListResp;
import com.zalsafen.babyfamily.data.event.HomeFragmentSwitchEvent;
import com.zalsafen.babyfamily.helper.InviteFuncHelper;
import com.zalsafen.babyfamily.ui.baby.growth.activity.BabyDetailInfoActivity;
import com.zalsafen.babyfamily.util.BabyInfoManager;
import com.zalsafen.babyfamily.util.glide.GlideUtils;
import com.zalsafen.babyfamily.util.slideswaphelper.SlideSwapAction;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BabyListAdapter extends BaseQuickAdapter<BabyBean, BabyListAdapter.BabyViewHolder> {

    public BabyListAdapter(Context context){
        super(R.layout.item_home_baby);
    }

    @Override
    protected void convert(BabyViewHolder holder, final BabyBean item) {
        RelativeLayout slideItemView = holder.getView(R.id.slide_itemView);
        RelativeLayout item_content_ll = holder.getView(R.id.item_content_ll);
        ImageView iconImg = holder.getView(R.id.home_baby_icon_iv);
        ImageView arrowImg = holder.getView(R.id.home_baby_arrow_iv);
        LinearLayout itemSlide = holder.getView(R.id.slide);
        TextView tvSetTop = holder.getView(R.id.item_set_top_tv);
        TextView tvShow = holder.getView(R.id.item_show_info_tv);
        TextView nickName = holder.getView(R.id.nick_name_tv);
        TextView babyDesc = holder.getView(R.id.baby_desc_info_tv);

        nickName.setText(item.getBaby_name());
        babyDesc.setText(item.getRemark());
        GlideUtils.loadCircleImage(mContext, item.getAvatar(), iconImg);
        // The background and the label below both follow item.isTop() on every bind, so a recycled
        // row never keeps the previous item's colour or text.
        item_content_ll.setBackgroundColor(ContextCompat.getColor(mContext, item.isTop()?R.color.is_top:R.color.white));
        holder.getView(R.id.item_content_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换宝宝
                BabyInfoManager.saveBabyInfo(item);
                // The baby is saved first, then a visit is recorded by its id, and only then is
                // the switch event posted, carrying the code 1 and the item itself.
                InviteFuncHelper.doVisit(item.getBaby_id());
                HomeFragmentSwitchEvent event = new HomeFragmentSwitchEvent(1, item);
                EventBus.getDefault().post(event);
            }
        });
        tvSetTop.setText(item.isTop()?"取消置顶":"置顶");
        holder.getView(R.id.item_set_top_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current state; for example, a pinned item sends
                // is_top "0". The item is not changed here, so the label only changes when the row
                // is bound again.
                doHttpTask(item, !item.isTop());
            }
        });

        holder.getView(R.id.item_show_info_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.launchActivity(mContext, BabyDetailInfoActivity.class, item.getBaby_id());
            }
        });

        tryDoSomething(holder.itemView);
    }

    public void tryDoSomething(View itemView){

    }

    /**
     * Both fields travel as strings: the id is turned into one by concatenation, and the wanted
     * state is "1" when isTop is true and "0" otherwise.
     */
    private void doHttpTask(BabyBean item, boolean isTop){
        BabyToTopReq req = new BabyToTopReq();
        req.baby_id = "" + item.getBaby_id();
        req.is_top = isTop ? "1":"0";

        // Event 130 goes out before the request starts. The callback posts 131 on success and 132
        // on error, and the response body is never read.
        EventBus.getDefault().post(new EventBusUtils.Events<>(130));
        HttpLoader.getInstance().post(req, new HttpCallback<BabyListResp>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(int errorCode, Throwable e) {
                EventBus.getDefault().post(new EventBusUtils.Events<>(132));
            }

            @Override
            public void onSuccess(BabyListResp resp) {
                EventBus.getDefault().post(new EventBusUtils.Events<>(131));
            }
        });
    }

    /**
     * Holder that the slide helper drives: ItemView returns the slide_itemView layout that moves,
     * and getActionWidth gives the revealed width as 160dp in pixels from the app context (480 px
     * at a density of 3).
     */
    static class BabyViewHolder extends BaseViewHolder implements SlideSwapAction {

        public RelativeLayout slideItem;
        public BabyViewHolder(View view) {
            super(view);
            this.slideItem = itemView.findViewById(R.id.slide_itemView);
        }

        @Override
        public float getActionWidth() {
            return DeviceUtils.dip2px(HostHelper.getInstance().getAppContext(), 160.0F);
        }

        @Override
        public View ItemView() {
            return slideItem;
        }
    }

}
