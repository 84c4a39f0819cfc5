/*
 * Binds and releases the nine view fields of SignIn_Fragment. The constructor looks each one up by
 * id under source and casts it to its declared type, and unbind sets them all back to null.
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, so the layout
 * must hold every id listed here.
 */
package com.telsadex.dots.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsadex.dots.R;

public class SignIn_Fragment_ViewBinding<T extends SignIn_Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public SignIn_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.tbEmail = Utils.findRequiredViewAsType(source, R.id.tbEmail, "field 'tbEmail'", EditText.class);
    target.tbPass = Utils.findRequiredViewAsType(source, R.id.tbPass, "field 'tbPass'", EditText.class);
    target.lblRecordarPass = Utils.findRequiredViewAsType(source, R.id.lblRecordarPass, "field 'lblRecordarPass'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btLogin, "field 'btLogin'", Button.class);
    target.btLoginFacebook = Utils.findRequiredViewAsType(source, R.id.btLoginFacebook, "field 'btLoginFacebook'", Button.class);
    target.lblOlvidePass = Utils.findRequiredViewAsType(source, R.id.lblOlvidePass, "field 'lblOlvidePass'", TextView.class);
    target.containerBtLogin = Utils.findRequiredViewAsType(source, R.id.containerBtLogin, "field 'containerBtLogin'", FrameLayout.class);
    target.containerBtFacebook = Utils.findRequiredViewAsType(source, R.id.containerBtFacebook, "field 'containerBtFacebook'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one clears target; each binding is unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.tbEmail = null;
    target.tbPass = null;
    target.lblRecordarPass = null;
    target.btLogin = null;
    target.btLoginFacebook = null;
    target.lblOlvidePass = null;
    target.containerBtLogin = null;
    target.containerBtFacebook = null;

    // Dropping the reference also lets the fragment be collected once its view is gone.
    this.target = null;
  }
}
