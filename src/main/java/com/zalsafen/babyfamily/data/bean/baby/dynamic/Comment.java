/*
 * Groups the two lists shown under a dynamic. Both getters return the stored lists themselves, so
 * edits by callers change this object.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * The likes and the replies under a dynamic.
 */
public class Comment extends BaseBean {
    private List<CommentThumbsUp> thumbs_up;
    private List<CommentReply> reply;

    public List<CommentThumbsUp> getThumbs_up() {
        return thumbs_up;
    }

    public List<CommentReply> getReply() {
        return reply;
    }
}
