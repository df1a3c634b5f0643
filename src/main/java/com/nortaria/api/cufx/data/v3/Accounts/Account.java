/*
 * A CUFX account as the account calls return it: id, nickname, AccountType, extra name/value data
 * and a locally set payment-info flag.
 */
package com.nortaria.api.cufx.data.v3.Accounts;

import com.nortaria.api.cufx.data.v3.Generic.CustomData;

public class Account {
    private String accountId;
    private String accountNickName;
    private AccountType type;
    private CustomData customData;
    /**
     * transient, so Java serialization and Gson with default settings skip it; it stays false
     * unless setPaymentInfoEnabled changes it.
     */
    private transient boolean paymentInfoEnabled;

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getAccountNickName() { return accountNickName; }
    public void setAccountNickName(String accountNickName) { this.accountNickName = accountNickName; }
    public AccountType getType() { return type; }
    public void setType(AccountType type) { this.type = type; }
    public CustomData getCustomData() { return customData; }
    public void setCustomData(CustomData customData) { this.customData = customData; }
    public boolean getPaymentInfoEnabled() { return paymentInfoEnabled; }
    public void setPaymentInfoEnabled(boolean paymentInfoEnabled) { this.paymentInfoEnabled = paymentInfoEnabled; }
}
