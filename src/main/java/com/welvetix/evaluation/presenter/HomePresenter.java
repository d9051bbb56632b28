/*
 * Supplies the home screen with a HomeMessage. When a stored token exists, the data is fetched
 * from the server. Without one, a fixed default is built locally and handed to the same
 * onGetHomeData callback, so the view handles both cases through one path.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.HomeMvpView;
import com.welvetix.evaluation.model.net.bean.HomeMessage;
import com.welvetix.evaluation.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class HomePresenter extends BasePresenter {
    private HomeMvpView mvpView;

    public HomePresenter(HomeMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getHomeData() {

        // With no token stored, the preference read returns the empty default, and the string is
        // exactly "JWT ". The next line tests for that case.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // True only when the stored token adds nothing after the prefix. The view is then fed
        // local data and never gets onGetDataCompleted, so it must not wait for that callback.
        if (mytoken.equals("JWT ")) {
            // 未登录时使用默认数据
            HomeMessage homeMessage = new HomeMessage();
            // The default mimics a successful server reply. It has code 200, test_id 1 and four
            // level entries, in the order speaking, evaluation, vocabulary and listening.
            homeMessage.code = 200;
            homeMessage.data = new HomeMessage.Data();
            homeMessage.data.test_id = 1;
            List<HomeMessage.Levels> list = new ArrayList<>();
            HomeMessage.Levels levels = new HomeMessage.Levels();
            levels.level = 13;
            levels.app_label = "speaking";
            levels.name = "口语";
            list.add(levels);
            // Each entry needs a new Levels object. Reusing the previous instance would make every
            // list slot point to the last values assigned.
            levels = new HomeMessage.Levels();
            levels.level = 13;
            levels.app_label = "evaluation";
            levels.name = "语法";
            list.add(levels);
            levels = new HomeMessage.Levels();
            levels.level = 10;
            levels.app_label = "vocabulary";
            levels.name = "词汇";
            list.add(levels);
            levels = new HomeMessage.Levels();
            levels.level = 14;
            levels.app_label = "listening";
            levels.name = "听力";
            list.add(levels);
            homeMessage.data.levels = list;
            homeMessage.data.start_time = "2017-09-02 15:51:25";

            // Delivered synchronously on the caller's thread, before getHomeData returns.
            mvpView.onGetHomeData(homeMessage);

        } else {
            retrofitHelper.toSubscribe(req.getHomeData(mytoken), new Subscriber<HomeMessage>() {
                @Override
                public void onCompleted() {
                    mvpView.onGetDataCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike most presenters here, the throwable is passed to Log.e, so its stack
                    // trace is written to the log before the view is told.
                    Log.e("EEEEE", "onError: ", e);


                    mvpView.onGetDataError(e);

                }

                @Override
                public void onNext(HomeMessage homeMessage) {
                    mvpView.onGetHomeData(homeMessage);
                }
            });
        }
    }
}
