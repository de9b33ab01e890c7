/*
 * Builds the settings screen. onCreate injects preferences, fills the profile toolbar and starts a
 * SettingPresenter, which can hand the avatar back through avatarLoaded. On a fresh start it also
 * puts the menu fragment into the content container. The menu calls back into openWebPage,
 * openLanguageSettings and signOut. The first two stack a fragment on the back stack over the
 * menu, so Back or a language change returns to the menu.
 */
package net.brivorix.android.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.R;
import net.brivorix.android.databinding.ToolbarWithProfileBinding;
import net.brivorix.android.net.model.js.JSAccount;
import net.brivorix.android.net.model.js.JSPupilNewCount;
import net.brivorix.android.net.model.js.JSTileInfo;
import net.brivorix.android.ui.BaseActivity;
import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.setting.lang.SettingsLanguageFragment;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.utils.PrefUtil;

/**
 * Settings screen under a toolbar with the user's name and avatar. Its content is the settings
 * menu, the language list or a preference page of the web client.
 */
public class SettingActivity extends BaseActivity implements SettingsView,
        SettingsLanguageFragment.OnLanguageChangedListener, WebFragment.Listener {

    @Inject
    protected PrefUtil mPrefUtil;

    private SettingPresenter mPresenter;

    private ToolbarWithProfileBinding mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the toolbar setup below, which reads mPrefUtil.
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_setting);

        // The toolbar is an included layout, so it is bound from its own root, found in the
        // content view just set.
        mToolbar = ToolbarWithProfileBinding.bind(findViewById(R.id.toolbar_profile));
        mToolbar.userName.setText(mPrefUtil.getUserName());
        mToolbar.btnBackFromSettings.setOnClickListener(v -> onBackPressed());

        // Created after mToolbar is bound, because the presenter's onCreate may request the
        // avatar, and avatarLoaded writes into mToolbar.
        mPresenter = new SettingPresenter(this);
        mPresenter.onCreate();

        // After recreation the fragment manager restores the menu and any stacked page by itself.
        // Skipping this block then keeps the menu from being replaced and the push page from being
        // stacked a second time.
        if (savedInstanceState == null) {
            // commitNow makes the menu the content synchronously, so a push page opened right
            // after is stacked above it and Back returns to the menu.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new SettingsMainFragment()).commitNow();
            // The setup-successful screen leads straight to the push settings.
            if (MainActivity.ACTION_AFTER_SETUP.equals(getIntent().getAction())) {
                openWebPage(WebFragment.ENDPOINT_PREFERENCE_PUSHES);
            }
        }
    }

    void openWebPage(String endpoint) {
        // The URL is a plain concatenation of the API manager's web host and the endpoint, so any
        // separating slash must come from one of the two strings.
        showOnTop(WebFragment.newInstance(mPresenter.getAPIManager().getWebHostUrl() + endpoint, null));
    }

    void openLanguageSettings() {
        showOnTop(SettingsLanguageFragment.newInstance());
    }

    private void showOnTop(Fragment fragment) {
        // addToBackStack lets Back, or the popBackStack in onLanguageChanged, bring the menu back.
        // Unlike the commitNow in onCreate, commit is asynchronous.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Signs out as MainActivity does after a failed retry, then opens the login screens.
     */
    void signOut() {
        mPresenter.unPair();

        // An empty stored web login locale sends the user to country choice first. Any other value
        // goes straight to the web login.
        Intent login = new Intent(this, mPrefUtil.getWebLoginUrlLocale().isEmpty()
                ? ChooseCountryActivity.class : WebLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, this one included,
        // so Back from the login screen cannot reach settings.
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(login);
    }

    @Override
    public void avatarLoaded(Bitmap avatar) {
        // Called by the presenter once the avatar bitmap is ready. It writes into the toolbar
        // binding set up in onCreate.
        mToolbar.avatar.setImageBitmap(avatar);
    }

    @Override
    public void onLanguageChanged() {
        // Pops the language list that openLanguageSettings stacked, which shows the menu again.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public SettingPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public SettingActivity getContext() {
        return this;
    }

    // The preference pages need none of the main screen's toolbar, badges or setup handling.
    @Override
    public void onNewCountsReceived(JSPupilNewCount[] count) { }

    @Override
    public void onNewMessagesCountReceived(String count) { }

    @Override
    public void onSessionExpired() { }

    @Override
    public void onPageFinished(String url) { }

    @Override
    public void showSetupSuccessful() { }

    @Override
    public void tryToShowSetupSuccessful() { }

    @Override
    public void onNewTileInfoReceived(JSTileInfo tileInfo) { }

    @Override
    public void onHomePageLoaded() { }

    @Override
    public void onPrintClicked(String url) { }

    @Override
    public void onWebConnectionProblem() { }

    @Override
    public void onAccountLoaded(JSAccount account) { }

    @Override
    public void onLanguagesLoaded() { }
}
