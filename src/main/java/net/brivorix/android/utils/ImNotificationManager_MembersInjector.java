/*
 * Sets the three injected fields of ImNotificationManager from providers. injectMembers asks each
 * provider for a value once per call, in the order PrefUtil, PupilDAO, NetworkAPIManager. It hands
 * each value to a static setter that writes the protected field directly, which requires this type
 * to sit in the same package.
 */
package net.brivorix.android.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.db.dao.PupilDAO;
import net.brivorix.android.net.NetworkAPIManager;

public final class ImNotificationManager_MembersInjector implements MembersInjector<ImNotificationManager> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  private final Provider<PupilDAO> mPupilsProvider;

  private final Provider<NetworkAPIManager> mAPIManagerProvider;

  public ImNotificationManager_MembersInjector(Provider<PrefUtil> mPrefUtilProvider,
      Provider<PupilDAO> mPupilsProvider, Provider<NetworkAPIManager> mAPIManagerProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
    this.mPupilsProvider = mPupilsProvider;
    this.mAPIManagerProvider = mAPIManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ImNotificationManager> create(Provider<PrefUtil> mPrefUtilProvider,
      Provider<PupilDAO> mPupilsProvider, Provider<NetworkAPIManager> mAPIManagerProvider) {
    return new ImNotificationManager_MembersInjector(mPrefUtilProvider, mPupilsProvider, mAPIManagerProvider);
  }

  @Override
  public void injectMembers(ImNotificationManager instance) {
    injectMPrefUtil(instance, mPrefUtilProvider.get());
    injectMPupils(instance, mPupilsProvider.get());
    injectMAPIManager(instance, mAPIManagerProvider.get());
  }

  /**
   * These static setters let one field be set on its own, with a given value and no provider.
   */
  public static void injectMPrefUtil(ImNotificationManager instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }

  public static void injectMPupils(ImNotificationManager instance, PupilDAO mPupils) {
    instance.mPupils = mPupils;
  }

  public static void injectMAPIManager(ImNotificationManager instance, NetworkAPIManager mAPIManager) {
    instance.mAPIManager = mAPIManager;
  }
}
