/*
 * Holds one reply's id, text and the two user names involved, with helpers that turn raw fields
 * into yes/no tests for the list.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

/**
 * One reply under a dynamic; replyed_user is empty for a first-level comment.
 */
public class CommentReply extends BaseBean {
    private String comment_id;
    private String content;
    private String reply_user;
    private String replyed_user;
    private int is_myself;

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply_user() {
        return reply_user;
    }

    public String getReplyed_user() {
        return replyed_user;
    }

    public boolean isFirstLevelComment() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a reply without
        // any replyed_user value also counts as first level.
        return TextUtils.isEmpty(replyed_user);
    }

    public boolean isSelf() {
        // Only the value 1 counts; 0 or any other number reads as false.
        return is_myself == 1;
    }
}
