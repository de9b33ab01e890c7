/*
 * Drives the main screen's sign-in and pupil data. onCreate refreshes the API URLs, builds an
 * image loader and starts singleSignIn, which gets a home link URL. loadAccount then stores the
 * user's details in prefs, replaces the stored pupils, sets up push notifications and finally
 * hands the URL to the view. A 401 on sign-in refreshes the tokens and restarts the chain. The
 * progress indicator goes on when sign-in starts and off at every terminal outcome. The other
 * methods read pupils from the DAO to decide panel visibility, the selected pupil's name, avatars
 * and the per-pupil new counts given through updatePupilNewCounts.
 */
package net.brivorix.android.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.brivorix.android.R;
import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.model.AuthToken;
import net.brivorix.android.net.model.account.AccountData;
import net.brivorix.android.net.model.js.JSAccount;
import net.brivorix.android.net.model.js.JSPupilNewCount;
import net.brivorix.android.push.ImHomeHandler;
import net.brivorix.android.push.NotificationSettings;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.work.PushRegistrationWorker;

import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

@SuppressWarnings("ConstantConditions")
public class MainPresenter extends AbsBasePresenter<MainView> {

    /**
     * Set only after a successful account load, and read by getCurrentNewCount for non-parent
     * users.
     */
    private AccountData mAccountData;
    /**
     * Starts empty, so a count lookup made before updatePupilNewCounts finds nothing and returns
     * -1.
     */
    private JSPupilNewCount[] mPupilNewCounts = new JSPupilNewCount[]{};

    private Picasso mPicasso;
    /**
     * Holds the URL from single sign-in until loadAccount finishes and passes it to the view.
     */
    private String mHomeLinkUrl = "";

    public MainPresenter(MainView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The URLs are updated before singleSignIn sends its first request.
        mAPIManager.updateApiURLs();
        createPicasso();
        singleSignIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped along with the view; loadPupilAvatarFromUrl rebuilds it if an avatar is loaded
        // afterwards.
        mPicasso = null;
    }

    /**
     * Starts the sign-in chain with the stored access token. On success the home URL is kept and
     * the account is loaded with the same token. On 401 the refresh token is exchanged and this
     * method runs again with the new token. A code of -1 or below counts as a connection problem,
     * and any other code as a general error.
     */
    public void singleSignIn() {
        mView.showProgress(true);
        String token = mPrefs.getAccessToken();
        mAPIManager.singleSignAuth(token, new APICallback<String>() {
            @Override
            public void onSuccess(String data, ResponseBody responseBody) {
                Log.i("!!!", "Sing sign in: url = " + data);
                Timber.i("!!! Sing sign in success");
                mHomeLinkUrl = data;
                loadAccount(token);
            }

            @Override
            public void onFail(Call<String> call, int code, String message) {
                Log.w("!!!", "Single sign in fail: code = " + code + ", message = " + message);
                Timber.w("Single sign in fail: code = " + code + ", message = " + message);
                // Example: code 401 leaves the progress showing, because refreshToken either
                // restarts sign-in or ends with onSomethingWrong. Code -1 hides it and reports a
                // connection problem, and code 500 hides it and reports a general error.
                if (code == 401) {
                    // Token expired
                    refreshToken(mPrefs.getRefreshToken());
                } else if (code <= -1) {
                    mView.showProgress(false);
                    mView.onConnectionProblem();
                } else {
                    mView.showProgress(false);
                    mView.onSomethingWrong();
                }
            }
        });
    }

    /**
     * Saves the account before the view is told the home URL, so prefs and pupils are already
     * updated when homeLinkReceived fires.
     */
    private void loadAccount(String token) {
        mAPIManager.account(token, new APICallback<AccountData>() {
            @Override
            public void onSuccess(AccountData data, ResponseBody responseBody) {
                Log.i("!!!", "Account from api loaded: " + (data != null ? data : "null"));
                Timber.i("!!! Account from api loaded: " + (data != null ? "<data>" : "null"));
                // A null body is handled like a failure.
                if (data == null) {
                    mView.showProgress(false);
                    mView.onSomethingWrong();
                } else {
                    mAccountData = data;
                    // A first name "Ann" and last name "Lee" are stored as "Ann Lee", which
                    // getPupilName returns for non-parent users.
                    String userName = mAccountData.firstName + " " + mAccountData.lastName;
                    mPrefs.setUserName(userName);
                    mPrefs.setUserAvatarId(mAccountData.loggedInUserAvatarId);
                    mPrefs.setUserId(mAccountData.userId);
                    mPrefs.setUserHybridId(mAccountData.hybridMappingId);
                    // This flag decides whether the pupil panel shows, whose name getPupilName
                    // returns, and which ids getCurrentNewCount uses.
                    mPrefs.setIsParentUser(AccountData.ROLE_NAME_PARENT.equals(mAccountData.roleName));
                    try {
                        // Pupils are wiped before being reloaded. A SQLException stops the sign-in
                        // with the error screen.
                        mPupilDAO.clear();
                        mPupilDAO.updatePupilsFromAPI(mAccountData.pupils);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                        mView.showProgress(false);
                        mView.onSomethingWrong();
                        return;
                    }
                    // Either enables notifications now or asks the view for permission; when
                    // permission is granted later, the view is expected to call
                    // notificationPermissionGranted.
                    setupNotificationPermissions();
                    // Push registration runs as a one-time background job. Only its FAILED state
                    // is reported, as a toast, and the observer is tied to the activity's
                    // lifecycle, so LiveData stops delivering once the activity is destroyed.
                    OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PushRegistrationWorker.class)
                            .build();
                    WorkManager.getInstance().enqueue(workRequest);
                    WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.getId())
                            .observe(mView.getContext(), new Observer<WorkInfo>() {
                                @Override
                                public void onChanged(WorkInfo workInfo) {
                                    if (workInfo != null && workInfo.getState() == WorkInfo.State.FAILED) {
                                        mView.showToastMessage(mView.getContext().getString(R.string.msg_err_push_reg));
                                    }
                                }
                            });
                    // Reached without waiting for the push job, so registration may finish after
                    // the home link is shown.
                    mView.showProgress(false);
                    mView.homeLinkReceived(mHomeLinkUrl);
                }
            }

            @Override
            public void onFail(Call<AccountData> call, int code, String message) {
                Log.w("!!!", "Loading account failed: code = " + code + ", message = " + message);
                Timber.w("Loading account failed: code = " + code + ", message = " + message);
                // Unlike sign-in, a 401 here is not refreshed and falls into the general error
                // branch.
                if (code <= -1) {
                    mView.showProgress(false);
                    mView.onConnectionProblem();
                } else {
                    mView.showProgress(false);
                    mView.onSomethingWrong();
                }
            }
        });
    }

    /**
     * Asks the view for the notification permission only when it is not already granted.
     */
    private void setupNotificationPermissions() {
        if (ContextCompat.checkSelfPermission(
                mView.getContext(), Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED) {
            enableNotifications();
        } else {
            mView.requestForNotificationPermission();
        }
    }

    private void enableNotifications() {
            // Registers ImHomeHandler for the configured sender id, using the application context
            // rather than the activity.
            NotificationsManager.handleNotifications(mView.getContext().getApplicationContext(),
                    NotificationSettings.SenderId, ImHomeHandler.class);
    }

    /**
     * Called by the view once the user grants the permission requested in
     * setupNotificationPermissions.
     */
    public void notificationPermissionGranted() {
        enableNotifications();
    }

    /**
     * Both new tokens are saved before singleSignIn runs again, because that method reads the
     * access token from prefs. A failure or a null token ends the chain with the general error.
     */
    private void refreshToken(String refreshToken) {
        mAPIManager.refreshToken(refreshToken, new APICallback<AuthToken>() {
            @Override
            public void onSuccess(AuthToken authToken, ResponseBody responseBody) {
                if (authToken != null) {
                    mPrefs.setAccessToken(authToken.accessToken);
                    mPrefs.setRefreshToken(authToken.refreshToken);
                    Log.d("!!!", "Token has been refreshed");
                    Timber.d("!!! Token has been refreshed");
                    singleSignIn();
                } else {
                    Log.w("!!!", "Refresh token failed, auth token is null");
                    Timber.w("Refresh token failed, auth token is null");
                    mView.showProgress(false);
                    mView.onSomethingWrong();
                }
            }

            @Override
            public void onFail(Call<AuthToken> call, int code, String message) {
                Log.w("!!!", "Refresh token failed, code = " + code + ", message = " + message);
                Timber.w("Refresh token failed, code = " + code + ", message = " + message);
                mView.showProgress(false);
                mView.onSomethingWrong();
            }
        });
    }

    private void createPicasso() {
        // Images download through the API manager's client, so avatar requests share its setup,
        // and the memory cache comes from getCache in the base presenter.
        OkHttp3Downloader downloader = new OkHttp3Downloader(mAPIManager.getClientDownloader());
        Picasso.Builder builder = new Picasso.Builder(mView.getContext())
                .downloader(downloader)
                .memoryCache(getCache());
        mPicasso = builder.build();
    }

    /**
     * The panel and its arrow currently share one rule.
     */
    boolean showPupilsPanel() {
        return showPupilsPanelArrow();
    }

    /**
     * Example: a parent with pupils named "A", "B" and one unnamed pupil gets true, since the 2
     * named pupils exceed 1; a non-parent always gets false.
     */
    boolean showPupilsPanelArrow() {
        //Show only for parent and if pupils amount > 1
        return mPrefs.isParentUser() && getDisplayedPupils().size() > 1;
    }

    /**
     * Walks backwards so that removing an entry does not shift the indices still to be checked.
     * Pupils with a null or empty name are removed from the list the DAO returned.
     */
    List<Pupil> getDisplayedPupils() {
        List<Pupil> pupils = getPupils();
        if (pupils != null) {
            for (int i = pupils.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(pupils.get(i).name))
                    pupils.remove(i);
            }
            return pupils;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns an empty list instead of null when the query fails, so callers can loop without a
     * check.
     */
    private List<Pupil> getPupils() {
        try {
            return mPupilDAO.getAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the first pupil flagged as selected, or null when none is.
     */
    Pupil getSelectedPupil() {
        for (Pupil pupil : getPupils()) {
            if (pupil.selected)
                return pupil;
        }
        return null;
    }

    /**
     * Parents get the selected pupil's name, or null if none is selected; other users get the
     * stored user name.
     */
    public String getPupilName() {
        if (mPrefs.isParentUser()) {
            for (Pupil pupil : getPupils()) {
                if (pupil.selected)
                    return pupil.name;
            }
            return null;
        } else {
            return mPrefs.getUserName();
        }
    }

    /**
     * A failed update is only logged, and the notification flag is still taken from whatever
     * pupils are stored.
     */
    void saveAccount(JSAccount data){
        try {
            mPupilDAO.updatePupilsFromJS(data.pupils);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Pupil selectedPupil = getSelectedPupil();
        if (selectedPupil != null)
            mPrefs.setPupilHasNotifications(selectedPupil.hasNotifications);
    }

    /**
     * A URL avatar takes priority. Otherwise an avatar id other than -1 is fetched and set as a
     * bitmap, and with neither the view is left unchanged.
     */
    void loadPupilAvatar(Pupil pupil, ImageView avatarView) {
        if (pupil.hasAvatar && !TextUtils.isEmpty(pupil.avatarUrl)) {
            loadPupilAvatarFromUrl(pupil.avatarUrl, avatarView);
        } else if (pupil.avatarId != -1) {
            loadAvatarById(pupil.avatarId, avatarView::setImageBitmap);
        } else {
            Log.d("!!!", "There is no avatar for pupil: " + pupil.hybridMappingId);
            Timber.d("There is no avatar for pupil: %s", pupil.hybridMappingId);
        }
    }

    private void loadPupilAvatarFromUrl(String avatarUrl, ImageView v) {
        if (mPicasso == null) {
            createPicasso();
        }
        mPicasso.load(avatarUrl)
                .into(v);
    }

    /**
     * Replaces the whole array with the one given.
     */
    void updatePupilNewCounts(JSPupilNewCount[] data) {
        mPupilNewCounts = data;
    }

    /**
     * Parents look up the selected pupil and get 0 when none is selected. Other users look up
     * their own role id and mapping id from the loaded account. An id with no matching entry gives
     * -1.
     */
    int getCurrentNewCount() {
        if (mPrefs.isParentUser()) {
            Pupil selectedPupil = getSelectedPupil();
            if (selectedPupil != null) {
                return getPupilNewCount(selectedPupil.id, selectedPupil.hybridMappingId);
            } else {
                return 0;
            }
        } else {
            return getPupilNewCount(mAccountData.userRoleId, mAccountData.hybridMappingId);
        }
    }

    /**
     * Matches on pupilIM2Id first and falls back to pupilSourceId only when that pass found
     * nothing; within a pass the last match wins. Example: with entries (id "7", count 3) and
     * (source "s9", count 5), arguments "8" and "s9" give 5, "7" and "s9" give 3, and null and ""
     * give -1.
     */
    int getPupilNewCount(String pupilId, String pupilSourceId) {
        int count = -1;
        if (pupilId != null){
            for (JSPupilNewCount pupilNewCount : mPupilNewCounts) {
                if (pupilId.equals(pupilNewCount.pupilIM2Id))
                    count = pupilNewCount.count;
            }
        }
        if (count < 0 && !TextUtils.isEmpty(pupilSourceId)) {
            for (JSPupilNewCount pupilNewCount : mPupilNewCounts) {
                if (pupilSourceId.equals(pupilNewCount.pupilSourceId))
                    count = pupilNewCount.count;
            }
        }
        return count;
    }
}
