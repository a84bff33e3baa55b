/*
 * Holds one vaccine entry and serves as its own request through CommonRequest. postfix picks the
 * endpoint path from isCutomVaccine, so that flag must be set before the path is read.
 */
package com.zalsafen.babyfamily.data.bean.baby.vaccine.resp;

import android.text.TextUtils;

import com.zalsafen.shop.bean.request.CommonRequest;

import java.io.Serializable;

public class VaccineBean extends CommonRequest implements Serializable
{
    public String desc; // 描述信息
    public String vaccine_name; // 疫苗名称
    public String vaccine_title; // 疫苗名称
    public String vaccine_date; 	// 疫苗接种日期
    public int color; // 字体颜色
    public String is_spare; // 是否为备用
    public String vaccine_month; // 接种月份
    public String vaccine_id; // 疫苗id
    public String baby_id; // 宝贝id
    public String id;

    /**
     * Both defaults are set here, so a bean from the no-arg constructor has status -1 and
     * record_id "0" until the setters or fields change them.
     */
    public int status=-1;
    public String record_id="0";
    public boolean isCutomVaccine; // 是否是自定义的疫苗

    public String getRecord_id()
    {
        // A null or empty record_id reads back as "0", the same value the field starts with;
        // setRecord_id itself stores null or empty as given.
        return TextUtils.isEmpty(record_id) ? "0" : record_id;
    }

    public void setRecord_id(String record_id)
    {
        this.record_id = record_id;
    }

    public VaccineBean()
    {
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getVaccine_name()
    {
        return vaccine_name;
    }

    public void setVaccine_name(String vaccine_name)
    {
        this.vaccine_name = vaccine_name;
    }

    public String getVaccine_title()
    {
        return vaccine_title;
    }

    public void setVaccine_title(String vaccine_title)
    {
        this.vaccine_title = vaccine_title;
    }

    public String getVaccine_date()
    {
        return vaccine_date;
    }

    public void setVaccine_date(String vaccine_date)
    {
        this.vaccine_date = vaccine_date;
    }

    // 自定义疫苗走添加接口，否则走修改接口
    @Override
    public String postfix()
    {
        if(isCutomVaccine)
        {
            return "v1/vaccine/add";
        }
        return "v1/vaccine/modify";
    }
}
