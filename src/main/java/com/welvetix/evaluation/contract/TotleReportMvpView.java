/*
 * Adds getTickets for a TicketMessage, lookTickets for an EmptyMessage, and isChoice taking a raw
 * Gson JsonObject.
 */
package com.welvetix.evaluation.contract;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.TicketMessage;

public interface TotleReportMvpView extends BaseMvpView{
    void getTickets(TicketMessage ticketMessage);
    void lookTickets(EmptyMessage emptyMessage);
    void isChoice(JsonObject jsonObject);
}
