/*
 * Contract for presenters that attach to and detach from an MVP view.
 */
package com.welvetix.evaluation;

import com.welvetix.evaluation.contract.BaseMvpView;

public interface Presenter<V extends BaseMvpView> {
    void attachView(V view);

    void detachView();
}
