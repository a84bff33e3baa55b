package com.zalsafen.babyfamily.data.bean.resp;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.ShareDynamic;

/**
 * What is shared to recommend the app (POST /v1/user/app-share): the same fields as a shared
 * dynamic.
 */
public class ShareAppResp extends ShareDynamic {
}
