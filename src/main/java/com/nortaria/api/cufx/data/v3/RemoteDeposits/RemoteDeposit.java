/*
 * A remote deposit: the account it goes to, its Money amount, its review Status, extra name/value
 * data, and front and back images as Artifacts. Every field stays null until its setter runs.
 */
package com.nortaria.api.cufx.data.v3.RemoteDeposits;

import com.nortaria.api.cufx.data.v3.Artifact.Artifact;
import com.nortaria.api.cufx.data.v3.Generic.CustomData;
import com.nortaria.api.cufx.data.v3.MoneyMovement.Money;
import com.nortaria.api.cufx.data.v3.UserData.Loans.Status;

public class RemoteDeposit {
    private String remoteDepositId;
    private String accountId;
    private Money amount;
    /**
     * Status.fromValue reads the wire text and gives UNKNOWN for anything it doesn't match
     * exactly.
     */
    private Status status;
    /**
     * Look up a key with CustomDataUtil.getString, which also accepts a null CustomData.
     */
    private CustomData customData;
    /**
     * Each side's image is carried as an Artifact byte array.
     */
    private Artifact frontImage;
    private Artifact backImage;

    public String getRemoteDepositId() { return remoteDepositId; }
    public void setRemoteDepositId(String remoteDepositId) { this.remoteDepositId = remoteDepositId; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public Money getAmount() { return amount; }
    public void setAmount(Money amount) { this.amount = amount; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public CustomData getCustomData() { return customData; }
    public void setCustomData(CustomData customData) { this.customData = customData; }
    public Artifact getFrontImage() { return frontImage; }
    public void setFrontImage(Artifact frontImage) { this.frontImage = frontImage; }
    public Artifact getBackImage() { return backImage; }
    public void setBackImage(Artifact backImage) { this.backImage = backImage; }
}
