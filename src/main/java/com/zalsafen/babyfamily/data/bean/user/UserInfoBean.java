/*
 * Extends the login data with user profile fields and can merge a second instance into itself.
 * copyValue matches fields by name through reflection and copies only values that look set, so a
 * partial response can update a full one without wiping fields it leaves blank.
 */
package com.zalsafen.babyfamily.data.bean.user;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class UserInfoBean extends LoginBean
{
    public String userId;
    private String is_address; // 是否含有地址
    private String avatar;
    private String nickname;
    private String sex;
    private String birthday;
    private String city;
    private String special_sign;
    private String perfect_info;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public boolean getIs_address()
    {
        return !TextUtils.isEmpty(is_address) && is_address.equals("1");
    }

    public void setIs_address(String is_address)
    {
        this.is_address = is_address;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getSex()
    {
        // Returns display text, not the stored code: "1" gives 男, "2" gives 女, and empty, "0" or
        // any other code gives 未知. setSex takes the code, so passing this result back to setSex
        // does not round-trip.
        if (TextUtils.isEmpty(sex)) return "未知";
        switch (sex)
        {
        case "1":
            return "男";
        case "2":
            return "女";
        case "0":
            return "未知";
        default:
            return "未知";
        }
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getSpecial_sign()
    {
        return special_sign;
    }

    public void setSpecial_sign(String special_sign)
    {
        this.special_sign = special_sign;
    }

    public String getPerfect_info()
    {
        return perfect_info;
    }

    public void setPerfect_info(String perfect_info)
    {
        this.perfect_info = perfect_info;
    }

    /**
     * 通过反射把另一个对象中非空的同名字段值复制到当前对象
     */
    public void copyValue(UserInfoBean userInfoResp)
    {
        if (userInfoResp == null) return;
        // getDeclaredFields covers only fields declared in that exact runtime class, so fields
        // inherited from LoginBean are never copied.
        Field fields[] = userInfoResp.getClass().getDeclaredFields();
        Field fields1[] = this.getClass().getDeclaredFields();
        for (Field field : fields)
        {
            field.setAccessible(true);
            String name = field.getName();
            for (Field field1 : fields1)
            {
                if (name.equals(field1.getName()))
                {
                    field1.setAccessible(true);
                    try
                    {
                        // Only String, int and double fields are handled; fields of any other
                        // type, such as boolean or object references, are left unchanged.
                        Class<?> clazz = field.getType();
                        if (clazz == String.class)
                        {
                            String value = (String) field.get(userInfoResp);
                            // Null, empty and the literal text "null" count as unset. Example: a
                            // source with nickname "Tom" and sex null overwrites nickname and
                            // keeps this object's sex.
                            if (value != null && value.length() != 0 && !"null".equals(value)) field1.set(this, value);
                        }
                        else if (clazz == int.class)
                        {
                            int value = field.getInt(userInfoResp);
                            // A zero int counts as unset, so a real value of 0 is never copied
                            // over; doubles at or below 0 are skipped the same way.
                            if (value != 0) field1.set(this, value);
                        }
                        else if (clazz == double.class)
                        {
                            double value = field.getDouble(userInfoResp);
                            if (value > 0) field1.set(this, value);
                        }
                    }
                    catch (Exception e)
                    {
                        // A failure on one field is printed and the loops go on, so the remaining
                        // fields are still copied.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
