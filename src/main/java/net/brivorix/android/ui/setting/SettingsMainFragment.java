/*
 * Shows the settings menu. When its view is created it injects its dependencies, inflates the
 * layout and binds it with ButterKnife. On every onStart it shows the name of the language whose
 * code is the stored current culture. Each click handler casts the host activity to
 * SettingActivity and delegates to it: web preference pages, the language list or sign-out.
 */
package net.brivorix.android.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.R;
import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.ui.widget.DbTextView;
import net.brivorix.android.utils.PrefUtil;

import timber.log.Timber;

/**
 * The settings menu: profile, push and privacy pages of the web client, language, sign-out. Its
 * host is SettingActivity.
 */
public class SettingsMainFragment extends Fragment {

    @Inject
    PrefUtil mPrefUtil;

    @Inject
    LanguageDAO mLanguageDAO;

    TextView mCurrentCulture;
    DbTextView mProfileSettings;
    DbTextView mPushSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injected before inflation, so both fields are set by the time onStart reads them.
        App.getAppComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_settings_main, container, false);
        // ButterKnife.bind attaches the inflated layout's bindings to this fragment. onStart
        // depends on mCurrentCulture having been set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start. When the language list is popped, the menu's view is created
            // and started again, so the name of the newly chosen language appears.
            mCurrentCulture.setText(mLanguageDAO.getLanguageNameByCode(mPrefUtil.getCurrentCulture()));
        } catch (Exception e) {
            Timber.w("Current language not found: %s", mPrefUtil.getCurrentCulture());
        }
    }

    private SettingActivity getSettingActivity() {
        // The cast throws ClassCastException if any activity other than SettingActivity hosts this
        // fragment.
        return (SettingActivity) getActivity();
    }

    void onProfileSettingClicked(View view) {
        getSettingActivity().openWebPage(WebFragment.ENDPOINT_PREFERENCE_PROFILE);
    }

    void onPushSettingClicked(View view) {
        getSettingActivity().openWebPage(WebFragment.ENDPOINT_PREFERENCE_PUSHES);
    }

    void onLangSettingClicked(View view) {
        getSettingActivity().openLanguageSettings();
    }

    void onPrivacySettingClicked(View view) {
        getSettingActivity().openWebPage(WebFragment.ENDPOINT_PREFERENCE_PRIVACY);
    }

    void onSignOutClicked(View view) {
        getSettingActivity().signOut();
    }
}
