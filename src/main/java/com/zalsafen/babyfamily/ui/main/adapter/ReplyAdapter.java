/*
 * Renders comment replies as single lines of styled text, with an icon shown only on the first
 * row. Each line starts with the author's name in colour. A reply aimed at a named user becomes
 * the author, the joining word, then the target with a colon and the text, with both names
 * coloured. Taps are forwarded with the item and its position to the inherited
 * onItemClickListener, if one is set.
 */
package com.zalsafen.babyfamily.ui.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.dynamic.CommentReply;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class ReplyAdapter extends BaseRecyclerViewAdapter<CommentReply> {

    public ReplyAdapter(Context context) {
        super(context);

    }

    /**
     * Adds the list only when it is non-null, so a null list leaves the adapter empty.
     */
    public ReplyAdapter(Context context, List<CommentReply> datas) {
        super(context);
        if (datas != null) {
            addData(datas);
        }
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_relation_reply;
    }

    @Override
    public AbsViewHolder createViewHoler(View convertView, int viewType) {
        return new AbsViewHolder<CommentReply>(convertView) {
            @Override
            public void bindData(final CommentReply item, int position, final Object... payload) {
                // Only row 0 shows the icon. Later rows keep its space through INVISIBLE, so their
                // text lines up under the first row.
                findViewById(R.id.baby_relation_comment_reply_icon_iv).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                SpannableString showContent;
                // First-level comments get the comment icon and colour their "name:" prefix.
                if (item.isFirstLevelComment()) {
                    ((ImageView) findViewById(R.id.baby_relation_comment_reply_icon_iv)).setImageResource(R.drawable.ic_relation_comment);

                    // The colon is inside the coloured span. For reply_user "A" and content "hi",
                    // the text is "A:hi" and characters 0 to 2 are coloured.
                    String name = item.getReply_user() + ":";
                    showContent = new SpannableString(name + item.getContent());
                    showContent.setSpan(new ForegroundColorSpan(ReplyAdapter.this.mContext.getResources().getColor(R.color.color_262626)),
                            0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {

                    // A reply with a named target colours both names. Without a target, it falls
                    // back to the first-level format.
                    if (!TextUtils.isEmpty(item.getReplyed_user())) {
                        String name = item.getReply_user();
                        String replay = item.getReplyed_user() + ":";

                        // For reply_user "A", replyed_user "B" and content "hi", this gives "A 回复
                        // B:hi". The first span covers 0 to 1, and indexOf finds "B:" at 5, so the
                        // second span covers 5 to 7.
                        String content = name + " 回复 " + replay + item.getContent();
                        showContent = new SpannableString(content);
                        showContent.setSpan(new ForegroundColorSpan(ReplyAdapter.this.mContext.getResources().getColor(R.color.color_262626)),
                                0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        showContent.setSpan(new ForegroundColorSpan(ReplyAdapter.this.mContext.getResources().getColor(R.color.color_262626)),
                                content.indexOf(replay), content.indexOf(replay) + replay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        String name = item.getReply_user() + ":";
                        showContent = new SpannableString(name + item.getContent());
                        showContent.setSpan(new ForegroundColorSpan(ReplyAdapter.this.mContext.getResources().getColor(R.color.color_262626)),
                                0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                ((EmojiconTextView) findViewById(R.id.baby_relation_comment_reply_content_tv)).setText(showContent);

                // Set on every bind so the captured item and position match what the row shows
                // now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.click(item, position);
                        }
                    }
                });
            }
        };
    }

}
