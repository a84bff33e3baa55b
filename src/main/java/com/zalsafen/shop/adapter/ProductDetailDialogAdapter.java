package com.zalsafen.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.log.LogUtils;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagAdapter;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.lib.utils.string.StringUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ProductAttribute;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recycler adapter for the product detail dialog. Each row hosts a tag flow layout, and one
 * selected position, currentChildPos, is shared by every row.
 */
public class ProductDetailDialogAdapter extends BaseRecyclerViewAdapter<ProductAttribute> {
    private HashMap<Integer, ProductAttribute> lablesMap = new HashMap<>();
    private TextView tv_selected_specifications;
    /**
     * Starts at 1, so the summary reads " x1" until setProductCount is called.
     */
    private int productCount = 1; //购买商品数量
    private ArrayList<String> attrIds = new ArrayList<>();

    public ArrayList<String> getAttrIds() {
        return attrIds;
    }
    private TagAdapter<String> tagAdapter;
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    private int currentChildPos;
    public ProductDetailDialogAdapter(Context context, TextView tv_selected_specifications) {
        super(context);
        this.tv_selected_specifications = tv_selected_specifications;
        // Seeds exactly one empty ProductAttribute, so the dialog shows one row before any real
        // attributes are added.
        for (int i=0;i<1; i++) {
            mDataList.add(new ProductAttribute());
        }
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_dialog_product_detail;
    }
    private LayoutInflater mInflater;
    private class ViewHolder extends AbsViewHolder<ProductAttribute> {

        private TagFlowLayout tfl_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            tfl_layout = findViewById(R.id.tfl_layout);

        }

        @Override
        public void bindData(ProductAttribute bean, int position, Object... payload) {
           setLableData(tfl_layout);
        }
    }

    /**
     * Rebuilds attrIds from scratch on every call. Names and ids follow HashMap iteration order,
     * not selection order. For example, names "Red" and "L" with count 2 give "Red L x2".
     */
    private void setSpecficationText(){
        ArrayList<String> specfications = new ArrayList<>();
        attrIds.clear();
        for (ProductAttribute productAttribute : lablesMap.values()) {
            specfications.add(productAttribute.getSpecs_name());
            attrIds.add(productAttribute.getSpecs_id());
        }
        String text = StringUtils.joinSpecfications(specfications, " ");
        tv_selected_specifications.setText(text + " x" + productCount);
    }
    /**
     * Runs on every bind. It replaces tagAdapter and the inflater each time, so the field always
     * refers to the most recently bound row.
     */
    private void setLableData(final TagFlowLayout tfl_layout) {
        ArrayList<String> tabs = new ArrayList<>();
        for (int i=0; i<10; i++) {
            tabs.add("标签" + i);
        }
        mInflater = LayoutInflater.from(mContext);
        tagAdapter = new TagAdapter<String>(tabs) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View v = mInflater.inflate(R.layout.item_productdetails_flowlayout_style, tfl_layout, false);
                TextView TextView = v.findViewById(R.id.style_TextView);
                TextView.setText(s);
                // currentChildPos defaults to 0, so the first tag is highlighted until a tag is
                // clicked.
                if(currentChildPos == position){
                    TextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF5A5F));
                    TextView.setBackgroundResource(R.drawable.shape_ffce0010_r14_stoke1);
                } else {
                    TextView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    TextView.setBackgroundResource(R.drawable.shape_f9f9f9_r14);
                }
                return v;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                LogUtils.e("===选择位置：" + position);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                LogUtils.e("===未选择位置：" + position);
            }
        };
        tfl_layout.setAdapter(tagAdapter);
        tfl_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ToastUtils.show("当前选中位置：" + position);
                // The position must be stored before notifyDataChanged, because getView reads it
                // while redrawing the highlight.
                currentChildPos = position;
                tagAdapter.notifyDataChanged();
                return true;
            }
        });
    }

}
