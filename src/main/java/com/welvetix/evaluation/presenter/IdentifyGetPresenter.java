/*
 * Holds an IdentifyGetMvp view passed to its constructor and declares no request methods.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.IdentifyGetMvp;

public class IdentifyGetPresenter extends BasePresenter {
    private IdentifyGetMvp mvp;
    public IdentifyGetPresenter(IdentifyGetMvp mvp){
        this.mvp=mvp;
    }

}
