/*
 * Fetches a test's result and a category's ticket list, and saves a chosen ticket, relaying each
 * reply to a TotleReportMvpView. The three methods share one shape: a req call is subscribed
 * through retrofitHelper. Its onNext hands the body to a view method, onCompleted goes to
 * onGetDataCompleted and onError goes to onGetDataError. Only the result query carries the JWT
 * header; the ticket calls pass just an id.
 */
package com.welvetix.evaluation.presenter;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.TotleReportMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class TotleReportPresenter extends BasePresenter {
    private TotleReportMvpView mvpView ;
    public TotleReportPresenter(TotleReportMvpView mvpView){
        this.mvpView = mvpView;
    }

    public void isChoice(Integer testId) {
        // The token is read at each call, not cached. If none is stored, only the "JWT " prefix is
        // left, the request is skipped and the view hears nothing.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        if(mytoken.equals("JWT ")){

        }else {
            retrofitHelper.toSubscribe(req.getResultTests(mytoken,testId), new Subscriber<JsonObject>() {
                @Override
                public void onCompleted() {
                    mvpView.onGetDataCompleted();

                }

                @Override
                public void onError(Throwable e) {

                    mvpView.onGetDataError(e);

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    mvpView.isChoice(jsonObject);

                }
            });
        }

    }

    public void getTickets(Integer categoryId) {
        retrofitHelper.toSubscribe(req.getTickets(categoryId), new Subscriber<TicketMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(TicketMessage ticketMessage) {
                mvpView.getTickets(ticketMessage);
            }
        });
    }

    public void saveTicket(Integer ticketId) {
        // The reply to a successful save is handed to the view's lookTickets.
        retrofitHelper.toSubscribe(req.saveTicket(ticketId), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                mvpView.lookTickets(emptyMessage);
            }
        });
    }
}
