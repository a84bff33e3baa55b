/*
 * Holds one reaction's author nickname, its text and its emoji number as read-only fields, with no
 * logic.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import com.lib.entity.BaseBean;

/**
 * One emoji reaction on a dynamic.
 */
public class CommentThumbsUp extends BaseBean {
    private String nickname;
    private String content;
    private int emoji;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public int getEmoji() {
        return emoji;
    }
}
