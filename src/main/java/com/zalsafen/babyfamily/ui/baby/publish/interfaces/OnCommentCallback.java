package com.zalsafen.babyfamily.ui.baby.publish.interfaces;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

/**
 * Comment callback.
 */
public interface OnCommentCallback {
    /**
     * 评论回调
     * @param dynamic
     * @param dynamicId
     * @param content
     */
    void onComment( BabyDynamic dynamic, String dynamicId, String content);

    /**
     * Called to delete the comment commentId from the given dynamic.
     */
    void onDelComment( BabyDynamic dynamic, String commentId);
}
