/*
 * Persists the app's session, server address, token, language and UI flag values in the default
 * SharedPreferences of the held Context, through typed getter and setter pairs that each map to
 * one fixed key. Every public accessor goes through a private put or get helper that fetches the
 * preferences anew via getPrefs, and every write uses apply. A read that finds no stored value
 * falls back to that accessor's default: an empty string, -1, false, true for two flags, or an
 * empty set. Constructing an instance also converts a stored PIN into the authorized flag.
 */
package net.brivorix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class PrefUtil {
    /**
     * Every read and write goes through this context in getPrefs, and it is kept for the life of
     * the instance.
     */
    private Context cxt;
    /**
     * These key strings are the names saved on disk, so changing one makes values saved under the
     * old name unreadable through its accessor.
     */
    private static final String USER_PIN = "user_pin";
    private static final String IS_AUTHORIZED = "is_authorized";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR_ID = "user_avatar_id";
    private static final String USER_HYBRID_ID = "user_hybrid_id";
    private static final String USER_ID = "user_id";
    private static final String NETWORK_BASE_URL = "network_base_url";
    private static final String AUTH_BASE_URL = "auth_base_url";
    private static final String WEB_HOST_URL = "web_host_url";
    private static final String WEB_DOMEN = "web_domen";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String LAST_SYNC_DATETIME = "last_sync_datetime";
    private static final String CURRENT_CULTURE = "current_culture";
    private static final String NEED_UPDATE_CURRENT_CULTURE = "need_update_current_culture";
    /**
     * The stored key string differs from the constant's name; only the string value has to stay
     * the same for saved data to be found.
     */
    private static final String NEED_UPDATE_CURRENT_CULTURE_ON_SETTINGS = "need_update_current_culture_settings";
    private static final String WEBVIEW_LOGGED = "webview_logged";
    private static final String SSO_LINK = "sso_link";
    private static final String PRIVACY_STORE_USER_ID = "privacy_store_user_id";
    private static final String PUSH_REG_ID = "push_registration_id";
    private static final String PUSH_FCM_TOKEN = "push_fcm_token";
    private static final String ROLE_PARENT = "role_parent";
    private static final String PUPIL_HAS_NOTIFICATIONS = "pupil_has_notifications";
    private static final String NOT_SHOW_GOOGLE_SERVICES_SCREEN = "not_show_google_services_screen";
    /**
     * Unlike the keys above, these are upper case; lookups are case-sensitive, so they must be
     * used exactly as written.
     */
    private static final String WEB_LOGIN_URL_LOCALE = "WEB_LOGIN_URL_LOCALE";
    private static final String SIGNED_IN_USERS = "SIGNED_IN_USERS";
    private static final String SHOW_NEW_LOGIN_PROCESS_INFO = "SHOW_NEW_LOGIN_PROCESS_INFO";

    /**
     * Runs on every construction: a non-empty stored PIN is turned into the authorized flag and
     * then cleared, so each stored PIN is converted only once, and with no PIN saved nothing
     * changes.
     */
    public PrefUtil(Context cxt){
        // Must be assigned before getPin below, because every accessor reads the preferences
        // through this context.
        this.cxt = cxt;
        String pin = getPin();
        if(!pin.isEmpty()){
            setAuthorized(true);
            // Clearing stores an empty string rather than removing the key; getPin returns an
            // empty string in both cases.
            setPin("");
        }
    }

    public String getNetworkBaseUrl(){
        return getString(NETWORK_BASE_URL, "");
    }

    public void setNetworkBaseUrl(String url){
        putString(NETWORK_BASE_URL, url);
    }

    public String getAuthBaseUrl(){
        return getString(AUTH_BASE_URL, "");
    }

    public void setAuthBaseUrl(String url){
        putString(AUTH_BASE_URL, url);
    }

    public String getWebHostUrl(){
        return getString(WEB_HOST_URL, "");
    }

    public void setWebHostUrl(String url){
        putString(WEB_HOST_URL, url);
    }

    public String getWebDomen(){
        return getString(WEB_DOMEN, "");
    }

    public void setWebDomen(String domen){
        putString(WEB_DOMEN, domen);
    }

    public String getAccessToken(){
        return getString(ACCESS_TOKEN, "");
    }

    /**
     * Stored as a plain preference string; passing null removes the key, after which
     * getAccessToken returns an empty string.
     */
    public void setAccessToken(String token){
        putString(ACCESS_TOKEN, token);
    }

    public String getRefreshToken(){
        return getString(REFRESH_TOKEN, "");
    }

    public void setRefreshToken(String token){
        putString(REFRESH_TOKEN, token);
    }

    public void setLastSyncDatetime(String datetime) {
        putString(LAST_SYNC_DATETIME, datetime);
    }

    public String getLastSyncDatetime() {
        return getString(LAST_SYNC_DATETIME, "");
    }

    public void setCurrentCulture(String culture) {
        putString(CURRENT_CULTURE, culture);
    }

    public String getCurrentCulture() {
        return getString(CURRENT_CULTURE, "");
    }

    public void setNeedUpdateLanguage(boolean value){
        putBoolean(NEED_UPDATE_CURRENT_CULTURE, value);
    }

    public boolean isNeedUpdateLanguage(){
        return getBoolean(NEED_UPDATE_CURRENT_CULTURE, false);
    }

    public void setNeedUpdateLanguageForSettings(boolean value){
        putBoolean(NEED_UPDATE_CURRENT_CULTURE_ON_SETTINGS, value);
    }

    public boolean isNeedUpdateLanguageForSettings(){
        return getBoolean(NEED_UPDATE_CURRENT_CULTURE_ON_SETTINGS, false);
    }

    public void setPin(String pin){
        putString(USER_PIN, pin);
    }

    public String getPin(){
        return getString(USER_PIN, "");
    }

    public void setAuthorized(boolean isAuthorized){
        putBoolean(IS_AUTHORIZED, isAuthorized);
    }

    public boolean isAuthorized(){
        return getBoolean(IS_AUTHORIZED, false);
    }

    public void setUserName(String userName){
        putString(USER_NAME, userName);
    }

    public String getUserName(){
        return getString(USER_NAME, "");
    }

    public void setUserAvatarId(int imageId){
        putInt(USER_AVATAR_ID, imageId);
    }

    /**
     * -1 is returned when no avatar id has been saved.
     */
    public int getUserAvatarId(){
        return getInt(USER_AVATAR_ID, -1);
    }

    public void setUserId(int userId){
        putInt(USER_ID, userId);
    }

    /**
     * Uses the same -1 result as the avatar id when no user id has been saved.
     */
    public int getUserId(){
        return getInt(USER_ID, -1);
    }

    public void setUserHybridId(String userHybridId){
        putString(USER_HYBRID_ID, userHybridId);
    }

    public String getUserHybridId(){
        return getString(USER_HYBRID_ID, "");
    }

    public void setLoggedInWebView(boolean isLogged) {
        putBoolean(WEBVIEW_LOGGED, isLogged);
    }

    public boolean isLoggedInWebView() {
        return getBoolean(WEBVIEW_LOGGED, false);
    }

    public void setSsoLink(String ssoLink) {
        putString(SSO_LINK, ssoLink);
    }

    public String getSsoLink() {
        return getString(SSO_LINK, "");
    }

    public void setPrivacyStoreUserId(boolean enable) {
        putBoolean(PRIVACY_STORE_USER_ID, enable);
    }

    public boolean isPrivacyStoreUserId() {
        return getBoolean(PRIVACY_STORE_USER_ID, false);
    }

    public void setFCMRegId(String regId) {
        putString(PUSH_REG_ID, regId);
    }

    public String getFCMRegId() {
        return getString(PUSH_REG_ID, "");
    }

    public void setFCMToken(String token) {
        putString(PUSH_FCM_TOKEN, token);
    }

    public String getFCMToken() {
        return getString(PUSH_FCM_TOKEN, "");
    }

    public void setIsParentUser(boolean isParentUser) {
        putBoolean(ROLE_PARENT, isParentUser);
    }

    public boolean isParentUser() {
        return getBoolean(ROLE_PARENT, false);
    }

    public void setPupilHasNotifications(boolean hasNotifications) {
        putBoolean(PUPIL_HAS_NOTIFICATIONS, hasNotifications);
    }

    /**
     * Defaults to true, unlike most flags here, so the pupil is reported as having notifications
     * until false is stored.
     */
    public boolean isPupilHasNotifications() {
        return getBoolean(PUPIL_HAS_NOTIFICATIONS, true);
    }

    public void setNotShowGoogleServicesScreen(boolean notShow) {
        putBoolean(NOT_SHOW_GOOGLE_SERVICES_SCREEN, notShow);
    }

    public boolean isNotShowGoogleServicesScreen() {
        return getBoolean(NOT_SHOW_GOOGLE_SERVICES_SCREEN, false);
    }

    public void setWebLoginUrlLocale(String url) {
        putString(WEB_LOGIN_URL_LOCALE, url);
    }

    public String getWebLoginUrlLocale() {
        return getString(WEB_LOGIN_URL_LOCALE, "");
    }

    public void setSignedInUsers(Set<String> signedInUsers) {
        putStringSet(SIGNED_IN_USERS, signedInUsers);
    }

    public Set<String> getSignedInUsers() {
        // A new empty LinkedHashSet is built on every call but returned only when nothing is
        // stored; otherwise the set held by the preferences is returned.
        return getStringSet(SIGNED_IN_USERS, new LinkedHashSet<String>());
    }

    public void setShowNewLoginProcessInfo(boolean show) {
        putBoolean(SHOW_NEW_LOGIN_PROCESS_INFO, show);
    }

    /**
     * Defaults to true, so the info counts as shown until false is stored.
     */
    public boolean showNewLoginProcessInfo() {
        return getBoolean(SHOW_NEW_LOGIN_PROCESS_INFO, true);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * in the same process right after sees the new value.
     */
    private void putBoolean(String key, boolean value){
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def){
        return getPrefs().getBoolean(key, def);
    }

    private void putInt(String key, int value){
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * The second parameter is the fallback returned when the key is absent, not a value to store.
     */
    private int getInt(String key, int value){
        return getPrefs().getInt(key, value);
    }

    private void putString(String key, String value){
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Returns the fallback when the key is absent; if the key holds a value of another type, the
     * underlying call throws ClassCastException.
     */
    private String getString(String key, String value){
        return getPrefs().getString(key, value);
    }

    private void putStringSet(String key, Set<String> value){
        getPrefs().edit().putStringSet(key, value).apply();
    }

    private Set<String> getStringSet(String key, Set<String> value){
        return getPrefs().getStringSet(key, value);
    }

    /**
     * Looked up on each call rather than cached; the platform keeps one shared instance per
     * preferences file, so every lookup sees the same data.
     */
    private SharedPreferences getPrefs(){
        return PreferenceManager.getDefaultSharedPreferences(cxt);
    }
}
