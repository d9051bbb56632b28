/*
 * Base callbacks plus end, test-again data and start callbacks. isChoice receives a raw Gson
 * JsonObject, so the view reads its members by key, not through a bean.
 */
package com.welvetix.evaluation.contract;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;

public interface TestAgainMvpView extends BaseMvpView{

    void onEnd(EmptyMessage emptyMessage);
    void onGetTestAaginData(StartTestItem startTestItem);
    void isChoice(JsonObject jsonObject);

    void onStart(StartNewTest message);
}
