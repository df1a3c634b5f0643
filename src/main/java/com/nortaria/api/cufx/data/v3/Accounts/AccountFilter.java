/*
 * The filter an AccountMessage carries: the account ids to send and the transaction start and end
 * times. All three fields stay null until their setters run.
 */
package com.nortaria.api.cufx.data.v3.Accounts;

import java.util.Date;

public class AccountFilter {
    private AccountIdList accountIdList;
    private Date transactionStartDateTime;
    private Date transactionEndDateTime;

    public AccountIdList getAccountIdList() { return accountIdList; }
    public void setAccountIdList(AccountIdList accountIdList) { this.accountIdList = accountIdList; }
    public Date getTransactionStartDateTime() { return transactionStartDateTime; }
    public void setTransactionStartDateTime(Date transactionStartDateTime) { this.transactionStartDateTime = transactionStartDateTime; }
    public Date getTransactionEndDateTime() { return transactionEndDateTime; }
    public void setTransactionEndDateTime(Date transactionEndDateTime) { this.transactionEndDateTime = transactionEndDateTime; }
}
