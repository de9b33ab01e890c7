/*
 * Assembles NetworkAPIManager from three dependencies: a regular OkHttpClient, a second "waiting"
 * OkHttpClient and a Jackson ObjectMapper. The providers are stored at construction and resolved
 * only inside provideInstance, in the order client, waiting client, mapper, before
 * NetModule.provideNetworkManager receives them. Because two providers share the type
 * OkHttpClient, the constructor and create tell them apart only by argument position.
 */
package net.brivorix.android.dagger.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.net.NetworkAPIManager;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideNetworkManagerFactory implements Factory<NetworkAPIManager> {
  private final NetModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<OkHttpClient> clientWaitingProvider;

  private final Provider<ObjectMapper> jacksonProvider;

  /**
   * Swapping clientProvider and clientWaitingProvider still compiles, since both have the same
   * type, so callers must keep this argument order.
   */
  public NetModule_ProvideNetworkManagerFactory(NetModule module,
      Provider<OkHttpClient> clientProvider, Provider<OkHttpClient> clientWaitingProvider,
      Provider<ObjectMapper> jacksonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.clientWaitingProvider = clientWaitingProvider;
    this.jacksonProvider = jacksonProvider;
  }

  @Override
  public NetworkAPIManager get() {
    return provideInstance(module, clientProvider, clientWaitingProvider, jacksonProvider);
  }

  public static NetworkAPIManager provideInstance(NetModule module,
      Provider<OkHttpClient> clientProvider, Provider<OkHttpClient> clientWaitingProvider,
      Provider<ObjectMapper> jacksonProvider) {
    // Each get resolves all three providers again. An exception from an earlier provider stops the
    // later ones from being called.
    return proxyProvideNetworkManager(module, clientProvider.get(), clientWaitingProvider.get(), jacksonProvider.get());
  }

  public static NetModule_ProvideNetworkManagerFactory create(NetModule module,
      Provider<OkHttpClient> clientProvider, Provider<OkHttpClient> clientWaitingProvider,
      Provider<ObjectMapper> jacksonProvider) {
    return new NetModule_ProvideNetworkManagerFactory(module, clientProvider, clientWaitingProvider, jacksonProvider);
  }

  public static NetworkAPIManager proxyProvideNetworkManager(NetModule instance, OkHttpClient client,
      OkHttpClient clientWaiting, ObjectMapper jackson) {
    // A null manager causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNetworkManager(client, clientWaiting, jackson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
