/*
 * Finds four views in source, each of which must exist with the stated type, and stores them into
 * the target fragment's fields. unbind nulls those fields and drops the target.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;
import com.google.android.material.tabs.TabLayout;

public class LawyerLetterFragmentNew_ViewBinding implements Unbinder {
  private LawyerLetterFragmentNew target;

  public LawyerLetterFragmentNew_ViewBinding(LawyerLetterFragmentNew target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivPot1 = Utils.findRequiredViewAsType(source, R.id.iv_pot1, "field 'ivPot1'", ImageView.class);
    target.ivPot2 = Utils.findRequiredViewAsType(source, R.id.iv_pot2, "field 'ivPot2'", ImageView.class);
  }

  @Override
  public void unbind() {
    LawyerLetterFragmentNew target = this.target;
    // A second unbind fails, because the first one already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.vp = null;
    target.ivPot1 = null;
    target.ivPot2 = null;
  }
}
