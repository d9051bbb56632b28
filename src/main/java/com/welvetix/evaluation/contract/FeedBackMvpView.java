/*
 * Adds a callback that hands the view a Faq result, beside the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.Faq;

public interface FeedBackMvpView extends BaseMvpView{
    void setFaqList(Faq faqList);
}
