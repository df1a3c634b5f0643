/*
 * The constructor copies the given ids, so the caller's later edits don't reach it; getAccountId
 * returns that copy itself.
 */
package com.nortaria.api.cufx.data.v3.Accounts;

import java.util.ArrayList;
import java.util.List;

public class AccountIdList {
    private List<String> accountId;

    public AccountIdList(List<String> accountId) {
        this.accountId = new ArrayList<>(accountId);
    }

    public List<String> getAccountId() { return accountId; }
}
