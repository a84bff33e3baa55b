/*
 * Shows a list of people, each with an avatar, a nickname and a check icon, and keeps whether each
 * one is selected in a SparseArray keyed by list position. setNewData resets every position to
 * unselected. setPeopleIds then marks the rows whose user id appears in a comma-separated string.
 * Tapping a row toggles its flag. getPeopleList and getPeopleIds read the flags back in list
 * order. setPeopleIds only matches against data already loaded, so it has an effect only after
 * setNewData.
 */
package com.zalsafen.babyfamily.ui.baby.publish.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.publish.WhoCanSeePeopleBean;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class WhoCanSeeSubAdapter extends BaseQuickAdapter<WhoCanSeePeopleBean, BaseViewHolder> {

    /**
     * Flags are keyed by row index, not by user id, so they describe the current data order only.
     */
    private SparseArray<Boolean> mSelectStatusSet = new SparseArray<>();

    public WhoCanSeeSubAdapter() {

        super(R.layout.item_who_can_see_sub_list);
    }

    /**
     * 选中用户id
     * @param peopleIds
     */
    public void setPeopleIds(String peopleIds){
        if(TextUtils.isEmpty(peopleIds)) return;

        String[] ids = peopleIds.split(",");

        if(ids!=null){

            // Each id marks at most its first matching row. For example, "3,7" with user 7 at
            // index 0 and user 3 at index 2 sets indexes 2 and 0 to true.
            for (String id:ids){
                for(int i = 0; i < getData().size(); i++){

                    WhoCanSeePeopleBean whoCanSeePeopleBean = getData().get(i);
                    if(id.equals(whoCanSeePeopleBean.getUser_id())){
                        mSelectStatusSet.put(i, true);
                        break;
                    }
                }

            }

            notifyDataSetChanged();
        }

    }

    @Override
    public void setNewData(@Nullable List<WhoCanSeePeopleBean> data) {
        // Every position gets an explicit false entry, so binding and reading start from a fully
        // populated map.
        mSelectStatusSet.clear();
        if(data != null){
            for(int i = 0; i < data.size(); i++){
                mSelectStatusSet.put(i, false);
            }
        }

        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhoCanSeePeopleBean item) {

        // The position is captured at bind time, and the click listener toggles the flag at that
        // same position.
        final int position = helper.getAdapterPosition();

        GlideUtils.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.item_icon_iv));
        helper.setText(R.id.item_title_tv, item.getNickname());
        helper.setImageResource(R.id.item_check_box_cb, mSelectStatusSet.get(position) ? R.drawable.ic_checkbox_check : R.drawable.ic_checkbox_uncheck);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSelectStatusSet.put(position, !mSelectStatusSet.get(position));
                // A full refresh rebinds the row so its check icon follows the toggled flag.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 获取选中的人员列表
     * @return
     */
    public ArrayList<WhoCanSeePeopleBean> getPeopleList(){
        ArrayList<WhoCanSeePeopleBean> peopleList = new ArrayList<>();

        for(int i = 0; i < mData.size(); i++){
            WhoCanSeePeopleBean whoCanSeePeopleBean = mData.get(i);

            if(mSelectStatusSet.get(i)){
                peopleList.add(whoCanSeePeopleBean);
            }
        }

        return peopleList;
    }

    /**
     * 获取选中的人员id，多个id用逗号分割
     * @return
     */
    public String getPeopleIds(){
        StringBuffer peopleIds = new StringBuffer();

        for(int i = 0; i < mData.size(); i++){
            WhoCanSeePeopleBean whoCanSeePeopleBean = mData.get(i);

            if(mSelectStatusSet.get(i)){

                peopleIds.append(whoCanSeePeopleBean.getUser_id());
                peopleIds.append(",");
            }
        }

        String ids = "";
        // Strips the trailing comma, so "3,7," becomes "3,7". With nothing selected the buffer is
        // empty and the result is "".
        if(peopleIds.length() > 1) ids = peopleIds.substring(0, peopleIds.length()-1);
        return ids;
    }
}
