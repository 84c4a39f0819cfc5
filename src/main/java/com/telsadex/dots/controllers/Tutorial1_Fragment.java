/*
 * Builds one tutorial page: onCreateView inflates the layout that getLayout returns, binds its
 * views with ButterKnife and sets fonts on the two labels, and onDestroyView releases that
 * binding. Tutorial2 and Tutorial3 override only getLayout, so this setup serves all three
 * tutorial pages of the login pager.
 */
package com.telsadex.dots.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsadex.dots.Application;
import com.telsadex.dots.R;

/**
 * Primera página del tutorial. Las páginas 2 y 3 son iguales con otro layout (sin
 * {@link #viewFondo}).
 */
public class Tutorial1_Fragment extends Fragment {
	
	@BindView(R.id.lblLetras) TextView lblLetras;
	@BindView(R.id.viewFondo) ImageView viewFondo;
	@BindView(R.id.lblLetras2) TextView lblLetras2;
	
	private Unbinder unbinder;
	
	/**
	 * @return El layout de la página
	 */
	int getLayout() {
		// Package-private so the subclasses in this package can override it; onCreateView calls it
		// each time the page's view is created.
		return R.layout.tutorial1_fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		// Binding must come before the setTypeface calls, because the label fields are null until
		// then.
		unbinder = ButterKnife.bind(this, view);
		lblLetras.setTypeface(Application.getInstance().getFonts().get(3));
		lblLetras2.setTypeface(Application.getInstance().getFonts().get(1));
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds here rather than in onDestroy because the pager can destroy the page's view
		// while the fragment lives on; the next onCreateView binds again.
		unbinder.unbind();
	}
}
