/*
 * Contract SplashPresenter drives: toggling progress, opening the main screen, and reporting sync
 * status codes.
 */
package net.brivorix.android.ui.splash;

import android.app.Activity;

import net.brivorix.android.ui.BaseView;

public interface SplashView extends BaseView<SplashPresenter> {
  void enableProgress(boolean isEnabled);

  void goToMainScreen();

  Activity getContext();

  void onSyncCompleted(int status);
}
