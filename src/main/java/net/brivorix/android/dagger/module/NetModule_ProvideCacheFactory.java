/*
 * Exposes NetModule.provideCache as a source of Picasso LruCache objects. get goes through
 * provideInstance to proxyProvideCache, and no other dependency is needed.
 */
package net.brivorix.android.dagger.module;

import com.squareup.picasso.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory} for {@link LruCache} instances.
 */
public final class NetModule_ProvideCacheFactory implements Factory<LruCache> {
  private final NetModule module;

  public NetModule_ProvideCacheFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public LruCache get() {
    return provideInstance(module);
  }

  public static LruCache provideInstance(NetModule module) {
    return proxyProvideCache(module);
  }

  public static NetModule_ProvideCacheFactory create(NetModule module) {
    return new NetModule_ProvideCacheFactory(module);
  }

  public static LruCache proxyProvideCache(NetModule instance) {
    // This factory stores only the module, so whether get returns the same cache every time
    // depends on provideCache. A null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
