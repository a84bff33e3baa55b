/*
 * Shows a list of vaccines as simple rows. For every view type the base adapter inflates
 * item_baby_add_vaccine, and each holder fills in only the vaccine name.
 */
package com.zalsafen.babyfamily.ui.baby.vaccine.adapter;

import android.content.Context;
import android.view.View;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;

public class AddVaccineAdapter extends BaseRecyclerViewAdapter<VaccineBean> {


    public AddVaccineAdapter(Context context) {
        super(context);
    }

    @Override
    public AbsViewHolder createViewHoler(View view , int viewType) {
        return  new AbsViewHolder<VaccineBean>(view) {
            // Appending an empty string turns a null name into the text "null" rather than passing
            // null to setText.
            @Override
            public void bindData(VaccineBean bean, int position, Object... payloads) {
                // 疫苗名称
                setText(R.id.vaccine_name_tv,bean.getVaccine_name()+"");
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        // The same layout is used whatever viewType is, so the adapter has a single row style.
        return R.layout.item_baby_add_vaccine;
    }
}
