/*
 * Read-only holder of the baby zone header: fields are exposed only through getters, the two
 * permission checks derive from power, and FuncBean entries report their red dot from is_show.
 */
package com.zalsafen.babyfamily.data.bean.baby;

import com.lib.entity.BaseBean;

import java.util.List;

/**
 * Header of the baby zone (POST /v1/space/info). power: 1 may only watch, 2 may add records,
 * 3 and 4 are admins (as in BabyAuthorityActivity).
 */
public class BabyZoneInfo extends BaseBean {
    private String cover;
    private String icon;
    private String avatar;
    private String baby_name;
    private String born;
    private String content;
    private String invite;
    private int power;
    private List<FuncBean> func;

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getBorn() {
        return born;
    }

    public String getContent() {
        return content;
    }

    public String getInvite() {
        return invite;
    }

    public int getPower() {
        return power;
    }

    public List<FuncBean> getFunc() {
        return func;
    }

    /**
     * power 2, 3 or 4 gives true; 1 gives false, and so does 0, the int default when power is
     * absent.
     */
    public boolean hasAddPermission() {
        return power >= 2;
    }

    /**
     * power 3 or 4 gives true; 2 and below give false.
     */
    public boolean hasInvitePermission() {
        return power >= 3;
    }

    /**
     * One function entry of the header; is_show "1" shows the red dot.
     */
    public static class FuncBean extends BaseBean {
        private String name;
        private String is_show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public boolean isShowDot() {
            // Written as "1".equals so a null is_show simply gives false.
            return "1".equals(is_show);
        }
    }
}
