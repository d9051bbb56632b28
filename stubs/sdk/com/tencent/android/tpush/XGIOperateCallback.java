// Stand-in for Tencent XG Push's XGIOperateCallback: told how a push operation went.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
