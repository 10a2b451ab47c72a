/*
 * Binds LawyerCaseListFragment's list field by view id, requiring a BaseListView, and clears that
 * field on unbind; calling unbind a second time throws IllegalStateException because the target is
 * already null.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;

public class LawyerCaseListFragment_ViewBinding implements Unbinder {
  private LawyerCaseListFragment target;

  public LawyerCaseListFragment_ViewBinding(LawyerCaseListFragment target, View source) {
    this.target = target;

    target.lvLawyercase = Utils.findRequiredViewAsType(source, R.id.lv_lawyercase, "field 'lvLawyercase'", BaseListView.class);
  }

  @Override
  public void unbind() {
    LawyerCaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLawyercase = null;
  }
}
