/*
 * Talk-part contract: it receives the OralTalk content and an OralPartTestResult, plus success and
 * no-argument error callbacks for a first and a second upload. It also adds onEndNext with an
 * EmptyMessage.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;

public interface OralTestTalkMvpView extends BaseMvpView {

    void onGetOralOfTalkRes(OralTalk oralTalk);

    void onGetOralTalkTestResult(OralPartTestResult oralTestResult);

    void onUploadFirstSucceed(SubmitOralTest oralTestResult);

    void onUploadFirstError();

    void onUploadSecondSucceed(SubmitOralTest submitOralTest);

    void onUploadSecondError();

    void onEndNext(EmptyMessage emptyMessage);
}
