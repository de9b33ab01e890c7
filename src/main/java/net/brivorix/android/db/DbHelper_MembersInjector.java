/*
 * Dagger members injector for DbHelper. injectMembers takes one PrefUtil from the provider per
 * call and writes it into the protected mPrefUtil field, which it can reach because both classes
 * share a package.
 */
package net.brivorix.android.db;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class DbHelper_MembersInjector implements MembersInjector<DbHelper> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  public DbHelper_MembersInjector(Provider<PrefUtil> mPrefUtilProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
  }

  public static MembersInjector<DbHelper> create(Provider<PrefUtil> mPrefUtilProvider) {
    return new DbHelper_MembersInjector(mPrefUtilProvider);
  }

  @Override
  public void injectMembers(DbHelper instance) {
    injectMPrefUtil(instance, mPrefUtilProvider.get());
  }

  public static void injectMPrefUtil(DbHelper instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }
}
