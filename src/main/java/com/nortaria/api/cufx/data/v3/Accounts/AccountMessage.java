/*
 * Request body for the CUFX account calls, pairing a MessageContext that identifies the request
 * with an AccountFilter; both start null.
 */
package com.nortaria.api.cufx.data.v3.Accounts;

import com.nortaria.api.cufx.data.v3.Activity.MessageContext;

public class AccountMessage {
    private MessageContext messageContext;
    private AccountFilter accountFilter;

    public MessageContext getMessageContext() { return messageContext; }
    public void setMessageContext(MessageContext messageContext) { this.messageContext = messageContext; }
    public AccountFilter getAccountFilter() { return accountFilter; }
    public void setAccountFilter(AccountFilter accountFilter) { this.accountFilter = accountFilter; }
}
