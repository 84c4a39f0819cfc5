package com.telsadex.dots.ws;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telsadex.dots.Application;
import com.telsadex.dots.R;
import com.telsadex.dots.interfaces.OnVolleyCompletionListener;
import com.telsadex.dots.models.Country;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Llamadas al API. La dirección base es el string url_base; las peticiones van a la cola de
 * Volley de {@link Application} y la respuesta llega al listener como {@link WSResponse}.
 */
public class WS {
	
	public static void login(Context context, String email, String password, OnVolleyCompletionListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("email", email);
		params.put("password", password);
		post(context, "login", params, listener);
	}
	
	public static void registro(Context context, String firstName, String lastName, String email, String password, String country, OnVolleyCompletionListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("first_name", firstName);
		params.put("last_name", lastName);
		params.put("email", email);
		params.put("password", password);
		params.put("country", country);
		post(context, "registro", params, listener);
	}
	
	public static void registroFacebook(Context context, String accessToken, OnVolleyCompletionListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", accessToken);
		post(context, "registro/facebook", params, listener);
	}
	
	public static void recuperarPass(Context context, String email, OnVolleyCompletionListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("email", email);
		post(context, "password/email", params, listener);
	}
	
	public static void resetearPass(Context context, String token, String email, String password, OnVolleyCompletionListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("email", email);
		params.put("password", password);
		post(context, "password/reset", params, listener);
	}
	
	/**
	 * Devuelve en data la lista de países, o la JSONException si no se pudo leer.
	 */
	public static void obtenerPaises(Context context, final OnVolleyCompletionListener listener) {
		enviar(context, Request.Method.GET, "paises", null, new Response.Listener<String>() {
			@Override
			public void onResponse(String respuesta) {
				try {
					JSONArray array = new JSONArray(respuesta);
					ArrayList<Country> paises = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject pais = array.getJSONObject(i);
						paises.add(new Country(pais.getString("key"), pais.getString("name")));
					}
					listener.onVolleyComplete(new WSResponse(200, paises));
				} catch (JSONException e) {
					listener.onVolleyComplete(new WSResponse(200, e));
				}
			}
		}, listener);
	}
	
	/**
	 * Envía un formulario. Un status true da Boolean.TRUE; un status false, el mensaje del servidor
	 * (o Boolean.FALSE si no trae); un JSON ilegible, la JSONException.
	 */
	private static void post(Context context, String path, Map<String, String> params, final OnVolleyCompletionListener listener) {
		enviar(context, Request.Method.POST, path, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String respuesta) {
				Object data;
				try {
					JSONObject json = new JSONObject(respuesta);
					if (json.getBoolean("status")) data = Boolean.TRUE;
					else data = json.has("message") ? json.getString("message") : Boolean.FALSE;
				} catch (JSONException e) {
					data = e;
				}
				listener.onVolleyComplete(new WSResponse(200, data));
			}
		}, listener);
	}
	
	/**
	 * Añade la petición a la cola. Otro código HTTP llega con ese código y el VolleyError en data.
	 */
	private static void enviar(Context context, int method, String path, final Map<String, String> params, Response.Listener<String> respuesta, final OnVolleyCompletionListener listener) {
		String url = context.getResources().getString(R.string.url_base) + path;
		Application.getInstance().getRequest().add(new StringRequest(method, url, respuesta, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
				listener.onVolleyComplete(new WSResponse(code, new VolleyError(error.networkResponse)));
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}
}
