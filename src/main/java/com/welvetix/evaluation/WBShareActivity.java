/*
 * Weibo share callback activity, inheriting all behavior from the Umeng base class.
 */
package com.welvetix.evaluation;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
