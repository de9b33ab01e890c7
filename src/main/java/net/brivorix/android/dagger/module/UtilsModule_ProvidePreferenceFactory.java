/*
 * Supplies PrefUtil by fetching a Context from its provider on each get and calling the static
 * UtilsModule.providePreference. Unlike the DbModule factories, it therefore holds no module
 * reference, only the Context provider.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brivorix.android.utils.PrefUtil;

public final class UtilsModule_ProvidePreferenceFactory implements Factory<PrefUtil> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidePreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefUtil get() {
    return provideInstance(contextProvider);
  }

  public static PrefUtil provideInstance(Provider<Context> contextProvider) {
    // The Context is resolved on every call, and each call builds a new PrefUtil through
    // providePreference.
    return proxyProvidePreference(contextProvider.get());
  }

  public static UtilsModule_ProvidePreferenceFactory create(Provider<Context> contextProvider) {
    return new UtilsModule_ProvidePreferenceFactory(contextProvider);
  }

  public static PrefUtil proxyProvidePreference(Context context) {
    // A null PrefUtil is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(UtilsModule.providePreference(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
