/*
 * Fills the four view fields of MeetServiceFragmentNew by looking up each ID in the source view. A
 * missing view or wrong type makes the lookup fail. unbind clears the fields again.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;
import com.google.android.material.tabs.TabLayout;

public class MeetServiceFragmentNew_ViewBinding implements Unbinder {
  private MeetServiceFragmentNew target;

  public MeetServiceFragmentNew_ViewBinding(MeetServiceFragmentNew target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivPot1 = Utils.findRequiredViewAsType(source, R.id.iv_pot1, "field 'ivPot1'", ImageView.class);
    target.ivPot2 = Utils.findRequiredViewAsType(source, R.id.iv_pot2, "field 'ivPot2'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeetServiceFragmentNew target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.vp = null;
    target.ivPot1 = null;
    target.ivPot2 = null;
  }
}
