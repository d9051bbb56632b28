/*
 * Standalone contract: one callback receives a GetMessge result, and another receives an error as
 * a String.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.GetMessge;

public interface LoginFragmentMvpView {
    void onGetLoginDataNext(GetMessge messge);

    void onGetEeerr(String error);
}
