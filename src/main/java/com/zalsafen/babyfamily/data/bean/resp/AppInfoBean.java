/*
 * Wraps an installed app's PackageInfo with the PackageManager needed to load its icon and label,
 * plus a checked flag for selection.
 */
package com.zalsafen.babyfamily.data.bean.resp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lib.entity.BaseBean;

public class  AppInfoBean extends BaseBean {
	private PackageManager packageManager;
	private PackageInfo packageInfo;
	private Boolean checked = false;

	public AppInfoBean(PackageInfo packageInfo, PackageManager packageManager) {
		this.packageInfo = packageInfo;
		this.packageManager = packageManager;
	}
	public Drawable getAppIcon() {
		// Loads the icon through the PackageManager on every call, as getAppName does for the
		// label; nothing is cached in this object.
		return packageInfo.applicationInfo.loadIcon(packageManager);
	}
	public String getAppName() {
		return packageInfo.applicationInfo.loadLabel(packageManager)
				.toString();
	}
	public String getAppPackageName() {
		return packageInfo.packageName;
	}

	
	private String getAppSourceDir(PackageInfo packageInfo) {
		return packageInfo.applicationInfo.sourceDir;
	}
	public Boolean getChecked() {
		return checked;
	}
	/**
	 * A null passed in is kept and returned by getChecked as is.
	 */
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

}
