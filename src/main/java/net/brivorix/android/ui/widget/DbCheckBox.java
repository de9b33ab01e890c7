/*
 * Check box whose label passes through TranslationHelper on every setText, with all three standard
 * constructors; null text becomes an empty key.
 */
package net.brivorix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.utils.TranslationHelper;

public class DbCheckBox extends AppCompatCheckBox {

  @Inject
  TranslationHelper mTranslationHelper;

  public DbCheckBox(Context context) {
    super(context);
  }

  public DbCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DbCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    if (text == null)
      text = "";
    // The superclass constructor can call setText before any injection has run, so the helper is
    // injected on first use.
    if (mTranslationHelper == null)
      App.getAppComponent().inject(this);
    String value = mTranslationHelper.getString(getContext(), text.toString());
    // When the helper returns null or the literal "unknown", the key itself is shown, so an
    // untranslated label stays readable.
    if (value == null || value.equals("unknown")) {
      value = text.toString();
    }
    super.setText(value, type);
  }
}
