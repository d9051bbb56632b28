// Stand-in for iFlytek MSC's InitListener: told the recogniser's init code (0, success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
