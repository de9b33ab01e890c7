/*
 * Re-registers the device for push whenever Firebase reports a new token. The service makes two
 * chained server calls. The first sends the stored access token, the new token and the device id,
 * and gets back a registration id. Only when the first call succeeds are that id and the token
 * saved to preferences, and only then does the second call send all four values. Dependencies are
 * injected in onCreate, which must run before onTokenRefresh can use mPrefs or mAPIManager. A
 * failure in either call is only logged.
 */
package net.brivorix.android.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.push.model.PushRegistrationData;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

public class ImHomeInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDService";

    @Inject
    protected PrefUtil mPrefs;

    @Inject
    protected NetworkAPIManager mAPIManager;


    @Override
    public void onCreate() {
        super.onCreate();

        // The app component is initialised first because the inject call right after it reads the
        // component. That injection fills both fields that onTokenRefresh relies on.
        App.initializeAppComponent(getApplicationContext());
        App.getAppComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        Log.i(TAG, "Refreshing FCM Registration Token");
        Timber.i("Refreshing FCM Registration Token");

        // The token is read synchronously when the refresh happens. Both callbacks capture it, and
        // it is stored only after the server accepts it.
        final String fcmToken = FirebaseInstanceId.getInstance().getToken();

        // The current access token is sent with the new token. An empty or stale value here is
        // passed to the server unchanged.
        final String accessToken = mPrefs.getAccessToken();
        final String deviceId = Utils.getDeviceId(this);

        mAPIManager.pushRegistrationId(
                accessToken,
                fcmToken,
                deviceId,
                new APICallback<String>() {
                    @Override
                    public void onSuccess(final String fcmRegId, ResponseBody raw) {
                        // The id and the token are written together inside the success callback.
                        // If the first call fails, the previously stored pair stays as it was.
                        mPrefs.setFCMRegId(fcmRegId);
                        mPrefs.setFCMToken(fcmToken);

                        Log.i(TAG, "FCM registration Id has been updated: " + fcmRegId);
                        Timber.i("FCM registration Id has been updated: %s", fcmRegId);

                        // The second step depends on the id the server just returned, so it can
                        // only start from this callback.
                        pushRegistration(accessToken, fcmToken, deviceId, fcmRegId);
                    }

                    @Override
                    public void onFail(Call<String> call, int code, String errorBodyString) {
                        Log.w(TAG, "FCM registration Id has not been updated, code = " + code + ", message = " + errorBodyString);
                        Timber.w("FCM registration Id has not been updated, code = " + code + ", message = " + errorBodyString);
                    }
                });
    }

    /**
     * Completes registration by sending the access token, push token, device id and registration
     * id together. The reply's PushRegistrationData is only logged, whether the call succeeds or
     * fails.
     */
    private void pushRegistration(final String accessToken, final String fcmToken, final String deviceId, final String fcmRegId) {
        mAPIManager.pushRegistration(
                accessToken,
                fcmToken,
                deviceId,
                fcmRegId,
                new APICallback<PushRegistrationData>() {
                    @Override
                    public void onSuccess(PushRegistrationData data, ResponseBody raw) {
                        // The reply is logged through PushRegistrationData.toString, which prints
                        // its validity flag and message lists.
                        Log.d("!!!", " : " + data);
                        Log.i("!!!", "Push registration up to date");
                        Timber.i("Push registration up to date");
                    }

                    @Override
                    public void onFail(Call<PushRegistrationData> call, int code, String errorBodyString) {
                        Log.w("!!!", "Push registration updating error, code = " + code + ", message = " + errorBodyString);
                        Timber.w("Push registration updating error, code = " + code + ", message = " + errorBodyString);
                    }
                });
    }
}
