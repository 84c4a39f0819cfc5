/*
 * Stand-in for the VolleyError of the com.android.volley.error package, which no registry serves:
 * Volley 1.2.1's own VolleyError with the server's answer, whose body is its message.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

public class VolleyError extends com.android.volley.VolleyError {

	public VolleyError(NetworkResponse response) {
		super(response);
	}

	@Override
	public String getMessage() {
		return networkResponse != null ? new String(networkResponse.data, java.nio.charset.StandardCharsets.UTF_8) : null;
	}
}
