/*
 * Update response fields held as public strings, plus a check of the force flag.
 */
package ent.zalsafen.cn.update.bean;

import com.lib.entity.BaseBean;

public class UpdateResp extends BaseBean {
    public String version;
    public String version_code;
    public String desc;
    public String force;
    public String filename;

    /**
     * Only exactly "1" counts as forced; null or any other value gives false.
     */
    public boolean isForceUpdate() {
        return "1".equals(force);
    }
}
