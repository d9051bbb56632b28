/*
 * Adds three onGetMessageNext overloads, one per ListeningMessage type; Java picks the overload
 * from the argument's static type at compile time.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;

public interface GetListeningMvpView extends BaseMvpView{
    void onGetMessageNext(ListeningMessage1 listeningMessage);
    void onGetMessageNext(ListeningMessage2 listeningMessage);
    void onGetMessageNext(ListeningMessage3 listeningMessage);
}
