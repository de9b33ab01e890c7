/*
 * View contract for the sign-in screen, driven by AuthPresenter through progress, errors and
 * navigation.
 */
package net.brivorix.android.ui.auth;

import net.brivorix.android.ui.BaseView;

public interface AuthView extends BaseView<AuthPresenter> {
    void showProgress(boolean active);

    void showErrorScreen(boolean isConnectionProblem);

    void goToMainScreen();
}
