/*
 * Stand-in for the Crosswalk web runtime's XWalkView, which no registry serves: a plain
 * android.webkit.WebView with the two calls the app makes.
 */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public static final int RELOAD_NORMAL = 0;

	public XWalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the url, or the content as the page of that url when there is one.
	 */
	public void load(String url, String content) {
		if (content == null) loadUrl(url);
		else loadDataWithBaseURL(url, content, "text/html", "UTF-8", url);
	}

	public void reload(int mode) {
		reload();
	}
}
