/*
 * Lazily builds one shared Retrofit instance over an OkHttp client with CacheIntercept, aimed at
 * Constants.MY_SERVICE_URL, with Gson conversion and RxJava call adapters. Callers get the helper,
 * create service interfaces from it with createReq, and pass the resulting Observables to
 * toSubscribe.
 */
package com.welvetix.evaluation;

import com.welvetix.evaluation.model.net.intercept.CacheIntercept;
import com.welvetix.evaluation.utils.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitHelper {

    private static RetrofitHelper retrofitHelper;
    private Retrofit retrofit;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CacheIntercept())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.MY_SERVICE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the helper exists, and the inner
     * one stops two threads that both saw null from each building a helper.
     */
    public static RetrofitHelper getRetrofitHelper() {
        if (retrofitHelper == null) {
            synchronized (RetrofitHelper.class) {
                if (retrofitHelper == null) {
                    retrofitHelper = new RetrofitHelper();
                }
            }
        }
        return retrofitHelper;
    }

    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // Subscribing and unsubscribing run on the io scheduler, while onNext, onError and
        // onCompleted reach the subscriber on the Android main thread, so subscribers may touch
        // views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
