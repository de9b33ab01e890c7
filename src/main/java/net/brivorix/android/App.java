/*
 * Sets up process-wide state when the app starts. It keeps a static reference to itself and plants
 * a file logging tree. It installs a ViewPump interceptor that applies a default font and builds
 * the Dagger component. Last, it plants a crash reporting tree. Both static getters return null
 * until their setup has run.
 */
package net.brivorix.android;

import android.app.Application;
import android.content.Context;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import net.brivorix.android.dagger.component.AppComponent;
import net.brivorix.android.dagger.component.DaggerAppComponent;
import net.brivorix.android.dagger.module.AppModule;
import net.brivorix.android.dagger.module.DbModule;
import net.brivorix.android.dagger.module.NetModule;
import net.brivorix.android.utils.FileLoggingTree;
import net.brivorix.android.utils.FirebaseCrashlyticsReportTree;

import timber.log.Timber;

public class App extends Application {

    /**
     * Assigned in onCreate, so callers get null before the application is created.
     */
    private static App sInstance;
    private static AppComponent appComponent;

    /**
     * Held only in memory, so it reads false again after a process restart.
     */
    private boolean mIsSomeoneLogged;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        // Planted before component setup so its messages reach the file log; the crash reporting
        // tree is added only afterwards.
        Timber.plant(new FileLoggingTree());

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.font_path_opensans_regular))
                                .setFontAttrId(2130903265)
                                .build()))
                .build());

        initializeAppComponent(this);

        Timber.plant(new FirebaseCrashlyticsReportTree());
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static void initializeAppComponent(Context context) {

        // Later calls return early, so the first context passed is the one AppModule keeps.
        if (appComponent != null) return;

        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(context))
                .netModule(new NetModule())
                .dbModule(new DbModule())
                .build();
    }

    public boolean isSomeoneLogged() {
        return mIsSomeoneLogged;
    }

    public void setSomeoneLogged(boolean someoneLogged) {
        mIsSomeoneLogged = someoneLogged;
    }
}
