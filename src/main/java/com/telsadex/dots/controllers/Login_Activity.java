package com.telsadex.dots.controllers;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telsadex.dots.R;

/**
 * Activity del login: un pager con los tres pasos del tutorial, entrar y registrarse.
 * <p/>
 * Si se abrió con el enlace de recuperar contraseña, abre la página de entrar y
 * {@link SignIn_Fragment} pide la nueva contraseña con {@link #getToken()}. Al entrar o
 * registrarse, los fragments la cierran con RESULT_OK.
 */
public class Login_Activity extends AppCompatActivity {
	
	/**
	 * Página de entrar
	 */
	private static final int SIGN_IN = 3;
	
	/**
	 * Token del enlace de recuperar contraseña; null si no se abrió con él
	 */
	private String token;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		Uri enlace = getIntent().getData();
		token = enlace != null ? enlace.getQueryParameter("token") : null;
		
		ViewPager viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
					case 0:
						return new Tutorial1_Fragment();
					case 1:
						return new Tutorial2_Fragment();
					case 2:
						return new Tutorial3_Fragment();
					case SIGN_IN:
						return new SignIn_Fragment();
					default:
						return new SignUp_Fragment();
				}
			}
			
			@Override
			public int getCount() {
				return 5;
			}
		});
		if (getResetPass()) viewPager.setCurrentItem(SIGN_IN);
	}
	
	/**
	 * @return Si hay que cambiar la contraseña (se abrió con el enlace)
	 */
	public boolean getResetPass() {
		return token != null;
	}
	
	public String getToken() {
		return token;
	}
}
