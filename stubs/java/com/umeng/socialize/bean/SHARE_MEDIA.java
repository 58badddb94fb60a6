// Stand-in for Umeng's SHARE_MEDIA: the platforms signed in to or shared to (stubs/)
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
