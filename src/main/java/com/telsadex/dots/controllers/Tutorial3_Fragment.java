package com.telsadex.dots.controllers;

import com.telsadex.dots.R;

/**
 * Página 3 del tutorial: como la primera, con su layout.
 */
public class Tutorial3_Fragment extends Tutorial1_Fragment {
	
	@Override
	int getLayout() {
		return R.layout.tutorial3_fragment;
	}
}
