/*
 * Three onGetMessageNext overloads, one per WritingMessage type; the compiler picks one from the
 * argument's declared type, so each message class reaches its own handler.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;

public interface GetWritingMvpView extends BaseMvpView{
    void onGetMessageNext(WritingMessage2 writingMessage2);
    void onGetMessageNext(WritingMessage1 writingMessage1);
    void onGetMessageNext(WritingMessage3 writingMessage3);
}
