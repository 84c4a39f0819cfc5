package com.telsadex.dots.ws;

/**
 * Respuesta de una petición al API.
 * <p/>
 * Con código 200: Boolean si fue bien, String con el mensaje del servidor, JSONException si no se
 * pudo leer, o la lista pedida. Con otro código: el VolleyError.
 */
public class WSResponse {
	
	private final int code;
	private final Object data;
	
	public WSResponse(int code, Object data) {
		this.code = code;
		this.data = data;
	}
	
	public int getCode() {
		return code;
	}
	
	public Object getData() {
		return data;
	}
	
	@Override
	public String toString() {
		return "WSResponse{code=" + code + ", data=" + data + "}";
	}
}
