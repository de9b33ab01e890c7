package net.brivorix.android.ui.setting;

import net.brivorix.android.ui.AbsBasePresenter;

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
        // -1 means the user has no avatar.
        if (mPrefs.getUserAvatarId() != -1)
            loadAvatarById(mPrefs.getUserAvatarId(), mView::avatarLoaded);
    }
}
