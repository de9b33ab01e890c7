/*
 * Builds and holds the Retrofit services the app uses for the auth server and the data server,
 * whose base URLs come from stored preferences. It also keeps a fixed release server that serves
 * as a fallback for languages and translations. A service keeps the URL it was built with, so
 * updateApiURLs must be called again after the stored URLs change. Most calls first check that
 * their service exists and otherwise return null or do nothing, so a missing URL never throws here
 * but also never invokes the callback. A separate downloader client attaches the stored bearer
 * token, an app version header and the web host's cookie to its requests.
 */
package net.brivorix.android.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.BuildConfig;
import net.brivorix.android.net.api.AuthAPI;
import net.brivorix.android.net.api.NetworkAPI;
import net.brivorix.android.net.model.AuthToken;
import net.brivorix.android.net.model.Language;
import net.brivorix.android.net.model.Translations;
import net.brivorix.android.net.model.account.AccountData;
import net.brivorix.android.net.model.account.AvatarData;
import net.brivorix.android.push.model.PushRegistrationData;
import net.brivorix.android.utils.PrefUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import timber.log.Timber;

public class NetworkAPIManager {

    /**
     * Not final, but createAPIs reads it only once, so changing it after construction does not
     * affect the release service.
     */
    public static String RELEASE_NETWORK_HOST_URL = "https://api-im.brivorix.net";

    /**
     * Config data
     */
    public static final boolean isSandboxed = false;

    /**
     * Sent as redirect_uri on the authorize and token requests, so both requests must use the same
     * value for this client.
     */
    public static final String oAuthCallbackUrl = "BrivorixNotification://oauth2Callback";
    public static final String oAuthClientId = "notificationapp";
    /**
     * Sent as the client secret on the token and refresh requests.
     */
    public static final String oAuthSecret = "NONE";
    public static final String tokenGrantType = "authorization_code";
    public static final String refreshTokenGrantType = "refresh_token";
    public static final String oAuthScope = "IM2-API-NOTIFICATION";
    public static final String devicePlatform = "Android";

    /**
     * Includes its trailing space; each authenticated call prepends it to a raw access token.
     */
    public static final String BEARER = "Bearer ";
    public static final String codeHeaderKey = "Location";

    /**
     * Dagger injections
     */
    @Inject
    protected PrefUtil mPrefUtil;

    /**
     * All Retrofit services here are built on mClientWaiting; mClientDownloader is the only client
     * this class builds itself.
     */
    private OkHttpClient mClient, mClientWaiting, mClientDownloader;
    private ObjectMapper mObjectMapper;

    /**
     * The release pair is fixed to the release host; the other services stay null until their base
     * URL is present in preferences.
     */
    private Retrofit mAuthRetrofit, mNetworkRetrofit, mNetworkRetrofitRelease;
    private AuthAPI mAuthAPI;
    private NetworkAPI mNetworkAPI, mNetworkAPIRelease;

    /**
     * Injection must come first, because createAPIs reads mPrefUtil and would otherwise throw
     * NullPointerException.
     */
    public NetworkAPIManager(OkHttpClient client, OkHttpClient clientWaiting, ObjectMapper objectMapper) {
        App.getAppComponent().inject(this);
        mClient = client;
        mClientWaiting = clientWaiting;
        mObjectMapper = objectMapper;

        mClientDownloader = createDownloaderClient();

        createAPIs();
    }

    private OkHttpClient createDownloaderClient() {
        // Headers carry the bearer token and session cookie, so they are not logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, with no headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Redirects are followed for downloads, and because logging is added after the header
        // interceptor, it sees the request with its headers already attached.
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Token and cookie are read on every request, so fresh values apply without
                // rebuilding the client. Until the web host has a session cookie, none is sent.
                Request.Builder request = chain.request().newBuilder()
                        .addHeader("Authorization", getAuthority())
                        .addHeader("X-IMHomeApp-Version", "Android_V_" + BuildConfig.VERSION_NAME);
                String cookie = CookieManager.getInstance().getCookie(getWebHostUrl());
                if (cookie != null)
                    request.addHeader("Cookie", cookie);
                return chain.proceed(request.build());
            }
        }).addInterceptor(logging).build();
    }

    /**
     * The release service is built unconditionally, so languages and translations can be fetched
     * before any server URL is stored.
     */
    private void createAPIs() {
        updateApiURLs();

        mNetworkRetrofitRelease = new Retrofit.Builder()
                .baseUrl(RELEASE_NETWORK_HOST_URL)
                .client(mClientWaiting)
                .addConverterFactory(JacksonConverterFactory.create(mObjectMapper))
                .build();

        mNetworkAPIRelease = mNetworkRetrofitRelease.create(NetworkAPI.class);
    }

    /**
     * Replaces both the Retrofit instance and the service; calls already made on the old service
     * keep their own host. Retrofit rejects a base URL whose path does not end in a slash by
     * throwing IllegalArgumentException, which propagates through updateApiURLs.
     */
    private void createAuthAPI(String BASE_URL){
        Log.i("!!!", "Auth API created on: " + BASE_URL);
        Timber.i("Auth API created on: %s", BASE_URL);

        mAuthRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mClientWaiting)
                .addConverterFactory(JacksonConverterFactory.create(mObjectMapper))
                .build();
        mAuthAPI = mAuthRetrofit.create(AuthAPI.class);
    }

    private void createNetworkAPI(String BASE_URL) {
        Log.i("!!!", "Network API created on: " + BASE_URL);
        Timber.i("Network API created on: %s", BASE_URL);

        mNetworkRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mClientWaiting)
                .addConverterFactory(JacksonConverterFactory.create(mObjectMapper))
                .build();

        mNetworkAPI = mNetworkRetrofit.create(NetworkAPI.class);
    }

    /**
     * Returns the shared downloader client and builds it only if it is absent.
     */
    public OkHttpClient getClientDownloader() {
        if(mClientDownloader == null){
            mClientDownloader = createDownloaderClient();
        }
        return mClientDownloader;
    }

    /**
     * Each service is rebuilt only when its URL is non-empty; an empty URL leaves any earlier
     * service in place instead of clearing it, so calls keep going to the old host.
     */
    public void updateApiURLs(){
        if(!TextUtils.isEmpty(mPrefUtil.getAuthBaseUrl())){
            createAuthAPI(mPrefUtil.getAuthBaseUrl());
        } else {
            Log.i("!!!", "Auth API is empty");
            Timber.i("Auth API is empty");
        }

        if(!TextUtils.isEmpty(mPrefUtil.getNetworkBaseUrl())){
            createNetworkAPI(mPrefUtil.getNetworkBaseUrl());
        } else {
            Log.i("!!!", "Network API is empty");
            Timber.i("Network API is empty");
        }
    }

    /**
     * Stores the URL and, separately, its host part alone, without scheme, port or path; a string
     * with no scheme has no host, so getHost gives null and that null is passed on.
     */
    public void updateWebHostURL(String newWebHostUrl){
        mPrefUtil.setWebHostUrl(newWebHostUrl);

        String domen = Uri.parse(newWebHostUrl).getHost();
        mPrefUtil.setWebDomen(domen);

        Log.i("!!!", "WEB_HOST_URL: " + newWebHostUrl + ", DOMEN: " + domen);
        Timber.i("!!! WEB_HOST_URL: " + newWebHostUrl + ", DOMEN: " + domen);
    }

    public String getWebDomen(){
        return mPrefUtil.getWebDomen();
    }

    public String getWebHostUrl(){
        return mPrefUtil.getWebHostUrl();
    }

    /**
     * The header is built from the stored token on each call, so a refreshed token takes effect at
     * once.
     */
    public String getAuthority() {
        return BEARER + mPrefUtil.getAccessToken();
    }

    /**
     * Checked before each auth call so that a missing auth URL turns the call into a logged no-op
     * instead of a NullPointerException.
     */
    private boolean assertAuthApi(){
        if(mAuthAPI == null) {
            Log.i("!!!", "Auth API is empty, can't do requests.");
            Timber.i("Auth API is empty, can't do requests.");
            return false;
        }
        return true;
    }


    private boolean assertNetworkApi(){
        if(mNetworkAPI == null) {
            Log.i("!!!", "Network API is empty, can't do requests.");
            Timber.i("Network API is empty, can't do requests.");
            return false;
        }
        return true;
    }

    /**
     * Falls back to the release service when no network URL is stored or its service was never
     * built; checking both covers a URL that was stored after the last updateApiURLs call.
     */
    public Language[] languages() throws IOException {
        NetworkAPI networkAPI;

        if(TextUtils.isEmpty(mPrefUtil.getNetworkBaseUrl()) || mNetworkAPI == null) {
            networkAPI = mNetworkAPIRelease;
            Log.i("!!!", "Requesting langs from common server");
            Timber.i("Requesting langs from common server");
        } else {
            networkAPI = mNetworkAPI;
            Log.i("!!!", "Requesting langs from local server");
            Timber.i("Requesting langs from local server");
        }

        // A non-2xx response yields a null body rather than an exception; only transport failures
        // throw IOException.
        return networkAPI.languages().execute().body();
    }

    public Translations translationChanges(String cultureCode) throws IOException {
        NetworkAPI networkAPI;

        if(TextUtils.isEmpty(mPrefUtil.getNetworkBaseUrl()) || mNetworkAPI == null) {
            networkAPI = mNetworkAPIRelease;
            Log.i("!!!", "Requesting translations from common server");
            Timber.i("Requesting translations from common server");
        } else {
            networkAPI = mNetworkAPI;
            Log.i("!!!", "Requesting translations from local server");
            Timber.i("Requesting translations from local server");
        }

        return networkAPI.translationChanges(cultureCode).execute().body();
    }

    /**
     * Synchronously fetch push notification registration id
     * @return push registration id as string
     * @throws IOException
     */
    public String pushRegistrationId(String accessToken, String deviceToken, String deviceIdentifier) throws IOException {
        // This call blocks, so it cannot run on Android's main thread without
        // NetworkOnMainThreadException, and it returns null when there is no network service.
        if(!assertNetworkApi()) return null;
        // The sandbox flag goes as 1 or 0 and is always 0 here.
        return mNetworkAPI.pushRegistrationId(BEARER + accessToken, deviceToken, deviceIdentifier, devicePlatform, isSandboxed ? 1 : 0)
                .execute().body();
    }

    /**
     * Blocking like the registration-id call above, it returns null when there is no network
     * service or the response is not successful.
     */
    public PushRegistrationData pushRegistration(String accessToken, String deviceToken, String deviceIdentifier, String registrationId) throws IOException {
        if(!assertNetworkApi()) return null;
        return mNetworkAPI.pushRegistration(BEARER + accessToken, deviceToken, deviceIdentifier, devicePlatform, registrationId, isSandboxed ? 1 : 0)
                .execute().body();
    }

    /** SSO **/
    public void singleSignAuth(String accessToken, Callback<String> callback) {
        // When the service is missing, the callback is never invoked, so a caller waiting on it
        // gets no reply.
        if(!assertNetworkApi()) return;
        mNetworkAPI.singleSignAuth(BEARER + accessToken).enqueue(callback);
    }

    /** Authorize **/
    public void auth(String authGuid, String deviceIdentifier, String deviceFriendlyName, Callback<String> callback) {
        if(!assertAuthApi()) return;
        // Parameters go as a map; isSandBox is sent here as a boolean, unlike the 1 or 0 used by
        // the push calls.
        Map<String, Object> query = new HashMap<>();
        query.put("authGuid", authGuid);
        query.put("DeviceIdentifier", deviceIdentifier);
        query.put("DeviceFriendlyName", deviceFriendlyName);
        query.put("DevicePlatform", devicePlatform);
        query.put("scope", oAuthScope);
        query.put("redirect_uri", oAuthCallbackUrl);
        query.put("client_id", oAuthClientId);
        query.put("response_type", "code");
        query.put("isSandBox", isSandboxed);

        mAuthAPI.authenticate(query).enqueue(callback);
    }

    /** Token **/
    public void authToken(String authCode, APICallback<AuthToken> callback) {
        if(!assertAuthApi()) return;
        // Exchanges an authorization code for tokens using the authorization_code grant and the
        // same client id and redirect URI as the authorize request.
        mAuthAPI.authToken(authCode, oAuthClientId, oAuthSecret, oAuthCallbackUrl, tokenGrantType).enqueue(callback);
    }

    /** Refresh Token **/
    public void refreshToken(String refreshToken, APICallback<AuthToken> callback) {
        if(!assertAuthApi()) return;
        // Uses the refresh_token grant and re-requests the same scope that the authorize request
        // asked for.
        mAuthAPI.refreshToken(refreshToken, oAuthClientId, oAuthSecret, refreshTokenGrantType, oAuthScope).enqueue(callback);
    }

    /** Get Account Details **/
    public void account(String accessToken, APICallback<AccountData> callback) {
        if(!assertNetworkApi()) return;
        mNetworkAPI.account(BEARER + accessToken).enqueue(callback);
    }

    /** Get Avatar **/
    public void avatar(String accessToken, long avatarId, APICallback<AvatarData[]> callback) {
        if(!assertNetworkApi()) return;
        mNetworkAPI.avatar(BEARER + accessToken, avatarId).enqueue(callback);
    }

    /**
     * Asynchronous twin of the blocking pushRegistrationId with the same arguments; the result is
     * delivered to the callback instead.
     */
    public void pushRegistrationId(String accessToken, String deviceToken, String deviceIdentifier, APICallback<String> callback) {
        if(!assertNetworkApi()) return;
        mNetworkAPI.pushRegistrationId(BEARER + accessToken, deviceToken, deviceIdentifier, devicePlatform, isSandboxed ? 1 : 0).enqueue(callback);
    }

    /** Push Registration for a User **/
    public void pushRegistration(String accessToken, String deviceToken, String deviceIdentifier, String registrationId, APICallback<PushRegistrationData> callback) {
        if(!assertNetworkApi()) return;
        mNetworkAPI.pushRegistration(BEARER + accessToken, deviceToken, deviceIdentifier, devicePlatform, registrationId, isSandboxed ? 1 : 0).enqueue(callback);
    }

    /** Delete Push Registration for a User **/
    public void pushRegistrationDelete(String accessToken, String deviceIdentifier, String registrationId, APICallback<PushRegistrationData> callback) {
        if(!assertNetworkApi()) return;
        // Unlike registration, deletion sends no device token, only the device identifier and the
        // registration id.
        mNetworkAPI.pushRegistrationDelete(BEARER + accessToken, deviceIdentifier, devicePlatform, registrationId, isSandboxed ? 1 : 0).enqueue(callback);
    }

    /** Revoke **/
    public void revoke(String accessToken, String refreshToken, APICallback<ResponseBody> callback) {
        if(!assertAuthApi()) return;
        // The access token goes as a bearer header and the refresh token as a plain argument; this
        // runs on the auth service, so with no auth URL stored, revocation does nothing.
        mAuthAPI.revoke(BEARER + accessToken, refreshToken).enqueue(callback);
    }
}
