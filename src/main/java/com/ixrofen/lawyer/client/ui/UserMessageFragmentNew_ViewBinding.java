/*
 * Binds the four view fields of UserMessageFragmentNew, looking each one up by id in the inflated
 * view. unbind() nulls them all and may run only once per binding.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;
import com.google.android.material.tabs.TabLayout;

public class UserMessageFragmentNew_ViewBinding implements Unbinder {
  private UserMessageFragmentNew target;

  /**
   * Each lookup fails at once if its id is missing from the layout or the view has a different
   * type.
   */
  public UserMessageFragmentNew_ViewBinding(UserMessageFragmentNew target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pot1 = Utils.findRequiredViewAsType(source, R.id.iv_pot1, "field 'pot1'", ImageView.class);
    target.pot2 = Utils.findRequiredViewAsType(source, R.id.iv_pot2, "field 'pot2'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserMessageFragmentNew target = this.target;
    // A second unbind() throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.vp = null;
    target.pot1 = null;
    target.pot2 = null;
  }
}
