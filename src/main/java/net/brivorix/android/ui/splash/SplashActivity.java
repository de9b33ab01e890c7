/*
 * Runs the launch screen. It sets up the app's dependency graph, shows a progress bar, and starts
 * the presenter on each onStart and stops it in onStop. The presenter reports back through
 * onSyncCompleted or goToMainScreen. A successful sync opens the country chooser or the web login,
 * depending on whether a login locale is stored, and carries the launch URI along; other results
 * open an info screen. goToMainScreen forwards the pending-URL and pupil-switch extras to
 * MainActivity.
 */
package net.brivorix.android.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.BuildConfig;
import net.brivorix.android.R;
import net.brivorix.android.ui.BaseActivity;
import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.utils.PrefUtil;

import timber.log.Timber;

public class SplashActivity extends BaseActivity implements SplashView {
	/**
	 * Дополнительное поле для проброса ссылки на главный экран
	 */
	public static final String EXTRA_PENDING_URL = "EXTRA_PENDING_URL";

	@BindView(R.id.progress)
	ProgressBar mProgressBar;

	@Inject
	protected PrefUtil mPrefUtil;

	private SplashPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The component is set up before it injects this activity; mPrefUtil must be filled before
		// onSyncCompleted reads it.
		App.initializeAppComponent(getApplicationContext());
		App.getAppComponent().inject(this);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);
		Timber.i("!!! App launched: " + BuildConfig.VERSION_NAME + " /" + BuildConfig.BUILD_TYPE);
		// Made once per activity instance and reused by onStart and onStop, so each return to the
		// screen restarts the presenter's work.
		mPresenter = new SplashPresenter(this);
	}

	/**
	 * Set only for STATUS_NO_GOOGLE_SERVICES. It skips exactly the next onStart, then resets.
	 */
	private boolean ignoreStartAfterNoServicesScreen = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (ignoreStartAfterNoServicesScreen) {
			ignoreStartAfterNoServicesScreen = false;
		} else {
			mPresenter.onCreate();
		}
	}

	@Override
	protected void onStop() {
		// Runs on every stop, including the one before the no-services info screen. The onStart
		// skipped after that screen therefore leaves the presenter stopped until the next start.
		mPresenter.onDestroy();
		super.onStop();
	}

	@Override
	public void enableProgress(boolean enable) {
		if (enable) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the bar's layout space, so the screen does not shift when progress
			// toggles.
			mProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSyncCompleted(int result) {
		// Any code other than these three shows the generic error.
		if (result == SplashPresenter.STATUS_OK) {
			Intent nextIntent;
			// With no login locale stored (an empty string), the user goes to the country chooser
			// first; otherwise straight to the web login.
			if (mPrefUtil.getWebLoginUrlLocale().isEmpty()) {
				nextIntent = new Intent(this, ChooseCountryActivity.class);
			} else {
				nextIntent = new Intent(this, WebLoginActivity.class);
			}
			// Clearing the task removes this splash screen from the back stack, so Back does not
			// return to it.
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Passes the launch URI, if there is one, on to the next screen.
			if (getIntent().getData() != null) {
				nextIntent.setData(getIntent().getData());
			}
			startActivity(nextIntent);
		} else if (result == SplashPresenter.STATUS_NO_CONNECTION) {
			InfoScreenActivity.newInstance(this, InfoScreenType.NO_CONNECTION);
		} else if (result == SplashPresenter.STATUS_NO_GOOGLE_SERVICES) {
			//игнорировать onStart после выхода сюда из InfoScreenActivity
			ignoreStartAfterNoServicesScreen = true;
			InfoScreenActivity.newInstance(this, InfoScreenType.NO_GOOGLE_SERVICES_WITH_NO_AGAIN);
		} else {
			InfoScreenActivity.newInstance(this, InfoScreenType.SOMETHING_WRONG);
		}
	}

	@Override
	public void goToMainScreen() {
		Intent mainActivityIntent = new Intent(this, MainActivity.class);
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Each extra is copied only when present, so MainActivity sees an absent key rather than a
		// null value.
		if (getIntent().getStringExtra(EXTRA_PENDING_URL) != null) {
			mainActivityIntent.putExtra(EXTRA_PENDING_URL, getIntent().getStringExtra(EXTRA_PENDING_URL));
		}
		if (getIntent().getStringExtra(MainActivity.PUPIL_SWITCH_URL) != null) {
			mainActivityIntent.putExtra(MainActivity.PUPIL_SWITCH_URL, getIntent().getStringExtra(MainActivity.PUPIL_SWITCH_URL));
		}
		startActivity(mainActivityIntent);
	}

	@Override
	public SplashPresenter getPresenter() {
		return mPresenter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities started here go to the presenter with only the request and
		// result codes; the data intent is dropped.
		mPresenter.handleActivityResult(requestCode, resultCode);
	}

	@Override
	public Activity getContext() {
		return this;
	}
}
