/*
 * Fills MainActivity's mPrefUtil field from a Provider. create wraps the provider, and each
 * injectMembers call fetches a PrefUtil with get and writes it straight into the activity field,
 * so that field must not be private. Whether the same PrefUtil is reused depends on the provider.
 */
package net.brivorix.android.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  public MainActivity_MembersInjector(Provider<PrefUtil> mPrefUtilProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<PrefUtil> mPrefUtilProvider) {
    return new MainActivity_MembersInjector(mPrefUtilProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMPrefUtil(instance, mPrefUtilProvider.get());
  }

  public static void injectMPrefUtil(MainActivity instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }
}
