/*
 * Button that treats whatever text it is given as a translation key and shows the value
 * TranslationHelper returns.
 */
package net.brivorix.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import javax.inject.Inject;

import net.brivorix.android.App;
import net.brivorix.android.utils.TranslationHelper;

public class DbButton extends AppCompatButton {

  @Inject
  TranslationHelper mTranslationHelper;

  public DbButton(Context context, AttributeSet attrs) {
    super(context, attrs);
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
    // A null result or the literal "unknown" falls back to the key itself.
    if (value == null || value.equals("unknown")) {
      value = text.toString();
    }
    super.setText(value, type);
  }
}
