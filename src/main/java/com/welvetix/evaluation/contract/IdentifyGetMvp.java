/*
 * Standalone contract whose single callback receives two strings, identifyid and code.
 */
package com.welvetix.evaluation.contract;

public interface IdentifyGetMvp {
    void onGetDateNext(String identifyid, String code);

}
