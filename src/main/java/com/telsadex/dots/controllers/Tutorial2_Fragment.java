package com.telsadex.dots.controllers;

import com.telsadex.dots.R;

/**
 * Página 2 del tutorial: como la primera, con su layout.
 */
public class Tutorial2_Fragment extends Tutorial1_Fragment {
	
	@Override
	int getLayout() {
		return R.layout.tutorial2_fragment;
	}
}
