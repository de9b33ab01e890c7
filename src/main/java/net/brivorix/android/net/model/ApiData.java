/*
 * Holds the API configuration read by Gson, which maps each JSON key to its m-prefixed field
 * through @SerializedName; the getters only return the stored values. Any key missing from the
 * JSON leaves its field null.
 */
package net.brivorix.android.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * Api configuration: base, authentication, token and revoke urls
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiData {
    @SerializedName("apiUrl")
    protected String mApiUrl;

    @SerializedName("clientId")
    protected String mClientId;

    @SerializedName("authenticationUrl")
    protected String mAuthenticationUrl;

    @SerializedName("tokenUrl")
    protected String mTokenUrl;

    @SerializedName("revokeRefreshTokenUrl")
    protected String mRevokeRefreshTokenUrl;

    /**
     * Kept as the raw string; nothing here parses it into a duration or date.
     */
    @SerializedName("expirationTime")
    protected String mExpirationTime;

    public String getApiUrl() {
        return mApiUrl;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getExpirationTime() {
        return mExpirationTime;
    }

    public String getAuthenticationUrl() {
        return mAuthenticationUrl;
    }

    public String getTokenUrl() {
        return mTokenUrl;
    }

    public String getRevokeRefreshTokenUrl() {
        return mRevokeRefreshTokenUrl;
    }
}
