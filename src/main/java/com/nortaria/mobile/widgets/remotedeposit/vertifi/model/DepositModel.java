/*
 * Central state for a remote deposit session: registration status, limits, the current
 * DepositItem, endorsement settings, deposit results, history and two maps of image result codes.
 * One lazily created instance is reached through sharedInstance. Its constructor seeds the static
 * DepositAccount list with a sample account, builds the front and back code maps and reads two
 * flags from default SharedPreferences. LOCK is the monitor other model classes share when
 * changing image sizes, image results and history.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;
import com.vertifi.imageproc.ImageProcessing;

import java.util.ArrayList;
import java.util.HashMap;

public class DepositModel
{
	/**
	 * Only VIP_ACCOUNT_ENUMERATOR_URL is built on this host; the RDC paths below are relative,
	 * with no leading slash.
	 */
	public final static String					VIP_RDC_HOST_URL								= "https://test.vertifi.com";
	public final static String					VIP_ACCOUNT_ENUMERATOR_URL						= VIP_RDC_HOST_URL + "/vmb/secure/getAccountsVIPSample.ashx";
	public final static String					VIP_RDC_REGISTRATION_QUERY_PATH					= "rdc/sso/mobdep_regquery.ashx";
	public final static String					VIP_RDC_REGISTRATION_GET_EUA_PATH				= "rdc/sso/mobdep_reggeteua.ashx";
	public final static String					VIP_RDC_REGISTRATION_ACCEPT_PATH				= "rdc/sso/mobdep_regaccept.ashx";
	public final static String					VIP_RDC_DEPOSIT_INIT_PATH						= "rdc/sso/mobdep_init.ashx";
	public final static String					VIP_RDC_DEPOSIT_COMMIT_PATH						= "rdc/sso/mobdep_commit.ashx";
	public final static String					VIP_RDC_DEPOSIT_HISTORY_QUERY_PATH				= "rdc/sso/mobdep_historyaudit.ashx";
	public final static String					VIP_RDC_HISTORY_REPORT_PATH						= "rdc/sso/mobdep_historyreport.ashx";
	public final static String					VIP_RDC_REVIEW_REPORT_PATH						= "rdc/sso/mobdep_reviewreport.ashx";
	public final static String					VIP_RDC_REVIEW_DELETE_PATH						= "rdc/sso/mobdep_reviewdelete.ashx";
	
	/**
	 * Values for registrationStatus, where -1 stands for a status not yet known.
	 */
	public final static int						VIP_REGSTATUS_UNKNOWN							= -1;
	public final static int						VIP_REGSTATUS_DISABLED							= 0;
	public final static int						VIP_REGSTATUS_REGISTERED						= 1;
	public final static int						VIP_REGSTATUS_PENDING							= 2;
	public final static int						VIP_REGSTATUS_UNREGISTERED						= 3;
	
	public String								routing											= null;
	
	public String								requestor										= null;
	
	public String								userName										= "Joe User";
	
	public String								userEmail										= "sample.user@mail.example";
	
	public double								depositLimit									= 5000.00;
	
	public int									registrationStatus								= VIP_REGSTATUS_REGISTERED;
	
	public String								htmlContent										= null;
	
	public DepositAccount						account;
	public boolean								allowDepositsExceedingLimit;
	public final ArrayList<DepositHistory>		depositHistory;
	public int									heldForReviewDepositCount;
	
	public short								endorsementThreshold;
	public String								visionApiUrl;
	public String								visionApiKey;
	public ArrayList<String>					endorsements;
	
	public ImageProcessing.IURearEndorsement	iuRearEndorsement;
	
	public boolean								testMode;
	
	public DepositItem							item;
	
	public long									depositId;
	public String								depositDisposition;
	public String								depositDispositionMessage;
	
	/**
	 * Maps a result key to the code string for the front side; only the front holds the Usability
	 * keys, which DepositImage counts as warnings.
	 */
	public final HashMap<String, String>		dictErrorsFront;
	
	/**
	 * Back-side map: it lacks the Usability keys and adds KeyValidation, RearEndorsement and
	 * OutOfScale.
	 */
	public final HashMap<String, String>		dictErrorsBack;
	
	
	public boolean								debugMode;
	
	public StringBuilder						debugString;
	
	/**
	 * Shared monitor: DepositImage locks it when setting or clearing imageRect and results, and
	 * clearHistory locks it when emptying the history.
	 */
	public static final Object					LOCK											= new Object();
	
	/**
	 * Returns the single holder-created instance; the first call runs the constructor, which needs
	 * VIPApplication's context to be ready.
	 */
	public static DepositModel sharedInstance()
	{
		return DepositModelHolder.model;
	}
	
	/**
	 * The JVM initializes this holder only on first access to model, so construction is lazy and
	 * happens once even with concurrent callers.
	 */
	private static class DepositModelHolder
	{
		public static DepositModel model = new DepositModel();
	}
	
	/**
	 * Public, so extra instances can be built besides the shared one; each construction appends
	 * another sample account to the static DepositAccount list and reselects index 0.
	 */
	public DepositModel()
	{
		super();

		// Sample account registered in the shared list; the model's own account field is left unset
		final DepositAccount account = new DepositAccount();

		account.name = "Primary Checking";
		account.member = "123456";
		account.account = "123456-01";
		account.session = null;
		account.timestamp = 0;
		account.accountType = 1;
		account.MAC = null;
		account.profile = null;

		DepositAccount.getDepositAccounts().add(account);

		// Selecting index 0 makes DepositAccount.getSelected usable right away.
		DepositAccount.selectAccount(0);
		
		this.endorsementThreshold = 100;
		this.visionApiUrl = null;
		this.visionApiKey = null;
		this.endorsements = new ArrayList<String>();
		this.iuRearEndorsement = ImageProcessing.IURearEndorsement.VIP_ENDORSEMENT_TEST_NOT_TESTED;
		
		this.testMode = true;
		
		this.item = new DepositItem();
		
		this.depositId = 0;
		this.depositDisposition = null;
		this.depositDispositionMessage = null;
		
		this.dictErrorsFront = new HashMap<String, String>();
		
		this.dictErrorsFront.put("OutOfMemory", "OutOfMemory");
		this.dictErrorsFront.put("SystemError", "SystemError");
		this.dictErrorsFront.put("ConnectionError", "ConnectionError");
		this.dictErrorsFront.put("FramingError", "FramingError");
		this.dictErrorsFront.put("FoldedCorners", "FoldedCorners");
		this.dictErrorsFront.put("TooDark", "TooDark");
		this.dictErrorsFront.put("TooLight", "TooLight");
		this.dictErrorsFront.put("BelowMinSize", "BelowMinSize");
		this.dictErrorsFront.put("AboveMaxSize", "AboveMaxSize");
		this.dictErrorsFront.put("UndersizedImage", "UndersizedImage");
		this.dictErrorsFront.put("OversizedImage", "OversizedImage");
		this.dictErrorsFront.put("SpotNoise", "SpotNoise");
		this.dictErrorsFront.put("CropError", "CropError");
		this.dictErrorsFront.put("OutOfFocus", "OutOfFocus");
		// MICRLocate is the one front key whose value differs from the key.
		this.dictErrorsFront.put("MICRLocate", "FrontMICRLocate");
		
		this.dictErrorsFront.put("DupSuspectUsability", "DupSuspectUsability");
		this.dictErrorsFront.put("DateUsability", "DateUsability");
		this.dictErrorsFront.put("SignatureUsability", "SignatureUsability");
		this.dictErrorsFront.put("PayeeUsability", "PayeeUsability");
		this.dictErrorsFront.put("PayorUsability", "PayorUsability");
		this.dictErrorsFront.put("MICRUsability", "MICRUsability");
		
		this.dictErrorsBack = new HashMap<String, String>();
		
		this.dictErrorsBack.put("OutOfMemory", "OutOfMemory");
		this.dictErrorsBack.put("SystemError", "SystemError");
		this.dictErrorsBack.put("ConnectionError", "ConnectionError");
		this.dictErrorsBack.put("KeyValidation", "KeyValidation");
		this.dictErrorsBack.put("FramingError", "FramingError");
		this.dictErrorsBack.put("FoldedCorners", "FoldedCorners");
		this.dictErrorsBack.put("TooDark", "TooDark");
		this.dictErrorsBack.put("TooLight", "TooLight");
		this.dictErrorsBack.put("BelowMinSize", "BelowMinSize");
		this.dictErrorsBack.put("AboveMaxSize", "AboveMaxSize");
		this.dictErrorsBack.put("UndersizedImage", "UndersizedImage");
		this.dictErrorsBack.put("OversizedImage", "OversizedImage");
		this.dictErrorsBack.put("SpotNoise", "SpotNoise");
		this.dictErrorsBack.put("CropError", "CropError");
		this.dictErrorsBack.put("OutOfFocus", "OutOfFocus");
		// As on the front, MICRLocate is the one renamed key, here mapped to its back-side code.
		this.dictErrorsBack.put("MICRLocate", "BackMICRLocate");
		this.dictErrorsBack.put("RearEndorsement", "RearEndorsement");
		this.dictErrorsBack.put("OutOfScale", "OutOfScale");
		
		this.depositHistory = new ArrayList<DepositHistory>();
		
		this.heldForReviewDepositCount = 0;
		
		// Set to false first, then overwritten by the stored preference, whose default is also
		// false, so a missing key leaves it false.
		this.allowDepositsExceedingLimit = false;

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(VIPApplication.getAppContext());
		this.allowDepositsExceedingLimit = sharedPreferences.getBoolean("settings.deposit.allowExceedingLimit", false);

		// The debug flag also comes from preferences; debugString is left null here.
		this.debugMode = sharedPreferences.getBoolean("settings.debug", false);
	}
		
	/**
	 * Holding LOCK keeps the list and the held-for-review count from being seen half-cleared by
	 * other code that locks it; exceptions are printed rather than thrown.
	 */
	public void clearHistory()
	{
		try
		{
			synchronized (LOCK)
			{
				this.depositHistory.clear();
				
				this.heldForReviewDepositCount = 0;
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
