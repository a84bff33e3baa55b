/*
 * The relatives-list reply: a power level, label names, and separate lists for parents and
 * relatives.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.resp;

import com.lib.utils.preferences.PreferencesUtils;

import java.io.Serializable;
import java.util.List;

public class QytResp implements Serializable {


    /**
     * label : ["无","妈妈","父亲","爷爷","奶奶","外公","外婆","哥哥","姐姐","其他"]
     */


    public int power;
    /**
     * 缓存当前权限，3 或 4 视为有权限
     */
    public boolean getIsPower(){
        // Every call writes power to preferences under key_current_authority before testing it, so
        // even a plain check overwrites the stored value. For example, power 2 stores 2 and
        // returns false.
        PreferencesUtils.getInstance().putInt("key_current_authority",power);
        return 3 == power || 4 == power;
    }
    public void setIs_power(int value){
        power = value;
    }


    public List<String> label;

    public List<QytBean> parents;

    public List<QytBean> relative;



}
