/*
 * Connects LawyerEvaluateDetailFragment's view fields to the views in its layout and later
 * releases them. The constructor looks up each id in the source view and casts the view to the
 * field's type; the quoted field description appears in the error when a view is missing or has
 * the wrong type. unbind clears each field and the binding's own target, and a second call throws
 * IllegalStateException.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.lawyer.client.R;

public class LawyerEvaluateDetailFragment_ViewBinding implements Unbinder {
  private LawyerEvaluateDetailFragment target;

  public LawyerEvaluateDetailFragment_ViewBinding(LawyerEvaluateDetailFragment target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ftlTag = Utils.findRequiredViewAsType(source, R.id.ftl_tag, "field 'ftlTag'", FlowTagLayout.class);
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.iv_evaluate, "field 'ivEvaluate'", ImageView.class);
  }

  @Override
  public void unbind() {
    LawyerEvaluateDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared first, any later unbind call fails at once.
    this.target = null;

    target.tvType = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ftlTag = null;
    target.tvUserDesc = null;
    target.ivEvaluate = null;
  }
}
