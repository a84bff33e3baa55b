/*
 * Holds one baby entry from a response: id, name, avatar and a day difference as strings, with
 * is_top and is_tip flag strings read back as booleans.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import android.text.TextUtils;

import com.lib.entity.BaseBean;

public class BDURResp extends BaseBean
{

	public BDURResp()
	{
	}

	private String baby_id;
	private String baby_name;
	public String avatar;
	public String is_top; // 是否是主宝贝
	public String is_tip; // 是否声明授权
	public String diff_days; // 相差天数

	public String getBaby_id()
	{
		return baby_id;
	}

	public void setBaby_id(String baby_id)
	{
		this.baby_id = baby_id;
	}

	public String getBaby_name()
	{
		return baby_name;
	}

	public void setBaby_name(String baby_name)
	{
		this.baby_name = baby_name;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public boolean getIs_top()
	{
		// True only for the string "1"; null, empty or any other value is false. getIs_tip uses
		// the same rule.
		return ! TextUtils.isEmpty(is_top) && is_top.equals("1");
	}

	public void setIs_top(String is_top)
	{
		this.is_top = is_top;
	}

	public boolean getIs_tip()
	{
		return ! TextUtils.isEmpty(is_tip) && is_tip.equals("1");
	}

	public void setIs_tip(String is_tip)
	{
		this.is_tip = is_tip;
	}

	public String getDiff_days()
	{
		// Returned as the raw string; callers must parse it if they need a number.
		return diff_days;
	}

	public void setDiff_days(String diff_days)
	{
		this.diff_days = diff_days;
	}
}
