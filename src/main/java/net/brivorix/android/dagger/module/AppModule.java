/*
 * Supplies the Context given to its constructor as a singleton binding, so every consumer in the
 * graph receives that same object.
 */
package net.brivorix.android.dagger.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * {@link dagger.Module} that provides application {@link android.content.Context}.
 */

@Module
public class AppModule {

    Context app;

    public AppModule( Context app) {
        this.app = app;
    }


    @Provides
    @Singleton
    Context providesApp() {
        return app;
    }


}
