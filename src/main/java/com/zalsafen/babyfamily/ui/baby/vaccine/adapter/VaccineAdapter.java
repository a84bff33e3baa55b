/*
 * Renders a baby's vaccine rows and opens a detail screen when a row is tapped. On each bind the
 * holder looks up its views and sets the name, title and date. It enables and labels the status
 * view by whether status equals 1, then styles the status label, date and picture according to the
 * bean's color code. The baby id and power given to the constructor are stored and put unchanged
 * into the Bundle on every click, so the detail screen gets the same two values for every row,
 * plus that row's bean.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;
import com.zalsafen.babyfamily.ui.baby.vaccine.activity.VaccineDetailActivity;

public class VaccineAdapter extends BaseRecyclerViewAdapter<VaccineBean> {

    /**
     * Only forwarded to the detail screen under key_int; nothing in this adapter reads it
     * otherwise.
     */
    private int mPower;
    /**
     * Read when a row is clicked, not when it is bound, so assigning a new id later changes what
     * already-bound rows send.
     */
    public String mBabyId;

    public VaccineAdapter(Context context, String babyId,int power) {
        super(context,true);

        mBabyId = babyId;
        mPower=power;
    }

    @Override
    public AbsViewHolder createViewHoler(View view , int viewType) {
        return  new AbsViewHolder<VaccineBean>(view) {
            @Override
            public void bindData(VaccineBean bean, int position, Object... payloads) {
                // 是否打针
                TextView vaccineStatusTv= findViewById(R.id.vaccine_status_tv);
                // 疫苗名称
                TextView nameFuncTv= findViewById(R.id.name_func_tv);
                TextView nameFunc2Tv= findViewById(R.id.name2_func_tv);
                // 打针时间
                TextView timeFuncDescTv= findViewById(R.id.desc_func1_tv);

                // 图片
                ImageView imageView= findViewById(R.id.pics);

                //接种 1    未接种 0
                vaccineStatusTv.setEnabled(bean.status==1);
                // Any status other than 1, including unexpected codes, is shown disabled and
                // labelled as not vaccinated.
                nameFuncTv.setText(bean.getVaccine_name());
                nameFunc2Tv.setText(bean.getVaccine_title());
                timeFuncDescTv.setText(bean.getVaccine_date());

                vaccineStatusTv.setText(bean.status==1?"已接种":"未接种");
                // Views are recycled, so each case sets every property it changes: visibility,
                // background and both text colors. Codes outside 1 to 3 change none of them and
                // keep whatever styling the view last had.
                switch (bean.color) {
                    // Code 1 uses grey color_bbbbbb for both texts, removes the status background
                    // and hides the picture.
                    case 1:
                        imageView.setVisibility(View.GONE);
                        timeFuncDescTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_bbbbbb));
                        vaccineStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_bbbbbb));
                        vaccineStatusTv.setBackground(null);
                        break;
                    // Code 2 shows the picture and uses the vaccine_style2 background with
                    // color_FDBB57 on both texts.
                    case 2:
                        imageView.setVisibility(View.VISIBLE);
                        vaccineStatusTv.setBackgroundResource(R.drawable.vaccine_style2);
                        vaccineStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FDBB57));
                        timeFuncDescTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FDBB57));
                        break;
                    // Code 3 matches code 2 on the status label but hides the picture and colors
                    // the date with color38b835 instead.
                    case 3:
                        vaccineStatusTv.setBackgroundResource(R.drawable.vaccine_style2);
                        imageView.setVisibility(View.GONE);
                        timeFuncDescTv.setTextColor(ContextCompat.getColor(mContext, R.color.color38b835));
                        vaccineStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FDBB57));
                        break;
                    default:
                        break;
                }

                // A new listener replaces the old one on each bind, so a recycled view always
                // opens the bean it currently shows, not an earlier one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转详情
                        Bundle bundle=new Bundle();
                        // putSerializable takes a Serializable, so VaccineBean must implement it
                        // for this to compile.
                        bundle.putSerializable("key_bean",bean);
                        bundle.putString("key_string",mBabyId);
                        bundle.putInt("key_int",mPower);

                        // mContext comes from the base adapter; the three keys above are the only
                        // data handed to VaccineDetailActivity.
                        ActivityUtils.launchActivity(mContext, VaccineDetailActivity.class,bundle);
                    }
                });
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_vaccine;
    }
}
