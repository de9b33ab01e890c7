/*
 * Wraps an AppModule so the graph can get its Context on demand: get calls provideInstance, which
 * calls proxyProvidesApp, which asks the module's providesApp and rejects a null result.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAppFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyProvidesApp(module);
  }

  public static AppModule_ProvidesAppFactory create(AppModule module) {
    return new AppModule_ProvidesAppFactory(module);
  }

  public static Context proxyProvidesApp(AppModule instance) {
    // If providesApp returns null, this throws NullPointerException with the message below instead
    // of passing null on to consumers.
    return Preconditions.checkNotNull(instance.providesApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
