package com.zalsafen.babyfamily.data.bean.resp;

import ent.zalsafen.cn.update.bean.UpdateResp;

/**
 * A newer version of the app (POST /v1/app/version-upgrade).
 */
public class UpgradeInfoBean extends UpdateResp {
}
