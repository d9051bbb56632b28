/*
 * Backs team registration: it loads school data, checks a student number against a school, and
 * submits the registration. Each reply goes to a matching RegisterTeamMvpView method. The three
 * calls are independent requests, and nothing here enforces that the check runs before the
 * registration. Every failure is logged and forwarded to onGetDataError.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.RegisterTeamMvpView;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.RegisterschoolMessage;
import com.welvetix.evaluation.model.net.bean.SchoolMessage;

import rx.Subscriber;

public class RegisterTeamPresenter extends BasePresenter {
    RegisterTeamMvpView mvpView;

    public RegisterTeamPresenter(final RegisterTeamMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void checkStudentNo(String student_no, String school_id) {
        retrofitHelper.toSubscribe(req.checkStudentNo(student_no, school_id), new Subscriber<RegisterschoolMessage>() {

            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("eeeeeee", "onError: ", e);
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(RegisterschoolMessage registerschoolMessage) {
                mvpView.checkStudentNo(registerschoolMessage);
            }
        });

    }

    public void getSchoolMessageData() {
        retrofitHelper.toSubscribe(req.getSchoolMessageData(), new Subscriber<SchoolMessage>() {

            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("eeeeeee", "onError: ", e);
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(SchoolMessage schoolMessage) {
                // Logs the whole reply through its toString before handing it to the view.
                Log.d("ddddddd", "onNext: " + schoolMessage.toString());
                mvpView.getSchoolMessageData(schoolMessage);
            }
        });
    }

    public void registerTeamPerson(String student_name, String userNo, String userName,
                                   String psw, String identifyCode, String teamId) {
        // teamId is sent twice, once parsed to int and once as the raw string, so "12" becomes 12
        // and "12". A non-numeric or null teamId makes Integer.parseInt throw
        // NumberFormatException before any request is made, and that exception does not reach
        // onGetDataError. The two literal 1 values are fixed arguments.
        retrofitHelper.toSubscribe(req.registerTeamPerson(student_name, userNo, userName, psw, identifyCode, Integer.parseInt(teamId), 1, 1, teamId), new Subscriber<RegisterMessge>() {

            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("eeeeeee", "onError: ", e);
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(RegisterMessge registerMessge) {
                Log.d("ddddddd", "onNext: " + registerMessge.toString());
                mvpView.registerTeamPerson(registerMessge);
            }
        });
    }
}
