/*
 * Exposes an entry's ids, names, icon, text and media addresses through getters only, with no
 * setters or constructor logic. The int flags is_first and is_default count as true only when
 * exactly 1, so 0, 2 or any other value reads as false.
 */
package com.zalsafen.babyfamily.data.bean.baby.diary;

import com.lib.entity.BaseBean;

/**
 * One "大事记" entry (POST /v1/space/event-lists). type 1 picture, 2 video, else text;
 * is_default 1 marks a suggested event that has not been recorded yet.
 */
public class Diary extends BaseBean {
    private String dynamic_id;
    private int event_id;
    private String event_name;
    private String event_icon;
    private int is_first;
    private int is_default;
    private int type;
    private String content;
    private String picture;
    private String cover;

    public String getDynamic_id() {
        return dynamic_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_icon() {
        return event_icon;
    }

    public int getIs_first() {
        return is_first;
    }

    /**
     * getIs_first and isFirst read the same field; one gives the raw int, the other the yes/no
     * test on it.
     */
    public boolean isFirst() {
        return is_first == 1;
    }

    public boolean isSystemDefault() {
        return is_default == 1;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public String getCover() {
        return cover;
    }
}
