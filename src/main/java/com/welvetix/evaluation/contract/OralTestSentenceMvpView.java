/*
 * Sentence-part contract: it receives the OralSentence content and an OralPartTestResult, plus a
 * success callback with a SubmitOralTest and a no-argument error callback for each of two uploads.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;

public interface OralTestSentenceMvpView extends BaseMvpView {
    void onGetOralOfSentenceRes(OralSentence oralSentence);

    void onGetOralSentenceTestResult(OralPartTestResult oralPartTestResult);

    void onUploadFirstSucceed(SubmitOralTest oralTestResult);
    void onUploadFirstError();

    void onUploadSecondSucceed(SubmitOralTest submitOralTest);

    void onUploadSecondError();
}
