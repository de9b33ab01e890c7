/*
 * Supplies LanguageDAO by taking a DbHelper from its provider on each get and handing it to
 * DbModule.provideLanguageDao. The factory stores only the module and the helper provider and
 * keeps no DAO. Because provideLanguageDao builds a new LanguageDAO on every call, repeated get
 * calls produce separate DAOs.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.db.DbHelper;
import net.brivorix.android.db.dao.LanguageDAO;

public final class DbModule_ProvideLanguageDaoFactory implements Factory<LanguageDAO> {
  private final DbModule module;

  private final Provider<DbHelper> dbHelperProvider;

  public DbModule_ProvideLanguageDaoFactory(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public LanguageDAO get() {
    return provideInstance(module, dbHelperProvider);
  }

  public static LanguageDAO provideInstance(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    // The helper is resolved before the module is called, so a failure in obtaining it surfaces
    // before any DAO construction is attempted.
    return proxyProvideLanguageDao(module, dbHelperProvider.get());
  }

  public static DbModule_ProvideLanguageDaoFactory create(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    return new DbModule_ProvideLanguageDaoFactory(module, dbHelperProvider);
  }

  public static LanguageDAO proxyProvideLanguageDao(DbModule instance, DbHelper dbHelper) {
    return Preconditions.checkNotNull(instance.provideLanguageDao(dbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
