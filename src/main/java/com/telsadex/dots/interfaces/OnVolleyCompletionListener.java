package com.telsadex.dots.interfaces;

import com.telsadex.dots.ws.WSResponse;

/**
 * Recibe la respuesta de una petición al API.
 */
public interface OnVolleyCompletionListener {
	
	void onVolleyComplete(WSResponse response);
}
