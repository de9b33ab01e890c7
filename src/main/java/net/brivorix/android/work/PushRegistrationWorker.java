/*
 * Registers this device for push delivery as a background WorkManager job, sending the FCM token,
 * the stored access token and the device id to the server. doWork gathers these values and decides
 * whether registration is needed. When it is, getPushRegistrationId asks the server for an id and
 * passes it to pushRegistration, which completes registration and stores both id and token in
 * preferences. An empty id, a null reply or an IOException at either step ends the run with
 * failure.
 */
package net.brivorix.android.work;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.push.model.PushRegistrationData;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.Utils;

import timber.log.Timber;

public class PushRegistrationWorker extends Worker {

    @Inject
    protected PrefUtil mPrefs;

    @Inject
    NetworkAPIManager mAPIManager;

    public PushRegistrationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        // The injected fields are set here, before doWork can run; without this call mPrefs and
        // mAPIManager would be null when doWork reads them.
        App.getAppComponent().inject(this);
        Log.i("!!!", "Push registration worker created");
        Timber.i("!!! Push registration worker created");
    }

    @Override
    public Result doWork() {
        Log.i("!!!", "Trying to register push receiving...");
        Timber.i("!!! Trying to register push receiving...");

        // This deprecated call can return null if no token has been generated yet; the value is
        // passed on unchanged.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        String accessToken = mPrefs.getAccessToken();
        String deviceUniqueID = Utils.getDeviceId(App.getInstance());
        String fcmRegId = mPrefs.getFCMRegId();

        // With no stored id, the full two-step exchange runs. With a stored id and a stored token
        // equal to the current one, the run succeeds without any network call.
        if (TextUtils.isEmpty(fcmRegId)) {
            //получаем регистрационный ид
            return getPushRegistrationId(accessToken, fcmToken, deviceUniqueID);

        } else {
            //проверяем, изменился ли токен
            if (!mPrefs.getFCMToken().equals(fcmToken)) {
                //пытаемся зарегестрировать по новому токену и получить новый ид
                return getPushRegistrationId(accessToken, fcmToken, deviceUniqueID);
            }
            Log.i("!!!", "Previously Registered - RegId : " + fcmRegId);
            Log.i("!!!", "Push registration has completed");
            Timber.i("!!! Push registration has completed");

            return Result.success();
        }
    }

    /**
     * This is the first of two server calls. A non-empty id hands control to pushRegistration,
     * whose result becomes this run's result. Nothing is saved to preferences at this step.
     */
    private Result getPushRegistrationId(String accessToken, String fcmToken, String deviceUniqueID) {

        Log.d("!!!", "FCM Registration Token: " + fcmToken);
        Timber.d("FCM Registration Token: %s", fcmToken);

        try {
            String pushRegistrationId = mAPIManager.pushRegistrationId(accessToken, fcmToken, deviceUniqueID);

            if(!TextUtils.isEmpty(pushRegistrationId)){
                Log.d("!!!", "FCM Registration Id : " + pushRegistrationId);
                Timber.d("FCM Registration Id : %s", pushRegistrationId);

                // The id and token are saved only once the second request succeeds, so a failed
                // one is sent again on a later run.
                return pushRegistration(accessToken, fcmToken, deviceUniqueID, pushRegistrationId);

            }else {
                Log.w("!!!", "Getting registration Id error, id is empty");
                Timber.w("!!! Getting registration Id error, id is empty");

                // failure() marks the work as finished, not as needing a retry. The next
                // registration attempt therefore depends on the work being enqueued again.
                return Result.failure();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("!!!", "Getting push reg id error", e);
            Timber.e(e, "!!! Getting push reg id error");

            return Result.failure();
        }
    }

    private Result pushRegistration(String accessToken, String fcmToken, String deviceUniqueID, String pushRegistrationId) {

        try {
            PushRegistrationData regData = mAPIManager.pushRegistration(accessToken, fcmToken, deviceUniqueID, pushRegistrationId);

            if(regData != null){
                Log.i("!!!", "Push registration completed: " + regData);
                Timber.i("!!! Push registration completed: %s", regData);
                // Saving the id and token together lets the next doWork take the no-network path
                // while the FCM token stays the same.
                mPrefs.setFCMRegId(pushRegistrationId);
                mPrefs.setFCMToken(fcmToken);

                return Result.success();
            }else {
                Log.w("!!!", "Push registration error, data not found");
                Timber.w("!!! Push registration error, data not found");

                return Result.failure();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("!!!", "Push registration error", e);
            Timber.e(e, "!!! Push registration error");

            return Result.failure();
        }
    }
}
