/*
 * Binds a Tutorial1_Fragment's two text labels and its background image from the layout by id.
 * unbind clears them again and throws if they were already cleared.
 */
package com.telsadex.dots.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsadex.dots.R;

public class Tutorial1_Fragment_ViewBinding<T extends Tutorial1_Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public Tutorial1_Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.lblLetras = Utils.findRequiredViewAsType(source, R.id.lblLetras, "field 'lblLetras'", TextView.class);
    target.viewFondo = Utils.findRequiredViewAsType(source, R.id.viewFondo, "field 'viewFondo'", ImageView.class);
    target.lblLetras2 = Utils.findRequiredViewAsType(source, R.id.lblLetras2, "field 'lblLetras2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lblLetras = null;
    target.viewFondo = null;
    target.lblLetras2 = null;

    // Nulling target makes any repeated unbind throw.
    this.target = null;
  }
}
