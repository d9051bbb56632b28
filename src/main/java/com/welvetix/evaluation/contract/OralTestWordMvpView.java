/*
 * Word-part contract: it receives the OralWord content and an OralPartTestResult, plus a
 * SubmitOralTest success callback and a no-argument error callback for each of two uploads.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralWord;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;

public interface OralTestWordMvpView extends BaseMvpView {
    void onGetOralOfWordRes(OralWord oralOfWordRes);

    void onGetOralWordTestResult(OralPartTestResult oralTestResult);

    void onUploadFirstSucceed(SubmitOralTest oralTestResult);

    void onUploadFirstError();

    void onUploadSecondSucceed(SubmitOralTest submitOralTest);

    void onUploadSecondError();
}
