package net.brivorix.android.ui.setting;

import android.graphics.Bitmap;

import net.brivorix.android.net.APICallback;
import net.brivorix.android.net.model.account.AvatarData;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.utils.Base64CacheUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Settings screen logic: the signed-in user's avatar, and sign-out through unPair.
 */
public class SettingPresenter extends AbsBasePresenter<SettingsView> {

    public SettingPresenter(SettingsView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadUserAvatar(mPrefs.getUserAvatarId());
    }

    /**
     * As MainPresenter loads a pupil's avatar by id: the cached file first, else the avatar API,
     * whose first image is decoded and cached. -1 means the user has none.
     */
    private void loadUserAvatar(long avatarId) {
        if (avatarId == -1) return;
        Bitmap cachedAvatar = Base64CacheUtil.checkAvatarCache(avatarId);
        if (cachedAvatar != null) {
            mView.avatarLoaded(cachedAvatar);
            return;
        }
        mAPIManager.avatar(mPrefs.getAccessToken(), avatarId, new APICallback<AvatarData[]>() {
            @Override
            public void onSuccess(AvatarData[] data, ResponseBody responseBody) {
                if (data != null && data.length > 0) {
                    Bitmap avatar = Base64CacheUtil.convertAndSaveAvatarImage(data[0].avatar, avatarId);
                    if (avatar != null)
                        mView.avatarLoaded(avatar);
                }
            }

            @Override
            public void onFail(Call<AvatarData[]> call, int code, String message) {
                Timber.i("!!!, User avatar loading error, code = %d", code);
            }
        });
    }
}
