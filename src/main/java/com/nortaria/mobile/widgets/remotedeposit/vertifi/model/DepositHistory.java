/*
 * Plain record of one past deposit, filled field by field; its strings start empty rather than
 * null.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.model;

public class DepositHistory
{
	public long		depositID		= 0;
	public String	depositStatus	= "";
	public String	accountNumber	= "";
	public String	release_Timestamp	= "";
	public String	adminReleaseTimestamp = "";
	public int		items			= 0;
	public double	amount			= 0;
	public String	notes			= "";
}
