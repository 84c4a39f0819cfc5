package com.telsadex.dots.models;

/**
 * País de la lista del registro.
 * <p/>
 * {@link #key} -> Código que se envía al registrar
 * {@link #name} -> Nombre que se muestra
 */
public class Country {
	
	private final String key;
	private final String name;
	
	public Country(String key, String name) {
		this.key = key;
		this.name = name;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getName() {
		return name;
	}
}
