/*
 * Implements the app component by wiring module factories into lazily created, cached providers
 * and handing their values to each injection target. A caller first configures the nested Builder,
 * which needs an AppModule and can create the network and database modules itself. build() then
 * creates the component, whose constructor links every provider once in dependency order. Later,
 * each inject call pulls values from those shared providers, so all targets receive the same
 * network manager, preferences, DAOs, translation helper and cache for the life of this component.
 */
package net.brivorix.android.dagger.component;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.LruCache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.dagger.module.AppModule;
import net.brivorix.android.dagger.module.AppModule_ProvidesAppFactory;
import net.brivorix.android.dagger.module.DbModule;
import net.brivorix.android.dagger.module.DbModule_ProvideDbHelperFactory;
import net.brivorix.android.dagger.module.DbModule_ProvideLanguageDaoFactory;
import net.brivorix.android.dagger.module.DbModule_ProvidePupilDaoFactory;
import net.brivorix.android.dagger.module.DbModule_ProvideTranslationDaoFactory;
import net.brivorix.android.dagger.module.NetModule;
import net.brivorix.android.dagger.module.NetModule_ProvideCacheFactory;
import net.brivorix.android.dagger.module.NetModule_ProvideHttpServiceFactory;
import net.brivorix.android.dagger.module.NetModule_ProvideHttpWaitingServiceFactory;
import net.brivorix.android.dagger.module.NetModule_ProvideJacksonFactory;
import net.brivorix.android.dagger.module.NetModule_ProvideNetworkManagerFactory;
import net.brivorix.android.dagger.module.UtilsModule;
import net.brivorix.android.dagger.module.UtilsModule_ProvidePreferenceFactory;
import net.brivorix.android.dagger.module.UtilsModule_ProvideTranslationHelperFactory;
import net.brivorix.android.db.DbHelper;
import net.brivorix.android.db.DbHelper_MembersInjector;
import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.db.dao.TranslationDAO;
import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.net.NetworkAPIManager_MembersInjector;
import net.brivorix.android.push.ImHomeInstanceIDService;
import net.brivorix.android.push.ImHomeInstanceIDService_MembersInjector;
import net.brivorix.android.ui.AbsBasePresenter;
import net.brivorix.android.ui.AbsBasePresenter_Injector_MembersInjector;
import net.brivorix.android.ui.auth.AuthPresenter;
import net.brivorix.android.ui.auth.ChooseCountryActivity;
import net.brivorix.android.ui.auth.ChooseCountryActivity_MembersInjector;
import net.brivorix.android.ui.auth.WebLoginActivity;
import net.brivorix.android.ui.auth.WebLoginActivity_MembersInjector;
import net.brivorix.android.ui.main.MainActivity;
import net.brivorix.android.ui.main.MainActivity_MembersInjector;
import net.brivorix.android.ui.setting.SettingActivity;
import net.brivorix.android.ui.setting.SettingActivity_MembersInjector;
import net.brivorix.android.ui.setting.SettingsMainFragment;
import net.brivorix.android.ui.setting.SettingsMainFragment_MembersInjector;
import net.brivorix.android.ui.splash.SplashActivity;
import net.brivorix.android.ui.splash.SplashActivity_MembersInjector;
import net.brivorix.android.ui.widget.DbButton;
import net.brivorix.android.ui.widget.DbButton_MembersInjector;
import net.brivorix.android.ui.widget.DbCheckBox;
import net.brivorix.android.ui.widget.DbCheckBox_MembersInjector;
import net.brivorix.android.ui.widget.DbTextView;
import net.brivorix.android.ui.widget.DbTextView_MembersInjector;
import net.brivorix.android.utils.ImNotificationManager;
import net.brivorix.android.utils.ImNotificationManager_MembersInjector;
import net.brivorix.android.utils.PrefUtil;
import net.brivorix.android.utils.TranslationHelper;
import net.brivorix.android.work.PushRegistrationWorker;
import net.brivorix.android.work.PushRegistrationWorker_MembersInjector;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field is assigned once in initialize and then only read. Each one wraps a
   * factory in DoubleCheck, so its value is created on the first get() and reused after that.
   */
  private Provider<OkHttpClient> provideHttpServiceProvider;

  private Provider<OkHttpClient> provideHttpWaitingServiceProvider;

  private Provider<ObjectMapper> provideJacksonProvider;

  private Provider<NetworkAPIManager> provideNetworkManagerProvider;

  /**
   * Supplies the Context that the preference and database bindings depend on.
   */
  private Provider<Context> providesAppProvider;

  private Provider<PrefUtil> providePreferenceProvider;

  private Provider<DbHelper> provideDbHelperProvider;

  private Provider<LanguageDAO> provideLanguageDaoProvider;

  private Provider<TranslationDAO> provideTranslationDaoProvider;

  private Provider<PupilDAO> providePupilDaoProvider;

  private Provider<TranslationHelper> provideTranslationHelperProvider;

  private Provider<LruCache> provideCacheProvider;

  /**
   * Only build() can reach this constructor, so the module fields are non-null by the time
   * initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order matters because each factory captures the provider objects passed to it
   * at creation time. If, for example, the network manager provider were created before
   * provideHttpServiceProvider was assigned, it would capture null and fail on first use. No
   * object is created here; only provider wrappers are linked.
   */
  private void initialize(final Builder builder) {

    // Two separate OkHttpClient bindings come from NetModule, and both are handed to the network
    // manager factory below.
    this.provideHttpServiceProvider =
        DoubleCheck.provider(NetModule_ProvideHttpServiceFactory.create(builder.netModule));

    this.provideHttpWaitingServiceProvider =
        DoubleCheck.provider(NetModule_ProvideHttpWaitingServiceFactory.create(builder.netModule));

    this.provideJacksonProvider =
        DoubleCheck.provider(NetModule_ProvideJacksonFactory.create(builder.netModule));

    // The first get() on this provider builds both HTTP clients and the ObjectMapper through their
    // own cached providers. It then reuses those same instances for every later caller.
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            NetModule_ProvideNetworkManagerFactory.create(
                builder.netModule,
                provideHttpServiceProvider,
                provideHttpWaitingServiceProvider,
                provideJacksonProvider));

    this.providesAppProvider =
        DoubleCheck.provider(AppModule_ProvidesAppFactory.create(builder.appModule));

    // UtilsModule factories take only providers and no module instance, which is why the builder's
    // utilsModule value is never stored.
    this.providePreferenceProvider =
        DoubleCheck.provider(UtilsModule_ProvidePreferenceFactory.create(providesAppProvider));

    // The database helper is built once, and all three DAO providers below share it.
    this.provideDbHelperProvider =
        DoubleCheck.provider(
            DbModule_ProvideDbHelperFactory.create(builder.dbModule, providesAppProvider));

    this.provideLanguageDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideLanguageDaoFactory.create(builder.dbModule, provideDbHelperProvider));

    this.provideTranslationDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideTranslationDaoFactory.create(
                builder.dbModule, provideDbHelperProvider));

    this.providePupilDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvidePupilDaoFactory.create(builder.dbModule, provideDbHelperProvider));

    // Trace of the first translation-helper request: preferences call providesAppProvider for the
    // Context, the translation DAO call creates the DbHelper, and the language DAO call reuses
    // that cached DbHelper. This yields one Context and one DbHelper in total.
    this.provideTranslationHelperProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideTranslationHelperFactory.create(
                providePreferenceProvider, provideTranslationDaoProvider, provideLanguageDaoProvider));

    // The LruCache is created independently of every other binding.
    this.provideCacheProvider =
        DoubleCheck.provider(NetModule_ProvideCacheFactory.create(builder.netModule));
  }

  @Override
  public void inject(AbsBasePresenter.Injector injector) {
    injectInjector(injector);
  }

  @Override
  public void inject(AuthPresenter presenter) {
    // No members to inject.
  }

  @Override
  public void inject(DbTextView dbTextView) {
    injectDbTextView(dbTextView);
  }

  @Override
  public void inject(DbButton dbButton) {
    injectDbButton(dbButton);
  }

  @Override
  public void inject(DbCheckBox dbCheckBox) {
    injectDbCheckBox(dbCheckBox);
  }

  @Override
  public void inject(SettingsMainFragment settingsMainFragment) {
    injectSettingsMainFragment(settingsMainFragment);
  }

  @Override
  public void inject(ImHomeInstanceIDService imHomeInstanceIDService) {
    injectImHomeInstanceIDService(imHomeInstanceIDService);
  }

  @Override
  public void inject(ImNotificationManager imNotificationManager) {
    injectImNotificationManager(imNotificationManager);
  }

  @Override
  public void inject(DbHelper dbHelper) {
    injectDbHelper(dbHelper);
  }

  @Override
  public void inject(NetworkAPIManager networkAPIManager) {
    injectNetworkAPIManager(networkAPIManager);
  }

  @Override
  public void inject(PushRegistrationWorker pushRegistrationWorker) {
    injectPushRegistrationWorker(pushRegistrationWorker);
  }

  @Override
  public void inject(ChooseCountryActivity chooseCountryActivity) {
    injectChooseCountryActivity(chooseCountryActivity);
  }

  @Override
  public void inject(WebLoginActivity webLoginActivity) {
    injectWebLoginActivity(webLoginActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  /**
   * This holder receives the widest set of dependencies, so the first call here may create most of
   * the graph: network stack, preferences, database and DAOs, translation helper and cache.
   */
  private AbsBasePresenter.Injector injectInjector(AbsBasePresenter.Injector instance) {
    // Each get() is taken from a DoubleCheck provider, so a second presenter receives the same
    // objects, not new copies.
    AbsBasePresenter_Injector_MembersInjector.injectMAPIManager(instance, provideNetworkManagerProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMObjectMapper(instance, provideJacksonProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMPrefs(instance, providePreferenceProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMLanguageDAO(instance, provideLanguageDaoProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMTranslationDAO(instance, provideTranslationDaoProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMPupilDAO(instance, providePupilDaoProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMTranslationHelper(instance, provideTranslationHelperProvider.get());
    AbsBasePresenter_Injector_MembersInjector.injectMCache(instance, provideCacheProvider.get());
    return instance;
  }

  /**
   * The three text widgets need only the translation helper. Even so, the first widget injected
   * builds preferences, the database helper and two DAOs, because the helper depends on them.
   */
  private DbTextView injectDbTextView(DbTextView instance) {
    DbTextView_MembersInjector.injectMTranslationHelper(instance, provideTranslationHelperProvider.get());
    return instance;
  }

  private DbButton injectDbButton(DbButton instance) {
    DbButton_MembersInjector.injectMTranslationHelper(instance, provideTranslationHelperProvider.get());
    return instance;
  }

  private DbCheckBox injectDbCheckBox(DbCheckBox instance) {
    DbCheckBox_MembersInjector.injectMTranslationHelper(instance, provideTranslationHelperProvider.get());
    return instance;
  }

  /**
   * The preferences come first and create the Context. The language DAO then reuses that Context
   * when it builds the database helper.
   */
  private SettingsMainFragment injectSettingsMainFragment(SettingsMainFragment instance) {
    SettingsMainFragment_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    SettingsMainFragment_MembersInjector.injectMLanguageDAO(instance, provideLanguageDaoProvider.get());
    return instance;
  }

  /**
   * The preferences and network manager are set on the passed instance. Any other fields the
   * service has are left untouched.
   */
  private ImHomeInstanceIDService injectImHomeInstanceIDService(ImHomeInstanceIDService instance) {
    ImHomeInstanceIDService_MembersInjector.injectMPrefs(instance, providePreferenceProvider.get());
    ImHomeInstanceIDService_MembersInjector.injectMAPIManager(instance, provideNetworkManagerProvider.get());
    return instance;
  }

  /**
   * The PupilDAO arrives through the same shared DbHelper that the other DAOs use.
   */
  private ImNotificationManager injectImNotificationManager(ImNotificationManager instance) {
    ImNotificationManager_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    ImNotificationManager_MembersInjector.injectMPupils(instance, providePupilDaoProvider.get());
    ImNotificationManager_MembersInjector.injectMAPIManager(instance, provideNetworkManagerProvider.get());
    return instance;
  }

  /**
   * This fills a DbHelper passed in by the caller. It does not touch the cached instance that
   * provideDbHelperProvider returns unless the caller passes that very object.
   */
  private DbHelper injectDbHelper(DbHelper instance) {
    DbHelper_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * As with DbHelper, only the instance passed in receives preferences. The cached manager is a
   * separate object unless the caller hands that one in.
   */
  private NetworkAPIManager injectNetworkAPIManager(NetworkAPIManager instance) {
    NetworkAPIManager_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * The worker needs a built component to be reachable when it runs, because both of its fields
   * are taken from the shared providers.
   */
  private PushRegistrationWorker injectPushRegistrationWorker(PushRegistrationWorker instance) {
    PushRegistrationWorker_MembersInjector.injectMPrefs(instance, providePreferenceProvider.get());
    PushRegistrationWorker_MembersInjector.injectMAPIManager(instance, provideNetworkManagerProvider.get());
    return instance;
  }

  /**
   * All five activities take only the shared preferences. Injecting any of them first creates just
   * the Context and the PrefUtil, not the network or database objects.
   */
  private ChooseCountryActivity injectChooseCountryActivity(ChooseCountryActivity instance) {
    ChooseCountryActivity_MembersInjector.injectPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  private WebLoginActivity injectWebLoginActivity(WebLoginActivity instance) {
    WebLoginActivity_MembersInjector.injectPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectMPrefUtil(instance, providePreferenceProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component exists. Setters reject null right away, while
   * build() fills in any defaults.
   */
  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private DbModule dbModule;

    private Builder() {}

    /**
     * Calling build() more than once returns a separate component each time, with its own cached
     * singletons.
     */
    public AppComponent build() {
      // NetModule and DbModule have no-argument constructors, so omitting them is allowed.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      // AppModule has no default here, so leaving it unset fails at build time rather than when
      // the Context is first needed.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null argument throws immediately instead of being kept until build().
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder utilsModule(UtilsModule utilsModule) {
      // The argument is still checked for null so that misuse shows up, but it is then dropped.
      Preconditions.checkNotNull(utilsModule);
      return this;
    }

    /**
     * A later call replaces an earlier one. Only the last value set before build() is used.
     */
    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
