/*
 * Holds deposit accounts in one static list shared by the whole process, with a static index
 * marking the selected one. Callers add accounts through getDepositAccounts, pick one with
 * selectAccount, then read it back with getSelected.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.model;

import java.util.ArrayList;

public class DepositAccount
{
	public String	name					= null;
	public String	member					= null;
	public String	account					= null;
	public int		accountType				= 0;
	public long		timestamp				= 0;
	public String	session					= null;
	public String	MAC						= null;
	public String	profile					= null;
	
	private static final ArrayList<DepositAccount>		depositAccounts;
	
	private static int									depositAccountSelected;
	
	static
	{
		depositAccounts = new ArrayList<DepositAccount>();
		
		// -1 means nothing is selected yet, so getSelected throws IndexOutOfBoundsException until
		// selectAccount has been given a valid index.
		depositAccountSelected = -1;
	}
	
	/**
	 * Package-private, so only classes in this package can create accounts.
	 */
	DepositAccount()
	{
	}
	
	public static ArrayList<DepositAccount> getDepositAccounts()
	{
		return DepositAccount.depositAccounts;
	}
	
	public static DepositAccount selectAccount(int nSelected)
	{
		DepositAccount.depositAccountSelected = nSelected;
		
		return(DepositAccount.depositAccounts.get(nSelected));
	}
	
	public static DepositAccount getSelected()
	{
		return(DepositAccount.depositAccounts.get(DepositAccount.depositAccountSelected));
	}
	
	public static void clear()
	{
		DepositAccount.depositAccounts.clear();
	}
	
}
