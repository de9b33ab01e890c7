/*
 * Exposes NetModule.provideJackson as a source of Jackson ObjectMapper objects. get goes through
 * provideInstance to proxyProvideJackson, which needs nothing beyond the stored module.
 */
package net.brivorix.android.dagger.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} for {@link ObjectMapper} instances.
 */
public final class NetModule_ProvideJacksonFactory implements Factory<ObjectMapper> {
  private final NetModule module;

  public NetModule_ProvideJacksonFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return provideInstance(module);
  }

  public static ObjectMapper provideInstance(NetModule module) {
    return proxyProvideJackson(module);
  }

  public static NetModule_ProvideJacksonFactory create(NetModule module) {
    return new NetModule_ProvideJacksonFactory(module);
  }

  public static ObjectMapper proxyProvideJackson(NetModule instance) {
    // The mapper comes straight from the module each call, with nothing stored here. A null mapper
    // throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideJackson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
