/*
 * Inherits all WeChat callback handling from WXCallbackActivity and adds nothing of its own.
 */
package com.alnenex.androidapp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
