/*
 * Supplies TranslationDAO by resolving a DbHelper from its provider and calling
 * DbModule.provideTranslationDao with it. The work happens in get and provideInstance. The
 * constructor and create only keep references, and this class keeps no DAO between calls.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.db.DbHelper;
import net.brivorix.android.db.dao.TranslationDAO;

public final class DbModule_ProvideTranslationDaoFactory implements Factory<TranslationDAO> {
  private final DbModule module;

  private final Provider<DbHelper> dbHelperProvider;

  public DbModule_ProvideTranslationDaoFactory(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public TranslationDAO get() {
    return provideInstance(module, dbHelperProvider);
  }

  public static TranslationDAO provideInstance(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    // Calling provideInstance directly with another helper provider builds a DAO on that helper's
    // connection source instead.
    return proxyProvideTranslationDao(module, dbHelperProvider.get());
  }

  public static DbModule_ProvideTranslationDaoFactory create(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    return new DbModule_ProvideTranslationDaoFactory(module, dbHelperProvider);
  }

  public static TranslationDAO proxyProvideTranslationDao(DbModule instance, DbHelper dbHelper) {
    // A null DAO is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTranslationDao(dbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
