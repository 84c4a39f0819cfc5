package com.telsadex.dots;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Messenger;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.telsadex.dots.models.Step;
import com.telsadex.dots.utils.Helper;

import java.util.ArrayList;

/**
 * Clase que nos sirve como variable global.
 * <p/>
 * Contiene la cola de Volley para realizar peticiones.
 * Contiene el messenger.
 * Contiene la lista de fuentes cargadas.
 * Contiene la imagen del splash.
 */
public class Application extends android.app.Application {
	
	/**
	 * TAG
	 */
	private final String TAG = Application.class.getSimpleName();
	
	/**
	 * Cola de peticiones
	 */
	private RequestQueue request;
	/**
	 * Instancia de esta clase
	 */
	private static Application instance;
	
	/**
	 * Messenger
	 */
	private Messenger messenger;
	
	/**
	 * Fuentes
	 */
	private ArrayList<Typeface> fonts;
	
	/**
	 * Imagen Splash
	 */
	private Bitmap imagenSplash;
	
	/**
	 * Lista de pasos de los walkthroughs
	 */
	private ArrayList<Step> walkthroughsSteps;
	
	/**
	 * Se llama cuando se abre la aplicación
	 */
	@Override
	public void onCreate() {
		// The request queue and the static instance are assigned before the downloads below start,
		// so any code they reach that asks this class for either finds it set.
		super.onCreate();
		
		//Creamos la cola
		request = Volley.newRequestQueue(this);
		//Guardamos la instancia
		instance = this;
		//Inicializamos la lista de pasos del walkthrough
		walkthroughsSteps = new ArrayList<>();
		
		//Inicializamos bugsnag
		Bugsnag.init(this);
		//Descargamos la imagen del Splash
		Helper.downloadSplashImage(this);
		//Descargamos los walkthroughs
		Helper.downloadWalkthroughsImages(this);
		
		// The static facebook method sdkInitialize to be called
		FacebookSdk.sdkInitialize(getApplicationContext());
		// The application id comes from this app's string resources and is set after
		// sdkInitialize. App event logging is activated after that.
		FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
		AppEventsLogger.activateApp(this);
		
		//Carga las fuentes
		loadFonts();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    GETTER Y SETTERS    _________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * @return La instancia de la clase (en teoría siempre será una única instancia).
	 */
	public static synchronized Application getInstance() {
		// This is null until onCreate has assigned it.
		return instance;
	}
	
	/**
	 * @return Devuelve la cola de peticiones para Volley
	 */
	public RequestQueue getRequest() {
		// This is null until onCreate has run.
		return request;
	}
	
	/**
	 * @return Devuelve el messenger.
	 */
	public Messenger getMessenger() {
		return messenger;
	}
	
	/**
	 * @param messenger Messenger que se guarda.
	 */
	public void setMessenger(Messenger messenger) {
		// The messenger stays null until this setter is called.
		this.messenger = messenger;
	}
	
	/**
	 * Se cargan las fuentes y se añaden a un array.
	 * <p/>
	 * 0-> Lato regular
	 * 1-> Montserrat Light
	 * 2-> Montserrat Bold
	 * 3-> Montserrat regular
	 * 4-> Lato Light
	 */
	private void loadFonts() {
		// Screens read this list by index, for example get(3) for titles. Adding, removing or
		// reordering entries changes which font every screen gets.
		fonts = new ArrayList<>();
		
		fonts.add(Helper.loadFont(this, "Lato_system/Lato-Regular.ttf"));
		fonts.add(Helper.loadFont(this, "Montserrat_titles_text/Montserrat-Light.ttf"));
		fonts.add(Helper.loadFont(this, "Montserrat_titles_text/Montserrat-Bold.ttf"));
		fonts.add(Helper.loadFont(this, "Montserrat_titles_text/Montserrat-Regular.ttf"));
		fonts.add(Helper.loadFont(this, "Lato_system/Lato-Light.ttf"));
	}
	
	/**
	 * @return La lista de las fuentes cargadas.
	 */
	public ArrayList<Typeface> getFonts() {
		return fonts;
	}
	
	/**
	 * @return La imagen descargada del splash.
	 * En caso de no haber imagen devuelve null
	 */
	public Bitmap getImagenSplash() {
		return imagenSplash;
	}
	
	/**
	 * @param imagenSplash Imagen descargada del splash.
	 */
	public void setImagenSplash(Bitmap imagenSplash) {
		// Passing null here makes getImagenSplash report that there is no image.
		this.imagenSplash = imagenSplash;
	}
	
	/**
	 * This starts as an empty list in onCreate. The setter stores the given list itself, not a
	 * copy.
	 */
	public ArrayList<Step> getWalkthroughsSteps() {
		return walkthroughsSteps;
	}
	
	public void setWalkthroughsSteps(ArrayList<Step> walkthroughsSteps) {
		this.walkthroughsSteps = walkthroughsSteps;
	}
}
