/*
 * Connects a SignUp_Fragment to its inflated layout. The constructor finds each required view by
 * id, checks its type and stores it in the matching fragment field, and unbind sets those fields
 * back to null. The two calls must come in that order, once each, on the UI thread.
 */
package com.telsadex.dots.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsadex.dots.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUp_Fragment_ViewBinding<T extends SignUp_Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SignUp_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has a different type. A layout that drops any of these ids therefore
    // breaks the fragment as soon as it is bound.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.lyAvatar = Utils.findRequiredViewAsType(source, R.id.lyAvatar, "field 'lyAvatar'", RelativeLayout.class);
    target.lyCamara = Utils.findRequiredViewAsType(source, R.id.lyCamara, "field 'lyCamara'", RelativeLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.imgPerfil = Utils.findRequiredViewAsType(source, R.id.imgPerfil, "field 'imgPerfil'", AppCompatImageView.class);
    target.imgCamara = Utils.findRequiredViewAsType(source, R.id.imgCamara, "field 'imgCamara'", AppCompatImageView.class);
    target.btRegistro = Utils.findRequiredViewAsType(source, R.id.btRegistro, "field 'btRegistro'", Button.class);
    target.tbNombre = Utils.findRequiredViewAsType(source, R.id.tbNombre, "field 'tbNombre'", EditText.class);
    target.tbApellidos = Utils.findRequiredViewAsType(source, R.id.tbApellidos, "field 'tbApellidos'", EditText.class);
    target.tbPais = Utils.findRequiredViewAsType(source, R.id.tbPais, "field 'tbPais'", EditText.class);
    target.lyTbPais = Utils.findRequiredViewAsType(source, R.id.lyTbPais, "field 'lyTbPais'", RelativeLayout.class);
    target.tbEmail = Utils.findRequiredViewAsType(source, R.id.tbEmail, "field 'tbEmail'", EditText.class);
    target.tbPass = Utils.findRequiredViewAsType(source, R.id.tbPass, "field 'tbPass'", EditText.class);
    target.lblTerminos = Utils.findRequiredViewAsType(source, R.id.lblTerminos, "field 'lblTerminos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing. @CallSuper requires subclasses that
    // override unbind to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.lyAvatar = null;
    target.lyCamara = null;
    target.imgAvatar = null;
    target.imgPerfil = null;
    target.imgCamara = null;
    target.btRegistro = null;
    target.tbNombre = null;
    target.tbApellidos = null;
    target.tbPais = null;
    target.lyTbPais = null;
    target.tbEmail = null;
    target.tbPass = null;
    target.lblTerminos = null;

    // Dropping the reference releases the fragment and arms the check above.
    this.target = null;
  }
}
