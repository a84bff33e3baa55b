/*
 * Backs the spec picker in a product detail dialog: each row lays out every spec as a tag through
 * a fresh ProductDetailDialogLableAdapter. A tag click stores that spec for the row in lablesMap,
 * moves the highlight, and rewrites the external summary TextView with the chosen names and the
 * purchase count, refilling attrIds from the same map. The constructor seeds one empty item, so
 * the list starts with one row. setSpecs should run before binding, because binding reads specs.
 */
package com.zalsafen.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagAdapter;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.lib.utils.string.StringUtils;
import com.lib.utils.toast.ToastUtils;
import com.zalsafen.shop.R;
import com.zalsafen.shop.bean.resp.ProductAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailDialogAdapter extends BaseRecyclerViewAdapter<ProductAttribute> {
    /**
     * Holds the chosen spec for each row position; put overwrites, so a row keeps at most one
     * choice and the summary lists one name per bound row.
     */
    private HashMap<Integer, ProductAttribute> lablesMap = new HashMap<>();
    private TextView tv_selected_specifications;
    private int productCount = 1; //购买商品数量
    /**
     * Cleared and refilled from lablesMap on every summary refresh, so its order follows HashMap
     * value order and it only changes after a bind or a tag click.
     */
    private ArrayList<String> attrIds = new ArrayList<>();

    public ArrayList<String> getAttrIds() {
        return attrIds;
    }
    private TagAdapter<ProductAttribute> tagAdapter;
    /** the product's specs, the tags of each row */
    private List<ProductAttribute> specs = new ArrayList<>();
    public void setSpecs(List<ProductAttribute> specs) {
        this.specs = specs;
    }
    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    /**
     * One chosen index shared by all rows: it starts at 0, a click in any row sets it, and every
     * later bind preselects that index.
     */
    private int currentChildPos;
    public ProductDetailDialogAdapter(Context context, TextView tv_selected_specifications) {
        super(context);
        this.tv_selected_specifications = tv_selected_specifications;
        // Runs once, adding a single empty ProductAttribute so the recycler has one row to bind.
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
    private class ViewHolder extends AbsViewHolder<ProductAttribute> {

        private TagFlowLayout tfl_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            tfl_layout = findViewById(R.id.tfl_layout);

        }

        @Override
        public void bindData(ProductAttribute bean, int position, Object... payload) {
           setLableData(tfl_layout, position);
        }
    }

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
     * Runs on every bind: the row's tags are the product's specs (ProductDetailDialogLableAdapter),
     * the one at currentChildPos chosen, and the summary shows the chosen names and the count.
     * tagAdapter always refers to the most recently bound row.
     */
    private void setLableData(final TagFlowLayout tfl_layout, final int row) {
        // With an empty specs list, or an index past its end, no choice is recorded, but the
        // summary is still rewritten from what the map already holds.
        if (currentChildPos < specs.size()) {
            lablesMap.put(row, specs.get(currentChildPos));
        }
        setSpecficationText();
        final ProductDetailDialogLableAdapter rowAdapter = new ProductDetailDialogLableAdapter(specs, mContext, tfl_layout);
        rowAdapter.setCurrentChildPos(currentChildPos);
        tagAdapter = rowAdapter;
        tfl_layout.setAdapter(tagAdapter);
        tfl_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ToastUtils.show("当前选中位置：" + position);
                currentChildPos = position;
                // position comes from rowAdapter, which is built on specs, so it indexes the same
                // list; e.g. tapping the third tag stores specs.get(2) for this row.
                lablesMap.put(row, specs.get(position));
                setSpecficationText();
                rowAdapter.setCurrentChildPos(position);
                // Rebuilds the tag views so getView enables only the newly chosen tag.
                rowAdapter.notifyDataChanged();
                return true;
            }
        });
    }

}
