/*
 * Sets the preference helper on a NetworkAPIManager from a provider, asking the provider for a
 * value at each injection. It assigns the protected field directly, which works because it is in
 * the same package as the manager.
 */
package net.brivorix.android.net;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class NetworkAPIManager_MembersInjector implements MembersInjector<NetworkAPIManager> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  public NetworkAPIManager_MembersInjector(Provider<PrefUtil> mPrefUtilProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
  }

  public static MembersInjector<NetworkAPIManager> create(Provider<PrefUtil> mPrefUtilProvider) {
      return new NetworkAPIManager_MembersInjector(mPrefUtilProvider);
  }

  @Override
  public void injectMembers(NetworkAPIManager instance) {
    // The provider is asked at injection time, so how PrefUtil is scoped decides whether managers
    // share one helper.
    injectMPrefUtil(instance, mPrefUtilProvider.get());
  }

  /**
   * Static, so the field can be set without creating an injector instance.
   */
  public static void injectMPrefUtil(NetworkAPIManager instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }
}
