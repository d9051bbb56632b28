/*
 * Callbacks through which XFHelper reports speech start, result submission and errors.
 */
package com.welvetix.evaluation;

public interface XFInterface {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResultSubmit();

    void onError(String description);
}
