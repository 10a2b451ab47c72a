/*
 * Binds a MainWorkBenchFragment's views. The constructor looks up required views in the given root
 * and stores six of them in the fragment's fields. It also routes clicks on five views to the
 * fragment's single onViewClicked handler through debouncing listeners. Those five clickable views
 * are kept here so unbind can detach their listeners. Construct it once per inflated view and call
 * unbind exactly once, because a second unbind throws.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;

public class MainWorkBenchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as its already-cleared marker.
   */
  private MainWorkBenchFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own tvShouyi field points to
   * the same view.
   */
  private View tvShouyiView;

  private View llMyShouyiView;

  private View llNoInAccountView;

  private View tvTixianView;

  private View llMyTopView;

  public MainWorkBenchFragment_ViewBinding(final MainWorkBenchFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Looked up once as a plain View, then cast and stored in the field; the description names
    // both uses, so a missing id reports both in the exception message.
    view = Utils.findRequiredView(source, R.id.tv_shouyi, "field 'tvShouyi' and method 'onViewClicked'");
    target.tvShouyi = Utils.castView(view, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
    tvShouyiView = view;
    // All five listeners call the same onViewClicked, so the fragment must tell the source apart
    // by the clicked view's id; the debouncing base ignores a click that arrives before it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvMyShouyi = Utils.findRequiredViewAsType(source, R.id.tv_my_shouyi, "field 'tvMyShouyi'", TextView.class);
    target.tvNoInAccount = Utils.findRequiredViewAsType(source, R.id.tv_no_in_account, "field 'tvNoInAccount'", TextView.class);
    target.rlvLawyerWork = Utils.findRequiredViewAsType(source, R.id.rlv_lawyer_work, "field 'rlvLawyerWork'", RecyclerView.class);
    // Views from here on have no fragment field; the references kept in this class are the only
    // ones held.
    view = Utils.findRequiredView(source, R.id.ll_my_shouyi, "method 'onViewClicked'");
    llMyShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_in_account, "method 'onViewClicked'");
    llNoInAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'onViewClicked'");
    tvTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_top, "method 'onViewClicked'");
    llMyTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainWorkBenchFragment target = this.target;
    // Guards against a second unbind, since the view references below are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvShouyi = null;
    target.tvTop = null;
    target.tvMyShouyi = null;
    target.tvNoInAccount = null;
    target.rlvLawyerWork = null;

    tvShouyiView.setOnClickListener(null);
    tvShouyiView = null;
    llMyShouyiView.setOnClickListener(null);
    llMyShouyiView = null;
    llNoInAccountView.setOnClickListener(null);
    llNoInAccountView = null;
    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
    llMyTopView.setOnClickListener(null);
    llMyTopView = null;
  }
}
