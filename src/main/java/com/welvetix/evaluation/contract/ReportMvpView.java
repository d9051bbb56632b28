/*
 * Base callbacks plus report, end, start, flip and all-finished callbacks. setReport takes a plain
 * Object, so an implementation must check or cast the concrete report type itself.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;

public interface ReportMvpView extends BaseMvpView{
    void setReport(Object object);
    void onEnd(EmptyMessage emptyMessage);
    void onStart(StartNewTest message);
    void flipExam(DataMessage dataMessage);

    void isAllFinished(StartTestItem msg);
}
