/*
 * Fixed catalogue of info screens, each bundling the resources and switches that
 * InfoScreenActivity reads in onCreate, plus the request code it is launched with. Constructor
 * arguments run title, message, icon, button text, close allowed, not-now allowed, request code,
 * don't-show-again allowed, show icon. For example, SETUP_SUCCESSFUL passes true, true, so both
 * the close and not-now controls appear, and it launches under 1002.
 */
package net.brivorix.android.ui.info;

import net.brivorix.android.R;

/**
 * Used in {@link net.brivorix.android.ui.info.InfoScreenActivity}
 */
public enum InfoScreenType {
    /**
     * NO_CONNECTION and NO_WEB_CONNECTION share every resource and differ only in request code,
     * 1000 versus 1006, so results for the two come back under different request codes.
     */
    NO_CONNECTION(R.string.noConnectionTitle, R.string.comNoInternetConnection,
            R.drawable.ic_internet_signal_antenna, R.string.comRetry, false, false, 1000, false, true),

    SOMETHING_WRONG(R.string.genericErrorTitle, R.string.genericErrorMessage,
            R.drawable.ic_oops, R.string.comRetry, true, false, 1001, false, true),

    SETUP_SUCCESSFUL(R.string.appSetupSuccessfulTitle, R.string.appSetupSuccessfulMessage,
            R.drawable.ic_like, R.string.comSystemSettings, true, true, 1002, false, true),

    ACCESS_CAMERA(R.string.accCameraAccessTitle, R.string.accCameraAccessContent1,
            R.drawable.ic_photo_camera, R.string.comAllowAccess, true, true, 1005, false, true),

    NO_WEB_CONNECTION(R.string.noConnectionTitle, R.string.comNoInternetConnection,
            R.drawable.ic_internet_signal_antenna, R.string.comRetry, false, false, 1006, false, true),

    NO_GOOGLE_SERVICES(R.string.genericErrorTitle, R.string.AppGoogleServicesDisabled,
            R.drawable.ic_oops, R.string.comContinue, false, false, 1007, false, true),

    /**
     * Identical to NO_GOOGLE_SERVICES, including request code 1007, except that
     * isDontShowAgainEnabled is true; only the checkbox separates the two, and a caller cannot
     * tell them apart by request code alone.
     */
    NO_GOOGLE_SERVICES_WITH_NO_AGAIN(R.string.genericErrorTitle, R.string.AppGoogleServicesDisabled,
            R.drawable.ic_oops, R.string.comContinue, false, false, 1007, true, true),

    /**
     * The only type with showIcon false, so its icon container is hidden; it uses one string for
     * both title and message.
     */
    NEW_LOGIN_PROCESS(R.string.loginAutomaticLoginWarning, R.string.loginAutomaticLoginWarning,
            R.drawable.ic_oops, R.string.loginButton, false, false, 1008, false, false);

    private final int title;
    private final int message;
    private final int icon;
    private final int btnText;
    private final boolean isCloseEnabled;
    private final boolean isNotNowEnabled;
    /**
     * Passed to startActivityForResult, so it is the value the caller sees in onActivityResult.
     */
    private final int requestCode;
    private final boolean isDontShowAgainEnabled;
    private final boolean showIcon;

    InfoScreenType(int title, int message, int icon, int buttonText, boolean isCloseEnabled,
                   boolean isNotNowEnabled, int requestCode, boolean isDontShowAgainEnabled, boolean showIcon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.btnText = buttonText;
        this.isCloseEnabled = isCloseEnabled;
        this.isNotNowEnabled = isNotNowEnabled;
        this.isDontShowAgainEnabled = isDontShowAgainEnabled;
        this.showIcon = showIcon;

        this.requestCode = requestCode;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public int getIcon() {
        return icon;
    }

    public int getBtnText() {
        return btnText;
    }

    public boolean isCloseEnabled() {
        return isCloseEnabled;
    }

    public boolean isNotNowEnabled() {
        return isNotNowEnabled;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isDontShowAgainEnabled() {
        return isDontShowAgainEnabled;
    }

    public boolean isShowIcon() {
        return showIcon;
    }
}
