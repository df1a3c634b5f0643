/*
 * Gathers the shared string keys and integer codes used for intents, activity results, menu items
 * and preferences across the deposit capture screens, so whoever writes a key and whoever reads it
 * use the same value.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi;

public class VIPConstants
{
    //Log constants
    public static final String VIP_LOG_TITLE = "VIPSample";
    /**
     * Intent action and extra names; sender and receiver must use the same constant, as
     * CameraInstructionActivity does when it reads the isFront extra.
     */
    public static final String VIP_INTENT_DEPOSIT_IMAGE = "com.vertifi.deposit.image";
    public static final String VIP_INTENT_EXTRA_DEPOSIT_OVERLAY_TITLE = "com.vertifi.deposit.overlay.title";
    public static final String VIP_INTENT_EXTRA_DEPOSIT_ISFRONT = "com.vertifi.deposit.isFront";
    public static final String VIP_INTENT_EXTRA_DEPOSIT_IMAGE_COLOR = "com.vertifi.deposit.image.color";
    public static final String VIP_INTENT_EXTRA_DEPOSIT_IMAGE_BW = "com.vertifi.deposit.image.bw";
    public static final String VIP_INTENT_ACTION_DEPOSIT_REGQUERY = "com.vertifi.deposit.RegQueryComplete";

    /**
     * Result that CameraInstructionActivity sets when Continue is pressed; every other way out
     * leaves its result at 0.
     */
    public static final int VIP_PICTURE_TAKEN_RESULT_CODE = 1;
    /**
     * Menu item ids, numbered consecutively from 1000 to 1006.
     */
    public static final int VIP_MENU_REFRESH = 1000;
    public static final int VIP_MENU_REPORT = 1001;
    public static final int VIP_MENU_DELETE = 1002;
    public static final int VIP_MENU_INFO = 1003;
    public static final int VIP_MENU_ACCEPT = 1004;
    public static final int VIP_MENU_CLOSE = 1005;
    public static final int VIP_MENU_SETTINGS = 1006;

    public static final String VIP_PREFERENCE_ACCOUNT_ENUMERATION_PASSWORD = "settings.accounts.password";

    /**
     * CameraInstructionActivity reads the two show-instruction keys with a default of true and
     * stores false under the current side's key when its do-not-show box is ticked.
     */
    public static final String VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION = "settings.deposit.showFrontInstruction";
    public static final String VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION = "settings.deposit.showBackInstruction";
    public static final String VIP_PREFERENCE_SHOW_COLOR_IMAGES = "settings.deposit.showColor";
    public static final String VIP_PREFERENCE_CAMERA_MODE = "settings.deposit.cameraMode";
    public static final String VIP_PREFERENCE_DEBUG = "settings.debug";
    public static final String VIP_PREFERENCE_APP_THEME = "settings.app.theme";

    public static final String VIP_PREFERENCE_ALLOW_DEPOSITS_EXCEEDING_LIMIT = "settings.deposit.allowExceedingLimit";
}
