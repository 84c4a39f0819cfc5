/*
 * Connects the seven views of the reset-password screen to ResetPassword_Activity's fields, then
 * later cuts them loose. The views are the toolbar, the title, the email field, both password
 * fields, the submit button and the icon. The constructor finds each view by id under the source
 * view and casts it to the field's type. unbind sets every field back to null and clears target,
 * so the binding can be released only once.
 */
package com.telsadex.dots.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsadex.dots.R;

public class ResetPassword_Activity_ViewBinding<T extends ResetPassword_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPassword_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lblRecuperarPass = Utils.findRequiredViewAsType(source, R.id.lblRecuperarPass, "field 'lblRecuperarPass'", TextView.class);
    target.tbEmail = Utils.findRequiredViewAsType(source, R.id.tbEmail, "field 'tbEmail'", EditText.class);
    target.tbPass = Utils.findRequiredViewAsType(source, R.id.tbPass, "field 'tbPass'", EditText.class);
    target.tbPass2 = Utils.findRequiredViewAsType(source, R.id.tbPass2, "field 'tbPass2'", EditText.class);
    target.btHecho = Utils.findRequiredViewAsType(source, R.id.btHecho, "field 'btHecho'", Button.class);
    target.imgIcono = Utils.findRequiredViewAsType(source, R.id.imgIcono, "field 'imgIcono'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // ResetPassword_Activity calls unbind once, from onDestroy, so this check fails only on a
    // second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.lblRecuperarPass = null;
    target.tbEmail = null;
    target.tbPass = null;
    target.tbPass2 = null;
    target.btHecho = null;
    target.imgIcono = null;

    // Dropping target means any later call fails the check above.
    this.target = null;
  }
}
