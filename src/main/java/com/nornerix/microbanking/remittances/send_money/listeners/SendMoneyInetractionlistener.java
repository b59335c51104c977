package com.nornerix.microbanking.remittances.send_money.listeners;

import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;

/**
 * The send money steps hand the request on to their host through this.
 */
public interface SendMoneyInetractionlistener {
    /**
     * Called when a step is done, with the request that holds every field filled in so far.
     */
    void onNextClick(String step, SendMoneyRequestParam sendMoneyRequestParam);
}
