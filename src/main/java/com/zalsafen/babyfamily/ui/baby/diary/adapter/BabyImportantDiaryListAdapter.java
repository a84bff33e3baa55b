/*
 * Renders each diary entry as a row with an event icon, a title, and a media or text area chosen
 * by the entry's type. First-time entries get a fixed prefix before the title. Each bind first
 * hides the add-photo image, the play icon and the content text and empties the text, because a
 * recycled row keeps the state of the entry it showed before. The switch then reveals only what
 * the type needs. Taps pass the entry and its position to the adapter's item click listener.
 */
package com.zalsafen.babyfamily.ui.baby.diary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.baby.diary.Diary;
import com.zalsafen.babyfamily.util.glide.GlideUtils;

public class BabyImportantDiaryListAdapter extends BaseRecyclerViewAdapter<Diary> {
    public BabyImportantDiaryListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public AbsViewHolder createViewHoler(View itemView, int viewType) {
        return new AbsViewHolder<Diary>(itemView) {
            @Override
            public void bindData(final Diary diary, final int position, Object... payloads) {
                GlideUtils.loadCircleImage(mContext, diary.getEvent_icon(), (ImageView) findViewById(R.id.item_icon_iv));
                setText(R.id.item_title_tv, diary.isFirst() ? "第一次"+diary.getEvent_name() : diary.getEvent_name());

                setViewVisible(R.id.item_add_photo_iv, View.INVISIBLE).setViewVisible(R.id.item_video_play_iv, View.INVISIBLE)
                    .setViewVisible(R.id.item_content_tv, View.INVISIBLE).setText(R.id.item_content_tv, "");

                // 1: photo, 2: video, anything else is shown as text
                switch (diary.getType()) {
                    // Listed first but runs only for types other than 1 and 2. A default entry
                    // shows the add-photo icon next to an empty text area, and any other entry
                    // shows its content text.
                    default:
                        setViewVisible(R.id.item_content_tv, View.VISIBLE);
                        if(diary.isSystemDefault()) {
                            setImageResource(R.id.item_add_photo_iv, R.drawable.ic_baby_diary_add_photo).setViewVisible(R.id.item_add_photo_iv, View.VISIBLE);
                        }else {
                            setViewVisible(R.id.item_add_photo_iv, View.INVISIBLE).setText(R.id.item_content_tv, diary.getContent());
                        }
                        break;
                    // Type 1 loads the entry's picture, or shows the add-photo placeholder for a
                    // default entry.
                    case 1:
                        setViewVisible(R.id.item_add_photo_iv, View.VISIBLE);
                        if(diary.isSystemDefault()) {
                            setImageResource(R.id.item_add_photo_iv, R.drawable.ic_baby_diary_add_photo);
                        } else {
                            GlideUtils.loadImage(mContext, diary.getPicture(), (ImageView) findViewById(R.id.item_add_photo_iv));
                        }
                        break;
                    // Type 2 also shows the play icon and loads the cover image rather than the
                    // picture. A default video entry shows the placeholder under the play icon.
                    case 2:
                        setViewVisible(R.id.item_add_photo_iv, View.VISIBLE).setViewVisible(R.id.item_video_play_iv, View.VISIBLE);
                        if(diary.isSystemDefault()) {
                            setImageResource(R.id.item_add_photo_iv, R.drawable.ic_baby_diary_add_photo);
                        } else {
                            GlideUtils.loadImage(mContext, diary.getCover(), (ImageView) findViewById(R.id.item_add_photo_iv));
                        }
                        break;
                }

                // A new listener is set on every bind, so a click always reports the entry
                // currently bound to this recycled row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != onItemClickListener) {
                            onItemClickListener.click(diary, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getConvertViewRsId(int viewType) {
        return R.layout.item_baby_diary_list;
    }
}
