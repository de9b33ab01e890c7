/*
 * Dagger member injector for the push token service. It stores one provider per injected field. In
 * injectMembers it asks each provider for a value and writes that value straight into the
 * service's protected fields, which it can reach because both classes share a package.
 */
package net.brivorix.android.push;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.net.NetworkAPIManager;
import net.brivorix.android.utils.PrefUtil;

public final class ImHomeInstanceIDService_MembersInjector implements MembersInjector<ImHomeInstanceIDService> {
  private final Provider<PrefUtil> mPrefsProvider;
  private final Provider<NetworkAPIManager> mAPIManagerProvider;

  /**
   * Only the providers are kept. Values are fetched later, at each injectMembers call.
   */
  public ImHomeInstanceIDService_MembersInjector(Provider<PrefUtil> mPrefsProvider, Provider<NetworkAPIManager> mAPIManagerProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mAPIManagerProvider = mAPIManagerProvider;
  }

  public static MembersInjector<ImHomeInstanceIDService> create(Provider<PrefUtil> mPrefsProvider, Provider<NetworkAPIManager> mAPIManagerProvider) {
    return new ImHomeInstanceIDService_MembersInjector(mPrefsProvider, mAPIManagerProvider);
  }

  @Override
  public void injectMembers(ImHomeInstanceIDService instance) {
    // The prefs field is set before the API manager. If a provider throws, the fields after it
    // stay unset.
    injectMPrefs(instance, mPrefsProvider.get());
    injectMAPIManager(instance, mAPIManagerProvider.get());
  }

  /**
   * Each static setter writes one field directly with no checks, so it can be used to set a single
   * field on its own.
   */
  public static void injectMPrefs(ImHomeInstanceIDService instance, PrefUtil mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectMAPIManager(ImHomeInstanceIDService instance, NetworkAPIManager mAPIManager) {
    instance.mAPIManager = mAPIManager;
  }
}
