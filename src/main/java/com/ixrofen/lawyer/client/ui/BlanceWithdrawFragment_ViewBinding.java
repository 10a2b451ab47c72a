/*
 * Connects the withdrawal fragment's view fields to the views in its layout and sends clicks on
 * R.id.submit to its submit method. The constructor looks up each view, failing with a message
 * that names the field when a view is missing or of the wrong type, and keeps the submit view so
 * unbind can detach its listener. unbind sets every field and the listener to null and may run
 * only once, because a second call throws IllegalStateException.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;

public class BlanceWithdrawFragment_ViewBinding implements Unbinder {
  private BlanceWithdrawFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view7f0903b5;

  public BlanceWithdrawFragment_ViewBinding(final BlanceWithdrawFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.price_mybalance = Utils.findRequiredViewAsType(source, R.id.getcash_account_tv, "field 'price_mybalance'", TextView.class);
    target.real_name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'real_name'", TextView.class);
    target.ali_account = Utils.findRequiredViewAsType(source, R.id.getcash_ali_account, "field 'ali_account'", EditText.class);
    target.withdraw_money = Utils.findRequiredViewAsType(source, R.id.getcash_money, "field 'withdraw_money'", EditText.class);
    target.price_platform_service = Utils.findRequiredViewAsType(source, R.id.price_platform_service, "field 'price_platform_service'", TextView.class);
    target.text_service_bili = Utils.findRequiredViewAsType(source, R.id.text_service_bili, "field 'text_service_bili'", TextView.class);
    target.price_to_account = Utils.findRequiredViewAsType(source, R.id.price_to_account, "field 'price_to_account'", TextView.class);
    target.limit_pirce = Utils.findRequiredViewAsType(source, R.id.limit_pirce, "field 'limit_pirce'", TextView.class);
    target.tips3 = Utils.findRequiredViewAsType(source, R.id.tips3, "field 'tips3'", TextView.class);
    target.intro_tixian_text = Utils.findRequiredViewAsType(source, R.id.intro_tixian_text, "field 'intro_tixian_text'", TextView.class);
    target.rela_paterne = Utils.findRequiredViewAsType(source, R.id.rela_paterne, "field 'rela_paterne'", RelativeLayout.class);
    target.tips4 = Utils.findRequiredViewAsType(source, R.id.tips4, "field 'tips4'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view7f0903b5 = view;
    // DebouncingOnClickListener drops repeated taps that arrive in the same frame, so a fast
    // double tap doesn't call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlanceWithdrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call is stopped by the check above.
    this.target = null;

    target.root = null;
    target.price_mybalance = null;
    target.real_name = null;
    target.ali_account = null;
    target.withdraw_money = null;
    target.price_platform_service = null;
    target.text_service_bili = null;
    target.price_to_account = null;
    target.limit_pirce = null;
    target.tips3 = null;
    target.intro_tixian_text = null;
    target.rela_paterne = null;
    target.tips4 = null;
    target.img = null;
    target.text = null;

    // Removing the listener releases the fragment, which the anonymous listener holds through
    // target.
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
  }
}
