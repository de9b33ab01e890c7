/*
 * Base activity that wraps every incoming base context with ViewPump before passing it to the
 * framework. As a result, view inflation in subclasses goes through ViewPump's interceptors.
 */
package net.brivorix.android.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(final Context newBase) {

        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
