/*
 * Standalone contract with one callback that receives an IsWritingMessage; it has no error
 * callback.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.IsWritingMessage;

public interface IsWritingMvpView  {
    void isWritingNext(IsWritingMessage isWritingMessage);

}
