/*
 * Supplies the DbHelper binding by resolving a Context from its provider and passing it to
 * DbModule.provideDbHelper. The constructor and create only store the module and the provider; no
 * Context is fetched until get or provideInstance runs. This factory keeps no instance of its own,
 * so each get calls provideDbHelper again.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.db.DbHelper;

public final class DbModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideDbHelperFactory(DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbHelper get() {
    return provideInstance(module, contextProvider);
  }

  public static DbHelper provideInstance(DbModule module, Provider<Context> contextProvider) {
    // The Context is resolved at this point, on each call, rather than once at construction.
    return proxyProvideDbHelper(module, contextProvider.get());
  }

  public static DbModule_ProvideDbHelperFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvideDbHelperFactory(module, contextProvider);
  }

  public static DbHelper proxyProvideDbHelper(DbModule instance, Context context) {
    // A null helper causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDbHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
