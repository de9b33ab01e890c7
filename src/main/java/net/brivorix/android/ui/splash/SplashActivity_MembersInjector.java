/*
 * Sets SplashActivity's PrefUtil field from a provider. injectMembers fetches one value per call
 * and passes it to the static setter, which writes the field directly and so needs it visible
 * within this package.
 */
package net.brivorix.android.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  public SplashActivity_MembersInjector(Provider<PrefUtil> mPrefUtilProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<PrefUtil> mPrefUtilProvider) {
    return new SplashActivity_MembersInjector(mPrefUtilProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectMPrefUtil(instance, mPrefUtilProvider.get());
  }

  public static void injectMPrefUtil(SplashActivity instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }
}
