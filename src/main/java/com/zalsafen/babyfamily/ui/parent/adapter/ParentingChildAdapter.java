/*
 * Shows parenting articles in a recycler list. The base adapter inflates item_fragment_parentchild
 * for each row and wraps it in IAbsViewHolder. The holder fills the image, title and day from a
 * ParentingArticleResp. Tapping a row opens that article's detail page in ParentingHtmlActivity.
 */
package com.zalsafen.babyfamily.ui.parent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.view.ViewSetDataUtil;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.resp.ParentingArticleResp;
import com.zalsafen.babyfamily.ui.parent.ParentingHtmlActivity;

public class ParentingChildAdapter extends BaseRecyclerViewAdapter<ParentingArticleResp> {

    public ParentingChildAdapter(Context context) {
        super(context);
    }

    /**
     * Seeds the list with ten empty ParentingArticleResp objects, so the adapter reports ten rows
     * before any real data is set.
     */
    public ParentingChildAdapter(Context context, int s) {
        super(context);

        for (int i = 0; i < 10; i++) {
            mDataList.add(new ParentingArticleResp());
        }
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new IAbsViewHolder(itemView);
    }

    @Override
    public int getConvertViewRsId(int viewtype) {
        return R.layout.item_fragment_parentchild;
    }

    public class IAbsViewHolder extends AbsViewHolder<ParentingArticleResp> {

        TextView tv_item_name;
        TextView tv_item_count;
        RoundedImageView riv_image;

        public IAbsViewHolder(View itemView) {
            super(itemView);

            // Looks up the three row views once, so bindData does not search the layout on every
            // bind.
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_count = itemView.findViewById(R.id.tv_item_count);
            riv_image = itemView.findViewById(R.id.riv_image);
            riv_image.setBorderColor(Color.TRANSPARENT);
        }

        @Override
        public void bindData(final ParentingArticleResp bean, int position, Object... payloads) {
            ViewSetDataUtil.setImageViewData(riv_image, bean.getImage());
            ViewSetDataUtil.setTextViewData(tv_item_name, bean.getTitle());
            ViewSetDataUtil.setTextViewData(tv_item_count, bean.getDay());
            // A new listener is set on every bind and captures the bean bound now, so a recycled
            // row opens the article it currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL joins the current host, the fixed detail path and the article
                    // id; for example, id 42 gives host + "/v1/article/detail?article_id=42".
                    String urlContent = com.lib.common.host.HostHelper.getInstance().getHost() + "/v1/article/detail?article_id=" + bean.getId();
                    ParentingHtmlActivity.show(mContext, urlContent, "", false, bean.getId());
                }
            });
        }
    }
}
