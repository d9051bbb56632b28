/*
 * Runs the user-account requests against req with a JWT header: profile, FAQ, test history, name
 * change, QuanBean data, avatar upload and feedback. This presenter keeps no view. Each method
 * that reports back takes its view as a parameter, while the history and avatar calls only log.
 * Every call subscribes an anonymous RxJava Subscriber through retrofitHelper and returns at once.
 * Multipart bodies for the avatar and feedback are assembled with RetrofitParameterBuilder before
 * the request is made.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.ChangeNameMvpView;
import com.welvetix.evaluation.contract.FeedBackMvpView;
import com.welvetix.evaluation.contract.GetQuanMvpView;
import com.welvetix.evaluation.contract.SubmitFeedMvpView;
import com.welvetix.evaluation.contract.UserCenterMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.Faq;
import com.welvetix.evaluation.model.net.bean.HisTestReport;
import com.welvetix.evaluation.model.net.bean.QuanBean;
import com.welvetix.evaluation.model.net.bean.UserNameBean;
import com.welvetix.evaluation.model.net.bean.UserProfile;
import com.welvetix.evaluation.utils.RetrofitParameterBuilder;
import com.welvetix.evaluation.utils.RxPartMapUtils;
import com.welvetix.evaluation.utils.SPUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class UserPresenter extends BasePresenter {
    /**
     * Field initialisers run before constructor bodies. So the String constructor replaces this
     * stored-token value, while the no-argument constructor keeps it.
     */
    String myToken = "JWT " + SPUtils.get(MyApplication.getContext(),"token", "");


    public UserPresenter() {
    }

    public UserPresenter(String myToken) {
        this.myToken = myToken;
    }

    //获取用户个人信息
    public void getUserProfile(final UserCenterMvpView mvpView) {
        retrofitHelper.toSubscribe(req.getUserProfile(myToken), new Subscriber<UserProfile>() {
            @Override
            public void onCompleted() {
                Log.d("000000", "onCompleted");
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("000000", "onError");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(UserProfile userProfile) {
                Log.d("000000", "onNext " + userProfile);
                mvpView.setUserData(userProfile);
            }
        });
    }

    //获取FAQ信息
    public void getFaqs(final FeedBackMvpView mvpView) {
        retrofitHelper.toSubscribe(req.getFaq(myToken), new Subscriber<Faq>() {
            @Override
            public void onCompleted() {
                Log.d("000000", "onCompleted");
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("000000", "onError");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(Faq faq) {
                Log.d("000000", "onNext " + faq);
                mvpView.setFaqList(faq);
            }
        });
    }

    //获取历史试题
    public void getHisTestReport() {
        // All callbacks only log, so the history result is not delivered to any view.
        retrofitHelper.toSubscribe(req.getHisTestReport(myToken), new Subscriber<HisTestReport>() {
            @Override
            public void onCompleted() {
                Log.d("000000", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("000000", "onError");
            }

            @Override
            public void onNext(HisTestReport hisTestReport) {
                Log.d("000000", "onNext " + hisTestReport);
            }
        });
    }

    //保存用户名
    public void saveUserName(String name, final ChangeNameMvpView mvpView) {
        retrofitHelper.toSubscribe(req.saveUserName(myToken, name), new Subscriber<UserNameBean>() {
            @Override
            public void onCompleted() {
                Log.d("000000", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("000000", "onError");
                mvpView.onErro();
            }

            @Override
            public void onNext(UserNameBean userNameBean) {
                // A reply counts as success only when its code is exactly 200. Any other code goes
                // to the same onErro path as a network failure, and onCompleted tells the view
                // nothing.
                if (userNameBean.code == 200) {
                    mvpView.onsetDataNext();
                } else {
                    mvpView.onErro();
                }
            }
        });
    }

    public void getQuanData(final GetQuanMvpView mvpView) {
        retrofitHelper.toSubscribe(req.getQuanData(myToken), new Subscriber<QuanBean>() {
            @Override
            public void onCompleted() {
                Log.d("000000", "onCompleted");
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("000000", "onError");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(QuanBean quanBean) {
                mvpView.onGetQuanData(quanBean);
            }
        });
    }

    public void uploadImg(File photo) {
        // The photo goes in one part named "avatar_file". The upload's outcome below is only
        // logged, with no view to notify.
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("avatar_file", photo)
                .bulider();

        retrofitHelper.toSubscribe(req.uploadUserImg(myToken, params), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                Log.d("dddd", "success");

            }

            @Override
            public void onError(Throwable e) {
                Log.e("photoerror", e.toString());
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                Log.e("dddd", "successd");
            }
        });
    }

    public void feedBack(final String advice, final String phone, final List<File> images, final SubmitFeedMvpView submitFeedMvpView) {
        // Logs how many images were supplied, treating null as zero.
        Log.i("dd",""+(images == null ? 0 : images.size()));
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("advice", advice)
                .addParameter("phone", phone)
                .bulider();
        // A null images list sends only the advice and phone parts.
        if (images != null) {
            for (File fl : images) {
                RequestBody requestBody = RxPartMapUtils.toRequestBodyOfImage(fl);
                params.put("image[]\"; filename=\"" + fl.getName(), requestBody);
            }
        }
        retrofitHelper.toSubscribe(req.feedBack(myToken, params), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                Log.d("dddd", "success");
                if (images != null) {
                    // Under the RxJava contract onCompleted follows onNext, so the caller's list
                    // is cleared a second time here; clearing an empty list has no effect. The
                    // caller sees its own list emptied after a successful submit.
                    images.clear();
                }
                submitFeedMvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("dddd", e.toString());
                // Failure reaches the view twice, through getError and onGetDataError. The images
                // list is left as it was.
                submitFeedMvpView.getError(e);
                submitFeedMvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                Log.d("dddd", "successd");
                // The caller's list is emptied as soon as the reply arrives, before setSubmit
                // runs.
                if (images != null) {
                    images.clear();
                }
                submitFeedMvpView.setSubmit(emptyMessage);
            }
        });
    }


}
