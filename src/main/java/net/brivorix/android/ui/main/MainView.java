/*
 * Screen callbacks used by MainPresenter. The context also serves as the lifecycle owner for work
 * observers, and the other methods report progress, the home link, errors and permission requests.
 */
package net.brivorix.android.ui.main;

import androidx.appcompat.app.AppCompatActivity;

import net.brivorix.android.ui.BaseView;

public interface MainView extends BaseView<MainPresenter>{
    AppCompatActivity getContext();

    void homeLinkReceived(String url);

    void showProgress(boolean b);

    void onConnectionProblem();

    void onSomethingWrong();

    void showToastMessage(String message);

    void requestForNotificationPermission();
}
