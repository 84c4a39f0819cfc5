/*
 * Connects eight views of Main_Activity's layout to its fields, then later cuts them loose. The
 * views are a splash container, a content container, a background image, two text labels, an
 * XWalkView web view, a swipe-to-refresh layout and a progress bar. The constructor finds each
 * view by id under the source view and casts it to the field's declared type. unbind sets each
 * field back to null and clears target, so any later unbind throws.
 */
package com.telsadex.dots.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsadex.dots.R;

import org.xwalk.core.XWalkView;

public class Main_Activity_ViewBinding<T extends Main_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Main_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.lySplash = Utils.findRequiredViewAsType(source, R.id.lySplash, "field 'lySplash'", RelativeLayout.class);
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.lyContent, "field 'lyContent'", LinearLayout.class);
    target.imgFondo = Utils.findRequiredViewAsType(source, R.id.imgFondo, "field 'imgFondo'", AppCompatImageView.class);
    target.lblTexto = Utils.findRequiredViewAsType(source, R.id.lblTexto, "field 'lblTexto'", TextView.class);
    target.lblFooter = Utils.findRequiredViewAsType(source, R.id.lblFooter, "field 'lblFooter'", TextView.class);
    // The element with id wb must be an XWalkView or a subclass of it, or this lookup fails.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", XWalkView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check makes a repeated unbind throw instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lySplash = null;
    target.lyContent = null;
    target.imgFondo = null;
    target.lblTexto = null;
    target.lblFooter = null;
    target.wb = null;
    target.refresh = null;
    target.pbLoading = null;

    // Clearing target releases the activity and makes the check above fail on any later call.
    this.target = null;
  }
}
