/*
 * Base class for screen presenters. The constructor takes the shared services from the app's
 * dependency graph through the nested Injector: network, JSON mapper, preferences, three DAOs, the
 * translation helper and the image cache. It also keeps its view. Subclasses get avatar loading
 * that checks the cache first, and an unPair routine that sends two server requests and then wipes
 * the stored session and push data at once. onCreate and onDestroy are empty hooks. The app
 * component must be ready before any presenter is built, because the Injector's constructor reads
 * it.
 */
package net.brivorix.android.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.LruCache;

import java.util.function.Consumer;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.net.model.account.AvatarData;
import net.brivorix.android.push.model.PushRegistrationData;
import net.brivorix.android.utils.Base64CacheUtil;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.TranslationHelper;
import net.brivorix.android.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

/**
 * V is the view this presenter drives. BaseView is typed by its presenter in turn, so each type
 * names the other.
 */
public abstract class AbsBasePresenter<V extends BaseView> {

    /**
     * The view is set once, at the end of the constructor, and cannot be reassigned.
     */
    protected final V mView;

    protected NetworkAPIManager mAPIManager;
    protected ObjectMapper mObjectMapper;
    protected PrefUtil mPrefs;
    protected LanguageDAO mLanguageDAO;
    protected TranslationDAO mTranslationDAO;
    protected PupilDAO mPupilDAO;
    protected TranslationHelper mTranslationHelper;

    protected LruCache mCache;

    protected AbsBasePresenter(final V pView) {
        super();

        // Each presenter builds its own Injector. Component injection runs inside that
        // constructor, so the getters below return filled fields.
        final Injector injector = new Injector();

        mAPIManager = injector.getAPIManager();
        mObjectMapper = injector.getObjectMapper();
        mPrefs = injector.getPrefs();
        mLanguageDAO = injector.getLanguageDAO();
        mTranslationDAO = injector.getTranslationDAO();
        mPupilDAO = injector.getPupilDAO();
        mTranslationHelper = injector.getTranslationHelper();
        mCache = injector.getCache();

        mView = pView;
    }

    public PrefUtil getPrefs() {
        return mPrefs;
    }

    public NetworkAPIManager getAPIManager() {
        return mAPIManager;
    }

    public ObjectMapper getObjectMapper() {
        return mObjectMapper;
    }

    public TranslationHelper getTranslationHelper() {
        return mTranslationHelper;
    }

    public LanguageDAO getLanguageDAO() {
        return mLanguageDAO;
    }

    public LruCache getCache() {
        return mCache;
    }

    /**
     * Both hooks are empty, so subclasses may override them without calling super.
     */
    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Shared by the pupils' and the user's avatars. A cache hit is passed on at once. On a miss
     * only the first returned avatar is decoded, cached and passed on. Failures only log.
     */
    protected void loadAvatarById(long avatarId, Consumer<Bitmap> onLoaded) {
        // A cached bitmap is passed to onLoaded synchronously, before this method returns, and no
        // request is made.
        Bitmap cachedAvatar = Base64CacheUtil.checkAvatarCache(avatarId);
        if (cachedAvatar != null) {
            onLoaded.accept(cachedAvatar);
        } else {
            // On a miss the avatar is requested with the stored access token, and onLoaded is
            // called only from the success callback.
            mAPIManager.avatar(mPrefs.getAccessToken(), avatarId, new APICallback<AvatarData[]>() {
                @Override
                public void onSuccess(AvatarData[] data, ResponseBody responseBody) {
                    // A null array or one with length 0 skips decoding. With several entries, only
                    // data[0] is used.
                    if (data != null && data.length > 0) {
                        Bitmap avatar = Base64CacheUtil.convertAndSaveAvatarImage(data[0].avatar, avatarId);
                        // A null conversion result leaves onLoaded uncalled, so callers cannot
                        // count on a callback for every id.
                        if (avatar != null)
                            onLoaded.accept(avatar);
                        else {
                            Log.i("!!!", "Converted avatar is null");
                            Timber.i("!!! Converted avatar is null");
                        }
                    } else {
                        Log.i("!!!", "Avatar has not been provided");
                        Timber.i("!!! Avatar has not been provided");
                    }
                }

                @Override
                public void onFail(Call<AvatarData[]> call, int code, String message) {
                    Log.i("!!!", "Avatar loading error");
                    Timber.i("!!!, Avatar loading error");
                }
            });
        }
    }

    /**
     * Logs the user out on this device. It asks the server to delete the push registration and to
     * revoke the tokens, then clears the local session state without waiting for either reply.
     */
    public void unPair() {
        final String authToken = mPrefs.getAccessToken();
        final String deviceId = Utils.getDeviceId(App.getInstance());
        // These values are read before the resets further down, so both requests carry the live
        // token, device id and registration id.
        final String fcmRegId = mPrefs.getFCMRegId();

        mAPIManager.pushRegistrationDelete(
                authToken,
                deviceId,
                fcmRegId,
                new APICallback<PushRegistrationData>() {
                    @Override
                    public void onSuccess(PushRegistrationData data, ResponseBody raw) {
                        Timber.i("!!! FCM registration deleted successfully:%s", data);
                    }

                    @Override
                    public void onFail(Call<PushRegistrationData> call, int code, String errorBodyString) {
                        Timber.e("!!! FCM registration has not been deleted, code = " + code + ", message = " + errorBodyString);
                    }
                });

        mAPIManager.revoke(
                mPrefs.getAccessToken(),
                mPrefs.getRefreshToken(),
                new APICallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data, ResponseBody raw) {
                        Timber.i("!!! Revoke successful");
                    }

                    @Override
                    public void onFail(Call<ResponseBody> call, int code, String errorBodyString) {
                        Timber.e("!!! Revoke failed: " + code + " " + errorBodyString);
                    }
                });

        // The resets run right after both requests are issued, not in their callbacks. The local
        // logout therefore happens even if the server calls fail.
        mPrefs.setUserName("");
        mPrefs.setAuthorized(false);
        mPrefs.setAccessToken("");
        mPrefs.setRefreshToken("");
        mPrefs.setFCMToken("");
        mPrefs.setFCMRegId("");
        mPrefs.setIsParentUser(false);
        mPrefs.setLoggedInWebView(false);
        mPrefs.setPrivacyStoreUserId(false);

        // The user id is reset to -1 rather than 0. The stored base URLs and host values are
        // emptied along with it.
        mPrefs.setUserId(-1);
        mPrefs.setUserHybridId("");
        mPrefs.setAuthBaseUrl("");
        mPrefs.setNetworkBaseUrl("");
        mPrefs.setWebHostUrl("");
        mPrefs.setWebDomen("");

        mPrefs.setNotShowGoogleServicesScreen(false);

        // The app-wide logged-in flag and the shown notifications are cleared last, once all
        // stored values are reset.
        App.getInstance().setSomeoneLogged(false);

        ImNotificationManager.getInstance().clearNotifications();
    }

    public static class Injector {

        @Inject
        protected NetworkAPIManager mAPIManager;

        @Inject
        protected ObjectMapper mObjectMapper;

        @Inject
        protected PrefUtil mPrefs;

        @Inject
        protected LanguageDAO mLanguageDAO;

        @Inject
        protected TranslationDAO mTranslationDAO;

        @Inject
        protected PupilDAO mPupilDAO;

        @Inject
        protected TranslationHelper mTranslationHelper;

        @Inject
        protected LruCache mCache;

        public Injector() {
            // This needs App's component to be set up already, because the lookup happens during
            // construction.
            App.getAppComponent().inject(this);
        }

        public NetworkAPIManager getAPIManager() {
            return mAPIManager;
        }

        public ObjectMapper getObjectMapper() {
            return mObjectMapper;
        }

        public PrefUtil getPrefs() {
            return mPrefs;
        }

        public LanguageDAO getLanguageDAO() {
            return mLanguageDAO;
        }

        public TranslationDAO getTranslationDAO() {
            return mTranslationDAO;
        }

        public PupilDAO getPupilDAO() {
            return mPupilDAO;
        }

        public TranslationHelper getTranslationHelper() {
            return mTranslationHelper;
        }

        public LruCache getCache() {
            return mCache;
        }
    }
}
