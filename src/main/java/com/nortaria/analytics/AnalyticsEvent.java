/*
 * Collects the string names the app's analytics code passes around: event names, parameter keys
 * attached to events, and action strings grouped as intent filters. Every member is a public
 * static final String holding a literal, so each is a compile-time constant that Java copies into
 * any class reading it, and a changed value only takes effect in callers once they are recompiled.
 * The values follow no single casing scheme: snake_case, camelCase and PascalCase all appear. Each
 * value must therefore be copied exactly rather than derived from its constant name.
 */
package com.nortaria.analytics;

/**
 * Names of analytics events and their parameters.
 */
public class AnalyticsEvent
{
    /**
     * The value differs from the constant name, and receivers only ever see the string, so match
     * on the value and not the name.
     */
    public static final String NAVIGATION_CLICK = "navigation_sidebar";
    public static final String ACTIONABLE_ALERT_CLICK = "actionable_alert_click";
    public static final String EDUCATIONAL_MATERIALS_CLICK = "educational_materials_click";
    /**
     * As with NAVIGATION_CLICK, the reported string does not echo the constant name.
     */
    public static final String ACTIONBAR_TOP_CLICK = "top_navigation";
    public static final String PROXIMAL_ACTIVITY_CLICK = "proximal_activity_click";
    public static final String TRANSACTION_DETAILS = "transaction_details";
    public static final String TRANSACTION_FILTERS_SHOWN = "transaction_filters_shown";
    public static final String TRANSACTION_FILTERS_CHANGED = "transaction_filters_changed";

    public static final String TRANSFERS = "transfers";
    public static final String MY_ACCOUNTS = "my_accounts";
    public static final String AGGREGATED_ACCOUNTS_ADD = "aggregated_accounts_add";
    public static final String AGGREGATED_ACCOUNTS_VIEW_ERROR = "aggregated_accounts_view_error";
    public static final String AGGREGATED_ACCOUNTS_ERROR_REFRESH = "aggregated_accounts_error_refresh";
    public static final String AGGREGATED_ACCOUNTS_ERROR_EDIT = "aggregated_accounts_error_edit";
    public static final String AGGREGATED_ACCOUNTS_ERROR_DISMISS = "aggregated_accounts_error_dismiss";
    public static final String TRANSACTION_SEARCH = "transaction_search";
    public static final String SELECT_ACCOUNT = "select_account";
    /**
     * Holds the same string as SELECTED_ACCOUNT below, so an event logged through either constant
     * arrives with an identical name and cannot be told apart by value.
     */
    public static final String RESELECTED_ACCOUNT = "selected_account";
    public static final String TRANSACTION_SWITCH_ACCOUNT = "transaction_switch_account";
    public static final String TRANSACTION_LIST = "transaction_list";
    public static final String ACCOUNT_ACTIONS = "account_actions";

    public static final String ITEM_CATEGORY = "item_category";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_LOCATION_ID = "item_location_id";
    public static final String QUANTITY = "quantity";
    /**
     * The login and logout values carry a user_ prefix that the constant names lack.
     */
    public static final String LOGIN_SUCCESS = "user_login";
    public static final String LOGOUT = "user_logout";
    public static final String SELECTED_ACCOUNT = "selected_account";

    /* RDC Events */
    public static final String RDC_MAKE_DEPOSIT = "rdc_make_deposit";
    public static final String RDC_NOTICE = "rdc_notice";
    public static final String RDC_ENTER_AMOUNT_OVER_DAILY_LIMIT = "rdc_enter_amount_over_daily_limit";
    public static final String RDC_HISTORY = "rdc_history";
    public static final String RDC_NO_ACCESS = "rdc_no_access";
    public static final String RDC_CAPTURE_BACK_IMAGE = "rdc_capture_back_image";
    public static final String RDC_CAPTURE_FRONT_IMAGE = "rdc_capture_front_image";
    public static final String RDC_SUBMIT_DEPOSIT = "rdc_submit_deposit";

    /* Disclosure Events */
    public static final String DISCLOSURE = "disclosure";
    public static final String DISCLOSURE_ACCEPT = "disclosure_accept";
    public static final String DISCLOSURE_DECLINE = "disclosure_decline";

    /** AFX transactional events to be tracked */
    public static final String AFX_TOKEN_GENERATION = "token_generation";
    public static final String AFX_TOKEN_REFRESH = "token_refresh";

    /** AFX Status Code Params */
    public static final String AFX_STATUS_CODE_PARAM_NAME = "status_code";
    public static final String AFX_STATUS_ERROR_PARAM_NAME = "error";
    public static final String AFX_STATUS_ERROR_DESCRIPTION_PARAM_NAME = "error_description";
    public static final String AGGREGATED_ACCOUNTS_STATUS_CODE_PARAM_NAME = "statusCode";

    /* Interstitial events */
    public static final String NATIVE_CONTENT_INTERSTITIAL = "content_interstitial";
    public static final String NATIVE_CONTENT_PATH_PARAM_NAME = "path";
    public static final String NATIVE_CONTENT_INTERACTION_PARAM_NAME = "interaction";
    public static final String NATIVE_CONTENT_HEADER_MESSAGE = "content_headermessage";

    /* Login events */
    public static final String PASSWORD_LOGIN = "PasswordLogin";
    public static final String BIOMETRIC_LOGIN = "BiometricLogin";
    public static final String FINGERPRINT_AUTH = "fingerprint_auth";
    public static final String PIN_SETUP = "login_pin_setup";
    public static final String PIN_LOGIN = "pin_login";

    public static final String DASHBOARD_VIEW_CHANGED = "dashboard_view_changed";
    public static final String ACCOUNT_VIEW_CHANGED = "account_view_changed";

    /* Snapshot events */
    public static final String SNAPSHOT_ACCOUNTS_PRESENT = "snapshotAccountsPresent";
    public static final String SNAPSHOT_ACCOUNTS_COLLAPSED = "snapshotAccountCollapsed";
    public static final String SNAPSHOT_ACCOUNTS_EXPANDED = "snapshotAccountExpanded";
    public static final String SNAPSHOT_LOGIN_TAPPED = "snapshotLoginTapped";
    public static final String SNAPSHOT_VIEW_TRANSACTIONS_DEEP_LINK = "snapshotViewTransactionsDeepLink";
    public static final String SNAPSHOT_CLOSE_TAPPED = "snapshotCloseTapped";

    /* QuickBillPay widget events */
    public static final String QUICK_BILL_PAY_CREATE_PAYEE_PARAM_NAME = "createPayee";
    public static final String QUICK_BILL_PAY_FULL_BILL_PAY_WIDGET = "full_billpay_widget";
    /**
     * Sits in the widget group, but its value carries no widget prefix.
     */
    public static final String CONTENT_TYPE = "content_type";

    /* Intent filters */
    public static final String APPTENTIVE_EVENT = "apptentive_event";
    public static final String UA_EVENT = "urbanairship_event";
    public static final String NORTARIA_EVENT = "ak_event";
    /**
     * These dotted values use a prefix other than the com.nortaria package, so anything matching
     * them must use these exact strings.
     */
    public static final String NORTARIA_ANALYTICS_INTENT = "zennolor.analytics.intent";
    public static final String NORTARIA_ANALYTICS_ACTIVITY_NAME_INTENT = "zennolor.analytics.activityintent";

    public static final String PERMISSIONS_LOCATION_RESPONSE = "location_permissions_response";
    public static final String PERMISSIONS_CAMERA_RESPONSE = "camera_permissions_response";
}
