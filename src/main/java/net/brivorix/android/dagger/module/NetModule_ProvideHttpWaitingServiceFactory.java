/*
 * Exposes NetModule.provideHttpWaitingService as a second source of OkHttpClient. It has the same
 * type as the HttpService factory, so the two differ only in which provider a consumer receives,
 * as with the two client providers in NetModule_ProvideNetworkManagerFactory.
 */
package net.brivorix.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * A {@link dagger.internal.Factory} for the waiting {@link OkHttpClient} instances.
 */
public final class NetModule_ProvideHttpWaitingServiceFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideHttpWaitingServiceFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetModule module) {
    return proxyProvideHttpWaitingService(module);
  }

  public static NetModule_ProvideHttpWaitingServiceFactory create(NetModule module) {
    return new NetModule_ProvideHttpWaitingServiceFactory(module);
  }

  public static OkHttpClient proxyProvideHttpWaitingService(NetModule instance) {
    // A null client is rejected with NullPointerException. Any reuse of one client across calls
    // depends on the module method, because this factory keeps none.
    return Preconditions.checkNotNull(instance.provideHttpWaitingService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
