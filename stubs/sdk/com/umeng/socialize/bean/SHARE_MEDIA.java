// Stand-in for Umeng Share's SHARE_MEDIA (the share SDK can't be had here): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
