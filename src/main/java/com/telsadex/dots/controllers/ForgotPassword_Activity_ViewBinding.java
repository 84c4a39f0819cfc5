/*
 * Connects the six views of the forgot-password screen to the matching fields of
 * ForgotPassword_Activity, then later cuts them loose. The constructor looks up each view by id
 * under the given source view and casts it to the field's type. unbind sets every field back to
 * null and drops the target, so the binding can be used only once.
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

public class ForgotPassword_Activity_ViewBinding<T extends ForgotPassword_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgotPassword_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised if the id is missing or has the wrong view
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lblOlvidePass = Utils.findRequiredViewAsType(source, R.id.lblOlvidePass, "field 'lblOlvidePass'", TextView.class);
    target.lblLetrasOlvidarPass = Utils.findRequiredViewAsType(source, R.id.lblLetrasOlvidarPass, "field 'lblLetrasOlvidarPass'", TextView.class);
    target.tbEmail = Utils.findRequiredViewAsType(source, R.id.tbEmail, "field 'tbEmail'", EditText.class);
    target.btEnviar = Utils.findRequiredViewAsType(source, R.id.btEnviar, "field 'btEnviar'", Button.class);
    target.imgIcono = Utils.findRequiredViewAsType(source, R.id.imgIcono, "field 'imgIcono'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null; the activity calls
    // unbind once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.lblOlvidePass = null;
    target.lblLetrasOlvidarPass = null;
    target.tbEmail = null;
    target.btEnviar = null;
    target.imgIcono = null;

    this.target = null;
  }
}
