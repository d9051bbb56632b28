/*
 * Presenter base holding the shared RetrofitHelper, an AppService request object created from it,
 * and a file slot.
 */
package com.welvetix.evaluation.base;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.RetrofitHelper;

import java.io.File;

public class BasePresenter {
    protected RetrofitHelper retrofitHelper = RetrofitHelper.getRetrofitHelper();
    /**
     * Field initializers run in declaration order, so retrofitHelper is already set when this line
     * runs.
     */
    protected AppService req = retrofitHelper.createReq(AppService.class);
    protected File file;

}
