/*
 * Hosts the web app in a WebFragment under a native toolbar, with a pupil picker grid for parent
 * users. MainPresenter does the sign-in work and calls back through MainView: homeLinkReceived
 * builds the fragment, and onAccountLoaded fills the toolbar and pupil panel. The fragment reports
 * back through WebFragment.Listener with tile colours, counts, finished pages, print requests and
 * session expiry, and the activity restyles the toolbar and badges. A pupil-switch URL from the
 * launch intent and the last finished page URL are kept in fields and replayed once the account is
 * loaded. Info screens are started with request codes whose results, in onActivityResult, retry
 * sign-in, rebuild the fragment or send the user back to login.
 */
package net.brivorix.android.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.R;
import net.brivorix.android.db.entity.Pupil;
import net.brivorix.android.net.model.js.JSAccount;
import net.brivorix.android.net.model.js.JSPupilNewCount;
import net.brivorix.android.net.model.js.JSTileInfo;
import net.brivorix.android.ui.BaseActivity;
import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.setting.SettingActivity;
import net.brivorix.android.ui.web.WebFragment;
import net.brivorix.android.utils.PrefUtil;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainView, WebFragment.Listener {

    /**
     * Intent action marking a launch right after setup. It makes homeLinkReceived show the
     * progress view and lets showSetupSuccessful run. onActivityResult clears it once the setup
     * screen returns.
     */
    public static final String ACTION_AFTER_SETUP = "ACTION_AFTER_SETUP";
    /**
     * Extra holding a URL to open in the web fragment, either after the home link loads or at once
     * from onNewIntent.
     */
    public static final String EXTRA_PENDING_URL = "EXTRA_PENDING_URL";
    /**
     * Extra holding a pupil-switch URL. When it differs from the selected pupil's URL, the switch
     * URL and the pending URL are loaded in sequence.
     */
    public static final String PUPIL_SWITCH_URL = "PUPIL_SWITCH_URL";

    /**
     * Matched in onRequestPermissionsResult to pick out the notification permission answer.
     */
    public static final int REQUEST_CODE_POST_NOTIFICATION_PERMISSION = 15384;

    @Inject
    protected PrefUtil mPrefUtil;

    private MainPresenter mPresenter;

    private PupilsAdapter mPupilsAdapter;
    private RecyclerView.LayoutManager mPupilsLayoutManager;

    /**
     * Last non-null URL reported by onPageFinished. switchPupil reopens it after switching pupils,
     * then clears it.
     */
    private String mPendingUrl;

    /**
     * Taken from the launch intent in homeLinkReceived. While it is non-null, every new
     * WebFragment gets it as ARG_SWITCH_PUPIL_URL, and switchPupil clears it once it has been
     * used.
     */
    private String mSwitchPupilUrl;

    /**
     * Both flags must be set before tryToShowSetupSuccessful shows anything; it resets both
     * afterwards.
     */
    private boolean isAccountLoaded;
    private boolean isLanguageLoaded;

    @BindView(R.id.toolbar_panel)
    protected View mToolbarPanel;
    @BindView(R.id.pupils_panel)
    protected View mPupilsPanel;
    @BindView(R.id.pupils_recycler_view)
    protected RecyclerView mPupilsView;
    @BindView(R.id.progress_bar)
    protected View mProgress;
    @BindView(R.id.layout_notifications)
    protected View mNotificationsView;
    @BindView(R.id.tv_notifications_count)
    protected TextView mNotificationsCount;
    @BindView(R.id.logo)
    protected View mLogo;
    @BindView(R.id.title)
    protected TextView mScreenTitle;
    @BindView(R.id.go_to_settings)
    protected ImageView mSettingsImage;
    @BindView(R.id.tv_pupil_name)
    protected TextView mSelectedPupilName;
    @BindView(R.id.iv_arrow)
    protected ImageView mPupilsArrow;
    @BindView(R.id.btn_back)
    protected View mBtnBack;

    @BindView(R.id.action_messages)
    protected View mActionMessage;
    @BindView(R.id.action_messages_count)
    protected TextView mActionMessagesCount;
    @BindView(R.id.action_notifications)
    protected View mActionNotification;
    @BindView(R.id.action_notifications_count)
    protected TextView mActionNotificationsCount;

    /**
     * Keeps the offscreen print WebView referenced while its page loads; it is set to null once
     * the print job is created.
     */
    private WebView mWebViewForPrint;

    /**
     * Null until homeLinkReceived or onActivityResult builds it, so each click handler checks it
     * first.
     */
    private WebFragment mWebFragment;

    /**
     * Current toolbar colour, also used as the background of the pupil grid in showPupils.
     */
    private int mPanelColor;

    private String mHomeLinkURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first because mPrefUtil is used by later callbacks.
        App.getAppComponent().inject(this);

        setContentView(R.layout.activity_main);

        // Binding must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);

        mPresenter = new MainPresenter(this);
        // The presenter starts its work here; its results arrive through MainView callbacks such
        // as homeLinkReceived and onAccountLoaded.
        mPresenter.onCreate();

        mPanelColor = getResources().getColor(R.color.bgdMain);

        // The pupil grid shows two pupils per row.
        mPupilsLayoutManager = new GridLayoutManager(this, 2);
        mPupilsView.setLayoutManager(mPupilsLayoutManager);

        mPupilsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only parent users can open the grid; for other users a tap on the panel does
                // nothing.
                if (mPresenter.getPrefs().isParentUser()) {
                    if (mPupilsView.getVisibility() == View.GONE) {
                        showPupils();
                    } else {
                        hidePupils();
                    }
                }
            }
        });
        // The notification badge on the pupil panel toggles the web sidebar and also closes the
        // pupil grid so the two don't overlap.
        mNotificationsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebFragment == null) {
                    return;
                }
                mWebFragment.toggleSideBar();

                hidePupils();
            }
        });
        // Toolbar notification action; it toggles the same sidebar but leaves the grid as it is.
        mActionNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebFragment == null) {
                    return;
                }
                mWebFragment.toggleSideBar();
            }
        });
        mActionMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebFragment == null) {
                    return;
                }
                mWebFragment.loadMessagesPage();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Switching pupils needs both extras, a known selected pupil and a switch URL that differs
        // from that pupil's own; otherwise only the pending URL is opened. setIntent is not
        // called, so homeLinkReceived and showSetupSuccessful keep reading the original launch
        // intent.
        if (intent.getStringExtra(PUPIL_SWITCH_URL) != null
                && intent.getStringExtra(EXTRA_PENDING_URL) != null
                && mPresenter.getSelectedPupil() != null
                && !intent.getStringExtra(PUPIL_SWITCH_URL).equals(mPresenter.getSelectedPupil().switchPupilUrl)
                && mWebFragment != null) {
            mWebFragment.loadUrls(intent.getStringExtra(PUPIL_SWITCH_URL), intent.getStringExtra(EXTRA_PENDING_URL));
        } else if (intent.getStringExtra(EXTRA_PENDING_URL) != null) {
            if (mWebFragment != null) {
                mWebFragment.loadUrl(intent.getStringExtra(EXTRA_PENDING_URL));
            }
        }
        super.onNewIntent(intent);
    }

    @OnClick(R.id.go_to_settings)
    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.logo)
    public void onLogoClick(View view) {
        // isAdded guards the sidebar call when the fragment exists but is not attached yet.
        if (mWebFragment != null && mWebFragment.isAdded()) {
            mWebFragment.closeSideBar();
        }
        hidePupils();
    }

    @Override
    public void onNewTileInfoReceived(JSTileInfo tileInfo) {
        // A null tile means the web page left a tile, so the default toolbar is restored.
        if (tileInfo == null) {
            resetToolBarPanel();
        } else {

            // The web client sends the colour without '#' (e.g. "1A2B3C"); Color.parseColor needs
            // it and throws on a null or malformed value.
            mPanelColor = Color.parseColor("#" + tileInfo.color);
            mToolbarPanel.setBackgroundColor(mPanelColor);
            mPupilsPanel.setBackgroundColor(mPanelColor);

            // An empty title gives the home layout: logo, settings and messages, plus the
            // notification action for non-parent users. A title gives the detail layout with a
            // back button and no actions.
            if (TextUtils.isEmpty(tileInfo.title)) {
                mLogo.setVisibility(View.VISIBLE);
                mScreenTitle.setVisibility(View.GONE);

                mBtnBack.setVisibility(View.GONE);
                mSettingsImage.setVisibility(View.VISIBLE);

                mActionMessage.setVisibility(View.VISIBLE);

                if (!mPresenter.getPrefs().isParentUser()) {
                    mActionNotification.setVisibility(View.VISIBLE);
                }
            } else {
                mLogo.setVisibility(View.GONE);
                mScreenTitle.setVisibility(View.VISIBLE);
                mScreenTitle.setText(tileInfo.title);

                mBtnBack.setVisibility(View.VISIBLE);
                mSettingsImage.setVisibility(View.GONE);

                mActionMessage.setVisibility(View.GONE);
                mActionNotification.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the default colours and home layout. mPanelColor is left as it is, so a grid opened
     * later keeps the last tile colour.
     */
    private void resetToolBarPanel() {
        mToolbarPanel.setBackgroundColor(ContextCompat.getColor(this, R.color.bgdMain));
        mPupilsPanel.setBackgroundColor(ContextCompat.getColor(this, R.color.bgdMain));

        mBtnBack.setVisibility(View.GONE);
        mScreenTitle.setVisibility(View.GONE);

        mLogo.setVisibility(View.VISIBLE);
        mSettingsImage.setVisibility(View.VISIBLE);

        mActionMessage.setVisibility(View.VISIBLE);
        if (!mPresenter.getPrefs().isParentUser()) {
            mActionNotification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's onGoBack gets the key first; only when it returns false does default back
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebFragment != null) {
            return mWebFragment.onGoBack() || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InfoScreenType.SETUP_SUCCESSFUL.getRequestCode()) {
            // Clearing the action stops showSetupSuccessful from firing again for this intent.
            getIntent().setAction("");
            if (resultCode == RESULT_OK) {
                Intent settingIntent = new Intent(this, SettingActivity.class);
                settingIntent.setAction(ACTION_AFTER_SETUP);
                startActivity(settingIntent);
            }
        } else if (requestCode == InfoScreenType.NO_WEB_CONNECTION.getRequestCode()) {
            // After a web connection error the fragment is rebuilt at the web host URL with no
            // pending URL.
            replaceWebFragment(getPresenter().getAPIManager().getWebHostUrl(), null);
        } else if (requestCode == InfoScreenType.SOMETHING_WRONG.getRequestCode()
                || requestCode == InfoScreenType.NO_CONNECTION.getRequestCode()) {
            // OK means retry sign-in. Any other result unpairs the device and opens login, using
            // the country chooser when no login locale is stored.
            if (resultCode == RESULT_OK) {
                mPresenter.singleSignIn();
            } else {
                mPresenter.unPair();

                Intent login;
                if (mPrefUtil.getWebLoginUrlLocale().isEmpty()) {
                    login = new Intent(this, ChooseCountryActivity.class);
                } else {
                    login = new Intent(this, WebLoginActivity.class);
                }
                // CLEAR_TASK together with NEW_TASK leaves the login screen as the only activity
                // in the task.
                login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(login);
            }
        }
    }

    /**
     * Builds a new fragment on every call and adds the switch-pupil argument before attaching it,
     * so the fragment sees it when it starts.
     */
    private void replaceWebFragment(String url, String urlToOpen) {
        mWebFragment = WebFragment.newInstance(url, urlToOpen);
        if (mSwitchPupilUrl != null) {
            mWebFragment.getArguments().putString(WebFragment.ARG_SWITCH_PUPIL_URL, mSwitchPupilUrl);
        }

        // popBackStack throws IllegalStateException once state is saved, so it is skipped then.
        // commitAllowingStateLoss still performs the replace and tolerates losing it on restore.
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mWebFragment).commitAllowingStateLoss();
    }

    /**
     * Used while printing so the page stays visible under the spinner; showProgress(false) puts
     * the white background back for later, normal progress.
     */
    private void showTransparentProgress() {
        mProgress.setBackgroundColor(Color.TRANSPARENT);
        showProgress(true);
    }

    @Override
    public void showProgress(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mProgress.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onSomethingWrong() {
        // Each info screen reports back to onActivityResult under its type's request code.
        InfoScreenActivity.newInstance(this, InfoScreenType.SOMETHING_WRONG);
    }

    @Override
    public void onConnectionProblem() {
        InfoScreenActivity.newInstance(this, InfoScreenType.NO_CONNECTION);
    }

    @Override
    public void onWebConnectionProblem() {
        InfoScreenActivity.newInstance(this, InfoScreenType.NO_WEB_CONNECTION);
    }

    /**
     * Stores the link as the SSO link, marks a user as logged in, then builds the fragment with
     * any pending URL from the launch intent.
     */
    @Override
    public void homeLinkReceived(String homeLinkURL) {
        this.mHomeLinkURL = homeLinkURL;

        getPresenter().getPrefs().setSsoLink(this.mHomeLinkURL);
        App.getInstance().setSomeoneLogged(true);

        if (ACTION_AFTER_SETUP.equals(getIntent().getAction())) {
            // After setup, the progress view stays up until showSetupSuccessful hides it.
            mProgress.setVisibility(View.VISIBLE);
        }

        if (getIntent().getStringExtra(PUPIL_SWITCH_URL) != null) {
            mSwitchPupilUrl = getIntent().getStringExtra(PUPIL_SWITCH_URL);
        }
        replaceWebFragment(mHomeLinkURL, getIntent().getStringExtra(EXTRA_PENDING_URL));
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked(View view) {
        if (mWebFragment != null) {
            // The fragment's back result is ignored here; the activity only goes back when there
            // is no fragment.
            mWebFragment.onGoBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The logged-in flag is cleared before the default handling leaves the screen.
        App.getInstance().setSomeoneLogged(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public MainPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAccountLoaded(JSAccount account) {
        // Saves the account first, because isParentUser and the pupil data read below come from
        // the stored account.
        mPresenter.saveAccount(account);

        if (mPresenter.getPrefs().isParentUser()) {
            mPupilsPanel.setVisibility(View.VISIBLE);
            if (mPresenter.getPupilName() != null) {
                mSelectedPupilName.setText(mPresenter.getPupilName().trim());
            }
            // The arrow shows only when the presenter reports the grid can open. INVISIBLE keeps
            // the name's position steady.
            if (mPresenter.showPupilsPanelArrow()) {
                mPupilsArrow.setVisibility(View.VISIBLE);
            } else {
                mPupilsArrow.setVisibility(View.INVISIBLE);
            }
            // Actions are shown only while no tile title is displayed, matching the home layout
            // from onNewTileInfoReceived.
            if (mScreenTitle.getVisibility() != View.VISIBLE) {
                mActionMessage.setVisibility(View.VISIBLE);
                mSettingsImage.setVisibility(View.VISIBLE);
            }
        } else if (mScreenTitle.getVisibility() != View.VISIBLE) {
            mActionNotification.setVisibility(View.VISIBLE);
            mActionMessage.setVisibility(View.VISIBLE);
            mSettingsImage.setVisibility(View.VISIBLE);
        }
        // The badge refresh and the pupil switch both rely on the account saved above.
        updatePupilNewCount();
        switchPupil();
        isAccountLoaded = true;
    }

    /**
     * Runs only from onAccountLoaded. It needs a switch URL that differs from the selected pupil's
     * and a pending URL from onPageFinished; if either is missing, both fields stay set.
     */
    private void switchPupil() {
        if (mSwitchPupilUrl != null && mPresenter.getSelectedPupil() != null && !mSwitchPupilUrl.equals(mPresenter.getSelectedPupil().switchPupilUrl)) {
            if (mPendingUrl != null) {

                mWebFragment.loadUrls(mSwitchPupilUrl, mPendingUrl);

                // Both fields are cleared so the switch happens only once.
                mSwitchPupilUrl = null;
                mPendingUrl = null;
            }
        }
    }

    @Override
    public void onLanguagesLoaded() {
        isLanguageLoaded = true;
    }

    @Override
    public void tryToShowSetupSuccessful() {
        // Needs both loads. Resetting the flags means each further pair of loads leads to at most
        // one more attempt.
        if (isAccountLoaded && isLanguageLoaded) {
            showSetupSuccessful();

            isAccountLoaded = false;
            isLanguageLoaded = false;
        }
    }

    @Override
    public void showSetupSuccessful() {
        // Runs only for the after-setup launch with a web login. The screen is shown for
        // non-parent users, or for parents whose pupil has notifications.
        if (ACTION_AFTER_SETUP.equals(getIntent().getAction()) && mPresenter.getPrefs().isLoggedInWebView()) { // show it once
            if (!mPresenter.getPrefs().isParentUser() || mPresenter.getPrefs().isPupilHasNotifications()) {
                // The set is copied before adding, so the set returned by PrefUtil is not changed.
                // Storing the user id means each user sees the screen once.
                final Set<String> signedInUsers = new HashSet<>(mPrefUtil.getSignedInUsers());
                final String userId = String.valueOf(mPrefUtil.getUserId());
                if (!signedInUsers.contains(userId)) {
                    signedInUsers.add(userId);
                    mPrefUtil.setSignedInUsers(signedInUsers);
                    InfoScreenActivity.newInstance(this, InfoScreenType.SETUP_SUCCESSFUL);
                }
            }
            // The progress shown in homeLinkReceived is hidden whether or not the screen was
            // shown.
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (null != url) {
            // Remembered as the page to reopen after a pupil switch.
            mPendingUrl = url;
        }
        hidePupils();
        // Re-enables the panel that onPupilClicked disabled while the pupil's page loaded.
        mPupilsPanel.setEnabled(true);
    }

    @Override
    public void onHomePageLoaded() {
        // The flag is cleared before the screen is shown, so the screen appears once.
        if (mPrefUtil.showNewLoginProcessInfo()) {
            mPrefUtil.setShowNewLoginProcessInfo(false);
            InfoScreenActivity.newInstance(this, InfoScreenType.NEW_LOGIN_PROCESS);
        }
    }

    @Override
    public void onNewCountsReceived(JSPupilNewCount[] pupilNewCounts) {
        mPresenter.updatePupilNewCounts(pupilNewCounts);
        updatePupilNewCount();
    }

    @Override
    public void onNewMessagesCountReceived(String count) {
        // For example, "3" is shown, while "0" or "abc" hides the badge. INVISIBLE keeps the
        // layout stable.
        if (count.equals("0") || !TextUtils.isDigitsOnly(count)) {
            mActionMessagesCount.setVisibility(View.INVISIBLE);
        } else {
            mActionMessagesCount.setText(count);
            mActionMessagesCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSessionExpired() {
        // Posted to the UI thread so sign-in runs there, whichever thread reports the expiry.
        runOnUiThread(() -> mPresenter.singleSignIn());
    }

    @Override
    public void onPrintClicked(String url) {
        // Starts the load in a separate WebView and covers the screen with a transparent spinner
        // until the load finishes or fails.
        printPage(url);
        showTransparentProgress();
    }

    private void printPage(String urlToPrint) {
        // This WebView is never added to the layout. It exists only to render the page for
        // printing, with JavaScript and storage enabled so the page can run.
        mWebViewForPrint = new WebView(this);
        WebSettings webSettings = mWebViewForPrint.getSettings();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        mWebViewForPrint.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // On a load error the spinner is hidden and only a log entry is written; no print
                // job is created.
                showProgress(false);

                String errorInfo = error != null
                        ? ("code = " + error.getErrorCode() + ", message = " + error.getDescription())
                        : "no information found";
                Log.w("!!!", "Loading page for printing failed, " + errorInfo);
                Timber.w("!!!, Loading page for printing failed, %s", errorInfo);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("!!!", "Loading page for printing finished.");
                Timber.d("!!!, Loading page for printing finished.");
                // The print job is created from the loaded view, and then the reference is
                // dropped.
                createWebPrintJob(view);
                showProgress(false);
                mWebViewForPrint = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the print WebView follow redirects itself instead of
                // handing them to another app.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        mWebViewForPrint.loadUrl(urlToPrint);
    }

    private void createWebPrintJob(WebView webView) {
        // Any exception from the print service is caught and logged, so a print failure does not
        // end the activity.
        try {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

            String jobName = getString(R.string.app_name) + " print Job";

            printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            Log.e("!!!", "Print job crashed", e);
            Timber.e(e, "Print job crashed");
        }
    }

    /**
     * Parent users see the count on the pupil-panel badge, others on the toolbar action badge. A
     * count of 5 shows "5"; zero or less hides the badge.
     */
    private void updatePupilNewCount() {
        final int currentNewCount = mPresenter.getCurrentNewCount();
        if (mPresenter.getPrefs().isParentUser()) {
            if (currentNewCount > 0) {
                mNotificationsCount.setText(String.valueOf(currentNewCount));
                mNotificationsCount.setVisibility(View.VISIBLE);
            } else {
                mNotificationsCount.setVisibility(View.INVISIBLE);
            }
        } else {
            if (currentNewCount > 0) {
                mActionNotificationsCount.setText(String.valueOf(currentNewCount));
                mActionNotificationsCount.setVisibility(View.VISIBLE);
            } else {
                mActionNotificationsCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showPupils() {
        // The grid opens only when the presenter allows it. The adapter is rebuilt on each opening
        // so counts and selection are current.
        if (mPresenter.showPupilsPanel()) {
            mPupilsView.setBackgroundColor(mPanelColor);
            populatePupils();
            mPupilsView.setVisibility(View.VISIBLE);

            mPupilsArrow.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    private void hidePupils() {
        // Safe to call when the grid is already hidden; it only resets visibility and the arrow.
        mPupilsView.setVisibility(View.GONE);

        mPupilsArrow.setImageResource(R.drawable.ic_arrow_down);
    }

    private void populatePupils() {
        // The click listener switches pupils inside the current web fragment rather than building
        // a new one.
        mPupilsAdapter = new PupilsAdapter(mPresenter.getDisplayedPupils(), mPresenter, new PupilsAdapter.Listener() {
            @Override
            public void onPupilClicked(Pupil pupil) {
                if (mWebFragment == null) {
                    Log.i("!!!", "Web fragment is null");
                    Timber.i("Web fragment is null");
                    return;
                }

                // The toolbar is reset to the default look because the switch URL leads to the new
                // pupil's home page.
                mPanelColor = getResources().getColor(R.color.bgdMain);
                mToolbarPanel.setBackgroundColor(mPanelColor);
                mPupilsPanel.setBackgroundColor(mPanelColor);

                mLogo.setVisibility(View.VISIBLE);
                mScreenTitle.setVisibility(View.GONE);

                mBtnBack.setVisibility(View.GONE);
                // The panel stays disabled until onPageFinished, so a second switch cannot start
                // mid-load.
                mPupilsPanel.setEnabled(false);
                hidePupils();
                // Subscriptions are reset before the pupil's switch URL is loaded.
                mWebFragment.resetSubscriptions();

                mWebFragment.loadUrl(pupil.switchPupilUrl);
            }
        });
        mPupilsView.setAdapter(mPupilsAdapter);
    }

    @Override
    public void requestForNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so nothing is requested on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATION_PERMISSION);
        }
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One permission is requested, so only the first result is read. An empty array, as for a
        // cancelled request, is ignored.
        if (requestCode == REQUEST_CODE_POST_NOTIFICATION_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.notificationPermissionGranted();
            }
        }
    }

    @Override
    public AppCompatActivity getContext() {
        return MainActivity.this;
    }

    /**
     * Binds pupils into the grid cells. The presenter supplies avatars and new-item counts, and
     * clicks go to the Listener.
     */
    private static class PupilsAdapter extends RecyclerView.Adapter<PupilsAdapter.ViewHolder> {

        interface Listener {
            void onPupilClicked(Pupil pupil);
        }

        private final Pupil[] mDataset;
        private final MainPresenter mPresenter;
        private final Listener mListener;

        public PupilsAdapter(List<Pupil> pupils, MainPresenter presenter, Listener listener) {
            // The list is copied into an array, so later changes to the list are not seen until a
            // new adapter is built.
            mDataset = pupils.toArray(new Pupil[pupils.size()]);
            mPresenter = presenter;
            mListener = listener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public CircleImageView defaultAvatarView;
            public CircleImageView avatarView;
            public CircleImageView unselectedView;
            public CircleImageView selectedBorderView;
            public CircleImageView unselectedBorderView;

            public TextView nameView;
            public TextView newCountView;
            public TextView initialsView;

            public ViewHolder(View itemView) {
                super(itemView);

                this.itemView = itemView;

                defaultAvatarView = itemView.findViewById(R.id.iv_default_avatar);
                avatarView = itemView.findViewById(R.id.iv_avatar);
                unselectedView = itemView.findViewById(R.id.iv_unselected);
                selectedBorderView = itemView.findViewById(R.id.iv_selectedBorder);
                unselectedBorderView = itemView.findViewById(R.id.iv_unselectedBorder);

                nameView = itemView.findViewById(R.id.tv_name);
                newCountView = itemView.findViewById(R.id.tv_new_count);
                initialsView = itemView.findViewById(R.id.tv_initials);
            }
        }

        @Override
        public PupilsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pupil, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            final Pupil pupil = mDataset[position];
            String fullname = "";
            String initials = "";

            // When the name is empty, the name text is cleared and the initials view is left
            // unchanged.
            if (!TextUtils.isEmpty(pupil.name)) {
                // Example: "Anna Maria Smith" becomes "Anna Maria", a line break, then "Smith",
                // with initials "AMS". "Anna Smith" becomes "Anna", a line break, "Smith". "Anna"
                // stays on one line.
                String[] parts = pupil.name.trim().split(" ");
                for (int i = 0; i < parts.length; i++) {

                    if (TextUtils.isEmpty(pupil.initials)) {
                        // split(" ") turns double spaces into empty parts, and these are skipped.
                        // Initials come only from parts that start with a letter.
                        if (!TextUtils.isEmpty(parts[i]) && Character.isLetter(parts[i].charAt(0))) {
                            initials += parts[i].charAt(0);
                        }
                    }

                    // A break goes before the last word only when there is more than one word, so
                    // the surname gets its own line.
                    if (i != 0 && i == parts.length - 1) {
                        fullname += System.getProperty("line.separator");
                    }
                    fullname += parts[i];
                    // No space is added after the last two words: the last ends the name and the
                    // second to last is followed by the line break.
                    if (i != parts.length - 1 && i != parts.length - 2) {
                        fullname += " ";
                    }
                }

                // Initials supplied with the pupil win over the ones built from the name.
                if (!TextUtils.isEmpty(pupil.initials)) {
                    holder.initialsView.setText(pupil.initials);
                } else {
                    holder.initialsView.setText(initials);
                }
            }
            holder.nameView.setText(fullname);

            // The selected pupil gets a selected border, white text and no unselected overlay; the
            // others are dimmed.
            if (pupil.selected) {
                holder.selectedBorderView.setVisibility(View.VISIBLE);
                holder.unselectedBorderView.setVisibility(View.GONE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.txtWhite));
                holder.unselectedView.setVisibility(View.INVISIBLE);
                holder.newCountView.setBackgroundResource(R.drawable.bg_notification);
            } else {
                holder.selectedBorderView.setVisibility(View.GONE);
                holder.unselectedBorderView.setVisibility(View.VISIBLE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.transparentWhite));
                holder.unselectedView.setVisibility(View.VISIBLE);
                holder.newCountView.setBackgroundResource(R.drawable.bg_notification_unselected);
            }

            // Counts are looked up by both the pupil id and the hybrid mapping id.
            final int pupilNewCount = mPresenter.getPupilNewCount(pupil.id, pupil.hybridMappingId);
            if (pupilNewCount > 0) {
                holder.newCountView.setVisibility(View.VISIBLE);
                holder.newCountView.setText(String.valueOf(pupilNewCount));
            } else {
                holder.newCountView.setVisibility(View.INVISIBLE);
            }

            mPresenter.loadPupilAvatar(pupil, holder.avatarView);

            // A new listener is set on each bind, so a recycled view always reports its current
            // pupil.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onPupilClicked(pupil);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.length;
        }
    }
}
