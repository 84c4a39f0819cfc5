package com.telsadex.dots.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsadex.dots.Application;
import com.telsadex.dots.R;

import org.xwalk.core.XWalkView;

/**
 * Activity principal.
 * <p/>
 * Muestra el splash y abre {@link Login_Activity} (con el enlace de recuperar contraseña, si se
 * abrió con él). Cuando el usuario entra, oculta el splash y carga la web en {@link #wb}.
 */
public class Main_Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Código de la petición del login
	 */
	private static final int LOGIN = 100;
	
	@BindView(R.id.lySplash) RelativeLayout lySplash;
	@BindView(R.id.lyContent) LinearLayout lyContent;
	@BindView(R.id.imgFondo) AppCompatImageView imgFondo;
	@BindView(R.id.lblTexto) TextView lblTexto;
	@BindView(R.id.lblFooter) TextView lblFooter;
	@BindView(R.id.wb) XWalkView wb;
	@BindView(R.id.refresh) SwipeRefreshLayout refresh;
	@BindView(R.id.pbLoading) ProgressBar pbLoading;
	
	private Unbinder unbinder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		unbinder = ButterKnife.bind(this);
		
		//Fuentes e imagen del splash, si se descargó
		lblTexto.setTypeface(Application.getInstance().getFonts().get(2));
		lblFooter.setTypeface(Application.getInstance().getFonts().get(4));
		if (Application.getInstance().getImagenSplash() != null) {
			imgFondo.setImageBitmap(Application.getInstance().getImagenSplash());
		}
		refresh.setOnRefreshListener(this);
		
		//Abrimos el login, pasándole el enlace con el que se abrió la app
		if (savedInstanceState == null) {
			Intent i = new Intent(this, Login_Activity.class);
			i.setData(getIntent().getData());
			startActivityForResult(i, LOGIN);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				//Ha entrado: mostramos la web
				lySplash.setVisibility(View.GONE);
				lyContent.setVisibility(View.VISIBLE);
				wb.load(getResources().getString(R.string.url_base), null);
			} else {
				//Ha salido del login sin entrar: se cierra la app
				finish();
			}
		}
	}
	
	/**
	 * Al deslizar hacia abajo se recarga la web.
	 */
	@Override
	public void onRefresh() {
		wb.reload(XWalkView.RELOAD_NORMAL);
		refresh.setRefreshing(false);
	}
}
