/*
 * Runs the splash screen's startup sequence. onCreate tags crash reports with the user, points the
 * API manager at the stored hosts, then starts a background task. The task clears cached images,
 * downloads languages when none are stored, pulls translation changes since the last sync and
 * initialises the translation helper. Its status code then either sends an authorized user to the
 * main screen or goes to the view. handleActivityResult makes the same routing decision after the
 * Google services info screen returns.
 */
package net.brivorix.android.ui.splash;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.brivorix.android.R;
import net.brivorix.android.net.model.Language;
import net.brivorix.android.net.model.Translations;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.ui.info.InfoScreenActivity;
import net.brivorix.android.ui.info.InfoScreenType;
import net.brivorix.android.utils.Utils;

import timber.log.Timber;

public class SplashPresenter extends AbsBasePresenter<SplashView> {


  /**
   * Status codes passed to SplashView.onSyncCompleted. 0 means success and every failure is
   * negative.
   */
  static final int STATUS_OK = 0;
  static final int STATUS_NO_CONNECTION = -1;
  private static final int STATUS_SMTH_WRONG = -2;
  /**
   * The sync steps never return this code; onPostExecute sets it after a successful sync when Play
   * services are unavailable.
   */
  static final int STATUS_NO_GOOGLE_SERVICES = -3;

  /**
   * Kept so onDestroy can cancel the running task; a cancelled AsyncTask calls onCancelled instead
   * of onPostExecute, so the view is not touched afterwards.
   */
  private AsyncTask<Void, Void, Integer> mInitAsyncTask = null;


  public SplashPresenter(SplashView view) {
    super(view);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    configureErrorReports();
    configureNetworkManager();
    // Both configure steps must run before the task, because its requests go through mAPIManager
    // with the URLs set up here.
    mInitAsyncTask = new InitAsyncTask().execute();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mInitAsyncTask != null)
      mInitAsyncTask.cancel(true);
  }

  private void configureNetworkManager() {
    Log.d("!!! Config", "WEB_HOST_URL: " + mPrefs.getWebHostUrl() + ", DOMEN: " + mPrefs.getWebDomen());
    Timber.d("!!! Config, WEB_HOST_URL: " + mPrefs.getWebHostUrl() + ", DOMEN: " + mPrefs.getWebDomen());

    mAPIManager.updateApiURLs();

    if (TextUtils.isEmpty(mPrefs.getWebDomen())){
      mAPIManager.updateWebHostURL(mPrefs.getWebHostUrl());
    }
  }

  private void configureErrorReports() {
    // With consent to store the id, Crashlytics gets "userId/hybridId", e.g. 42 and "ab1" give
    // "42/ab1"; otherwise every report carries the localized anonymous string.
    if (mPrefs.isPrivacyStoreUserId()) {
      int userId = mPrefs.getUserId();
      String userHybridId = mPrefs.getUserHybridId();
      FirebaseCrashlytics.getInstance().setUserId(userId + "/" + userHybridId);
    } else {
      FirebaseCrashlytics.getInstance().setUserId(mView.getContext().getString(R.string.anonymous));
    }
  }

  /**
   * Fetches all languages and saves them through mLanguageDAO. An IOException gives
   * STATUS_NO_CONNECTION, and a database or any other error gives STATUS_SMTH_WRONG, including a
   * null array failing at its length.
   */
  private int syncLanguages() {
    int status = STATUS_OK;
    try {
      // Languages
      Language[] languages = mAPIManager.languages();
      Log.d("!!!", "Languages count: " + languages.length);
      Timber.d("Languages count: %s", languages.length);
      mLanguageDAO.updateLanguages(languages);
    } catch (IOException e) {
      status = STATUS_NO_CONNECTION;
      Log.e("!!!", "Request failed: " + e.getMessage());
      Timber.e(e, "Request failed: %s", e.getMessage());
      e.printStackTrace();
    } catch (SQLException e) {
      status = STATUS_SMTH_WRONG;
      Log.e("!!!", "Can not save languages into DataBase: " + e.getMessage());
      Timber.e(e, "Can not save languages into DataBase: %s", e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      status = STATUS_SMTH_WRONG;
      Log.e("!!!", "Error while updating languages: " + e.getMessage());
      Timber.e(e, "Error while updating languages: %s", e.getMessage());
      e.printStackTrace();
    }

    return status;
  }

  /**
   * The server's lastSyncDate is stored only after the changes are saved, so a failed save keeps
   * the old time and the same range is requested on the next launch. Status codes map as in
   * syncLanguages.
   */
  private int syncTranslations() {
    int status = STATUS_OK;

    // Without a previous sync, request all changes since 1990
    String lastSyncDatetime = mPrefs.getLastSyncDatetime();
    if (TextUtils.isEmpty(lastSyncDatetime)) {
      // The fallback keeps the current month, day and time and swaps only the year, formatted as
      // yyyy-MM-dd'T'HH:mm:ss in the device's default locale.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      calendar.set(Calendar.YEAR, 1990);
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
      lastSyncDatetime = formatter.format(calendar.getTimeInMillis());
    }
    try {
      Translations translations = mAPIManager.translationChanges(lastSyncDatetime);
      Log.d("!!!", "Translation changes count: " + translations.changes.length);
      Timber.d("Translation changes count: %s", translations.changes.length);
      mTranslationDAO.updateTranslations(translations);
      mPrefs.setLastSyncDatetime(translations.lastSyncDate);
    } catch (IOException e) {
      status = STATUS_NO_CONNECTION;
      Log.e("!!!", "Request failed: " + e.getMessage());
      Timber.e(e, "Request failed: %s", e.getMessage());
      e.printStackTrace();
    } catch (SQLException e) {
      status = STATUS_SMTH_WRONG;
      Log.e("!!!", "Can not save translations into DataBase: " + e.getMessage());
      Timber.e(e, "Can not save translations into DataBase: %s", e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      status = STATUS_SMTH_WRONG;
      Log.e("!!!", "Error while sync translations: " + e.getMessage());
      Timber.e(e, "Error while sync translations: %s", e.getMessage());
      e.printStackTrace();
    }

    return status;
  }


  /**
   * FOR INFO SCREEN
   */
  void handleActivityResult(int requestCode, int resultCode) {
    // Results for any other request code are ignored.
    if (requestCode == InfoScreenType.NO_GOOGLE_SERVICES.getRequestCode()) {
      // This result stores the choice to skip the screen on later launches.
      if (resultCode == InfoScreenActivity.CODE_CONTINUE_AND_NOT_SHOW_AGAIN) {
        mPrefs.setNotShowGoogleServicesScreen(true);
      }
      // Same routing as the end of onPostExecute, but with STATUS_OK whatever result the info
      // screen returned.
      if (mPrefs.isAuthorized())
        mView.goToMainScreen();
      else
        mView.onSyncCompleted(STATUS_OK);
    }
  }

  /**
   * doInBackground runs the sync steps off the main thread and returns a status; onPostExecute
   * turns that status into navigation on the main thread.
   */
  private class InitAsyncTask extends AsyncTask<Void, Void, Integer> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      mView.enableProgress(true);
    }

    @Override
    protected Integer doInBackground(Void... params) {
      int status = STATUS_OK;
      try {
        // A failure here is only printed and never changes the status.
        Utils.clearAppImgFileDirectory();
      } catch (Exception e) {
        e.printStackTrace();
      }

      int countLanguages = 0;
      try {
        // If counting fails, the count stays 0 and languages are downloaded as if the table were
        // empty.
        countLanguages = mLanguageDAO.getAll().size();
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Languages are fetched only when none are stored, while translation changes below are
      // fetched on every launch.
      if (countLanguages == 0) {
        int statusLanguages = syncLanguages();
        if (statusLanguages != STATUS_OK) {
          return statusLanguages;
        }
      }

      // An early return skips mTranslationHelper.init, so the helper is initialised only after
      // both syncs succeed.
      int statusTranslations = syncTranslations();
      if (statusTranslations != STATUS_OK) {
        return statusTranslations;
      }

      if (!mTranslationHelper.init(mView.getContext()))
        status = STATUS_SMTH_WRONG;

      return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
      super.onPostExecute(status);
      mView.enableProgress(false);
      Log.d("!!!", "Synchronization status: " + (status == STATUS_OK ? "success" : "fail"));
      Timber.d("Synchronization status: %s", (status == STATUS_OK ? "success" : "fail"));
      // Play services are checked only after success and only until the user opts out in
      // handleActivityResult. When they are missing, the status becomes STATUS_NO_GOOGLE_SERVICES,
      // so even an authorized user goes to onSyncCompleted.
      if (status == STATUS_OK && !mPrefs.isNotShowGoogleServicesScreen()) {
        if (!Utils.isPlayServicesEnabled(mView.getContext())) {
          status = STATUS_NO_GOOGLE_SERVICES;
        }
      }
      if (status == STATUS_OK && mPrefs.isAuthorized())
        mView.goToMainScreen();
      else
        mView.onSyncCompleted(status);
    }

  }

}
