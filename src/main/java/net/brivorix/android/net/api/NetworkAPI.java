/*
 * Declares the Retrofit calls to the NA1 service: account and avatar lookup, the language list,
 * translation changes since a given time, push registration create, update and delete, and the SSO
 * url for the web client. Most calls carry a caller-supplied Authorization header; languages and
 * translationChanges send none.
 */
package net.brivorix.android.net.api;

import net.brivorix.android.net.model.Language;
import net.brivorix.android.net.model.Translations;
import net.brivorix.android.net.model.account.AccountData;
import net.brivorix.android.net.model.account.AvatarData;
import net.brivorix.android.push.model.PushRegistrationData;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths starting with a slash resolve against the host root and drop any path in the base URL. The
 * PushRegistration and sso paths have no leading slash, so they resolve relative to the base URL's
 * path; check both kinds when changing the base URL.
 */
public interface NetworkAPI {
    /** Get Account data */
    @GET("/NA1/account/Account")
    Call<AccountData> account(@Header("Authorization") String authorization);

    /** Get the avatar of the given user id */
    @GET("/NA1/account/avatar")
    Call<AvatarData[]> avatar(@Header("Authorization") String accessToken, @Query("ids") long userId);

    /** List Languages supported by the IM2 application */
    @GET("/NA1/Translation/Languages")
    Call<Language[]> languages();

    /** Delete FCM/GGM DeviceToken/Registration */
    @DELETE("NA1/Message/PushRegistration")
    Call<PushRegistrationData> pushRegistrationDelete(
            @Header("Authorization") String accessToken,
            @Query("deviceIdentifier") String deviceIdentifier,
            @Query("deviceType") String deviceType,
            @Query("registrationId") String registrationId,
            @Query("isSandBox") int isSandBox);

    /** Register FCM/GGM DeviceToken/Registration */
    @FormUrlEncoded
    @POST("NA1/Message/PushRegistration")
    Call<String> pushRegistrationId(
            @Header("Authorization") String accessToken,
            @Field(value = "deviceToken", encoded = true) String deviceToken,
            @Field("deviceIdentifier") String deviceIdentifier,
            @Field("deviceType") String deviceType,
            @Field("isSandBox") int isSandBox
    );

    /** Register FCM/GGM DeviceToken/Registration */
    @FormUrlEncoded
    @PUT("NA1/Message/PushRegistration")
    Call<PushRegistrationData> pushRegistration(
            @Header("Authorization") String accessToken,
            @Field(value = "deviceToken", encoded = true) String deviceToken,
            @Field("deviceIdentifier") String deviceIdentifier,
            @Field("deviceType") String deviceType,
            @Field("registrationId") String registrationId,
            @Field("isSandBox") int isSandBox
    );

    /** Gets the url to the IM2 web client using SSO
     * @return SSO url
     */
    @GET("NA1/Authentication/sso")
    Call<String> singleSignAuth(@Header("Authorization") String accessToken);

    /**
     * dateTime goes out as a plain query string in whatever format the caller builds; the response
     * lists the changed entries together with a TimeStamp string.
     */
    @GET("/NA1/translation/changes")
    Call<Translations> translationChanges(@Query("datetime") String dateTime);
}
