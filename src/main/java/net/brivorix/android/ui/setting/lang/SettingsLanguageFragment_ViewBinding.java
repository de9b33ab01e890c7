/*
 * Looks up the fragment's language RadioGroup by id and stores it in the field. unbind clears that
 * field again, and a second unbind throws because the target has already been dropped.
 */
package net.brivorix.android.ui.setting.lang;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.brivorix.android.R;

public class SettingsLanguageFragment_ViewBinding implements Unbinder {
  private SettingsLanguageFragment target;

  public SettingsLanguageFragment_ViewBinding(SettingsLanguageFragment target, View source) {
    this.target = target;

    target.mLanguagesGroup = Utils.findRequiredViewAsType(source, R.id.lang_list, "field 'mLanguagesGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SettingsLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguagesGroup = null;
  }
}
