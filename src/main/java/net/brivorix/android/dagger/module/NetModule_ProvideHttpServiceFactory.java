/*
 * Exposes NetModule.provideHttpService as a source of OkHttpClient objects. get, provideInstance
 * and proxyProvideHttpService form a chain that takes only the module and needs no other provider.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * A {@link dagger.internal.Factory} for {@link OkHttpClient} instances.
 */
public final class NetModule_ProvideHttpServiceFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideHttpServiceFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetModule module) {
    return proxyProvideHttpService(module);
  }

  public static NetModule_ProvideHttpServiceFactory create(NetModule module) {
    return new NetModule_ProvideHttpServiceFactory(module);
  }

  public static OkHttpClient proxyProvideHttpService(NetModule instance) {
    // Nothing is cached here, so each call reaches provideHttpService again. A null client throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
