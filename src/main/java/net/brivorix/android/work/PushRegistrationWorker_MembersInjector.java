/*
 * Dagger members injector that fills the two injected fields of PushRegistrationWorker from
 * providers. The worker's constructor triggers it through the app component.
 */
package net.brivorix.android.work;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.utils.PrefUtil;

public final class PushRegistrationWorker_MembersInjector implements MembersInjector<PushRegistrationWorker> {
  private final Provider<PrefUtil> mPrefsProvider;

  private final Provider<NetworkAPIManager> mAPIManagerProvider;

  public PushRegistrationWorker_MembersInjector(Provider<PrefUtil> mPrefsProvider,
      Provider<NetworkAPIManager> mAPIManagerProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mAPIManagerProvider = mAPIManagerProvider;
  }

  public static MembersInjector<PushRegistrationWorker> create(Provider<PrefUtil> mPrefsProvider,
      Provider<NetworkAPIManager> mAPIManagerProvider) {
    return new PushRegistrationWorker_MembersInjector(mPrefsProvider, mAPIManagerProvider);
  }

  @Override
  public void injectMembers(PushRegistrationWorker instance) {
    // A fresh get() is made for each injected instance. Preferences are assigned before the API
    // manager.
    injectMPrefs(instance, mPrefsProvider.get());
    injectMAPIManager(instance, mAPIManagerProvider.get());
  }

  /**
   * These static setters write the fields directly. This works only because both fields are
   * non-private and this class is in the same package.
   */
  public static void injectMPrefs(PushRegistrationWorker instance, PrefUtil mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectMAPIManager(PushRegistrationWorker instance, NetworkAPIManager mAPIManager) {
    instance.mAPIManager = mAPIManager;
  }
}
