/*
 * Leaves all WeChat callback handling to the inherited Umeng WXCallbackActivity.
 */
package com.welvetix.evaluation.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
