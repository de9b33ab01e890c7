/*
 * Declares the Retrofit calls for the OAuth2 login flow. authenticate returns its response body as
 * a String, authToken trades a code for an AuthToken, refreshToken renews it at the same token
 * endpoint, and revoke invalidates a refresh token. Fields marked encoded=true are sent verbatim,
 * so callers must pass values that are already URL-encoded.
 */
package net.brivorix.android.net.api;

import java.util.Map;

import net.brivorix.android.net.model.AuthToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API for Authentication / Authorization
 */
public interface AuthAPI {
    /*  /Authentication/Authentication/LoginOAuth2 */
    @GET("/Authentication/Authentication/LoginOAuth2")
    Call<String> authenticate(@QueryMap Map<String, Object> options);

    /* /Authentication/OAuth2/Token */
    @FormUrlEncoded
    @POST("/Authentication/OAuth2/Token")
    Call<AuthToken> authToken(
            @Field(value = "code", encoded = true) String code,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field(value = "redirect_uri", encoded = true) String redirectUri,
            @Field("grant_type") String grantType
    );

    /**
     * Same endpoint and form encoding as authToken, but sends refresh_token and scope in place of
     * code and redirect_uri.
     */
    @FormUrlEncoded
    @POST("/Authentication/OAuth2/Token")
    Call<AuthToken> refreshToken(
            @Field(value = "refresh_token", encoded = true) String refreshToken,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("scope") String scope
    );

    /**
     * Retrofit sends accessToken as the Authorization header exactly as passed, so the caller must
     * include any scheme prefix.
     */
    @GET("/Authentication/OAuth2/RevokeRefreshToken")
    Call<ResponseBody> revoke(@Header("Authorization") String accessToken, @Query("refreshToken") String refreshToken);
}
