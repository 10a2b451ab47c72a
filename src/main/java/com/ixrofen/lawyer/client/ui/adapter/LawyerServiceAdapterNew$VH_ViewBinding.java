/*
 * Connects a LawyerServiceAdapterNew.VH holder to its layout by finding four required views by id
 * and assigning them to the holder's fields. unbind clears those fields and this binding's link to
 * the holder.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;

public class LawyerServiceAdapterNew$VH_ViewBinding implements Unbinder {
  private LawyerServiceAdapterNew.VH target;

  @UiThread
  public LawyerServiceAdapterNew$VH_ViewBinding(LawyerServiceAdapterNew.VH target, View source) {
    this.target = target;

    target.ivServiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_service_icon, "field 'ivServiceIcon'", ImageView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.llServiceRoot = Utils.findRequiredViewAsType(source, R.id.ll_service_root, "field 'llServiceRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawyerServiceAdapterNew.VH target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivServiceIcon = null;
    target.tvServiceName = null;
    target.tvServicePrice = null;
    target.llServiceRoot = null;
  }
}
