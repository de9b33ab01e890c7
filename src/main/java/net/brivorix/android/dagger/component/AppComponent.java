/*
 * Declares the app-wide object graph, which combines the app, network, database and utility
 * modules, with one inject method per type that takes dependencies from it. Each target passes
 * itself to the matching method on a built component, and that method fills its annotated fields.
 */
package net.brivorix.android.dagger.component;

import dagger.Component;

import javax.inject.Singleton;

import net.brivorix.android.dagger.module.AppModule;
import net.brivorix.android.dagger.module.DbModule;
import net.brivorix.android.dagger.module.NetModule;
import net.brivorix.android.dagger.module.UtilsModule;
import net.brivorix.android.db.DbHelper;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.push.ImHomeInstanceIDService;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.ui.auth.AuthPresenter;
import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.setting.SettingActivity;
import net.brivorix.android.ui.setting.SettingsMainFragment;
import net.brivorix.android.ui.splash.SplashActivity;
import net.brivorix.android.ui.widget.DbButton;
import net.brivorix.android.ui.widget.DbCheckBox;
import net.brivorix.android.ui.widget.DbTextView;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.work.PushRegistrationWorker;

/**
 * Singleton scope ties each singleton-scoped binding to one component instance. Code that builds a
 * second component gets a second set of those objects.
 */
@Singleton
@Component(modules = {
        AppModule.class,
        NetModule.class,
        DbModule.class,
        UtilsModule.class
})
public interface AppComponent {
    // Presenters get their dependencies through this nested holder type rather than being injected
    // directly.
    void inject(AbsBasePresenter.Injector injector);

    // Declared so presenters can call inject uniformly, even when there is nothing to set on them.
    void inject(AuthPresenter presenter);

    void inject(DbTextView dbTextView);

    void inject(DbButton dbButton);

    void inject(DbCheckBox dbCheckBox);

    void inject(SettingsMainFragment settingsMainFragment);

    void inject(ImHomeInstanceIDService imHomeInstanceIDService);

    void inject(ImNotificationManager imNotificationManager);

    void inject(DbHelper dbHelper);

    void inject(NetworkAPIManager networkAPIManager);

    void inject(PushRegistrationWorker pushRegistrationWorker);

    void inject(ChooseCountryActivity chooseCountryActivity);

    void inject(WebLoginActivity webLoginActivity);

    void inject(SplashActivity splashActivity);

    void inject(MainActivity mainActivity);

    void inject(SettingActivity settingActivity);
}
