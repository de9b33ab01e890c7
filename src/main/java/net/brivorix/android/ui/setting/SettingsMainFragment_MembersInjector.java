/*
 * Copies a PrefUtil and a LanguageDAO from their providers into the matching fields of a
 * SettingsMainFragment. injectMembers asks each provider once per call, the prefs first and then
 * the DAO, and passes each value to a static setter. Either setter can also be called alone to set
 * just one field.
 */
package net.brivorix.android.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.brivorix.android.db.dao.LanguageDAO;
import net.brivorix.android.utils.PrefUtil;

public final class SettingsMainFragment_MembersInjector implements MembersInjector<SettingsMainFragment> {
  private final Provider<PrefUtil> mPrefUtilProvider;

  private final Provider<LanguageDAO> mLanguageDAOProvider;

  public SettingsMainFragment_MembersInjector(Provider<PrefUtil> mPrefUtilProvider,
      Provider<LanguageDAO> mLanguageDAOProvider) {
    this.mPrefUtilProvider = mPrefUtilProvider;
    this.mLanguageDAOProvider = mLanguageDAOProvider;
  }

  public static MembersInjector<SettingsMainFragment> create(Provider<PrefUtil> mPrefUtilProvider,
      Provider<LanguageDAO> mLanguageDAOProvider) {
    return new SettingsMainFragment_MembersInjector(mPrefUtilProvider, mLanguageDAOProvider);
  }

  @Override
  public void injectMembers(SettingsMainFragment instance) {
    injectMPrefUtil(instance, mPrefUtilProvider.get());
    injectMLanguageDAO(instance, mLanguageDAOProvider.get());
  }

  /**
   * The setters assign the fields directly, so those fields must be visible within this package.
   */
  public static void injectMPrefUtil(SettingsMainFragment instance, PrefUtil mPrefUtil) {
    instance.mPrefUtil = mPrefUtil;
  }

  public static void injectMLanguageDAO(SettingsMainFragment instance, LanguageDAO mLanguageDAO) {
    instance.mLanguageDAO = mLanguageDAO;
  }
}
