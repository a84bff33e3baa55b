package com.zalsafen.babyfamily.data.bean.resp;

import com.lib.entity.BaseListResp;

/**
 * MD5s of every media already in the baby's cloud album (GET /v1/album/all).
 */
public class Md5Resp extends BaseListResp<String> {
}
