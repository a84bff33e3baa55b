/*
 * Names share targets as plain constants, apart from the SDK's SHARE_MEDIA.
 */
package com.zalsafen.babyfamily.ui.share.model;

public enum SHARE_PLATFORM {
    WECHAT,
    WECHAT_CIRCLE,
    QQ,
    QZONE,
    SHORT_LINK,
    SMS,
    PUSH_MSG,
    QR,
}
