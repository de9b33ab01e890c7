/*
 * Supplies PupilDAO: each get resolves a DbHelper from the stored provider and passes it to
 * DbModule.providePupilDao, which builds the DAO on that helper's connection source. Nothing is
 * cached here, so every call reaches the module again.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.db.DbHelper;
import net.brivorix.android.db.dao.PupilDAO;

public final class DbModule_ProvidePupilDaoFactory implements Factory<PupilDAO> {
  private final DbModule module;

  private final Provider<DbHelper> dbHelperProvider;

  public DbModule_ProvidePupilDaoFactory(DbModule module, Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public PupilDAO get() {
    return provideInstance(module, dbHelperProvider);
  }

  public static PupilDAO provideInstance(DbModule module, Provider<DbHelper> dbHelperProvider) {
    return proxyProvidePupilDao(module, dbHelperProvider.get());
  }

  public static DbModule_ProvidePupilDaoFactory create(DbModule module,
      Provider<DbHelper> dbHelperProvider) {
    return new DbModule_ProvidePupilDaoFactory(module, dbHelperProvider);
  }

  public static PupilDAO proxyProvidePupilDao(DbModule instance, DbHelper dbHelper) {
    // Exceptions from providePupilDao already arrive wrapped as RuntimeException; this line only
    // turns a null result into NullPointerException.
    return Preconditions.checkNotNull(instance.providePupilDao(dbHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
