package com.telsadex.dots.controllers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.telsadex.dots.Application;
import com.telsadex.dots.R;
import com.telsadex.dots.interfaces.OnVolleyCompletionListener;
import com.telsadex.dots.utils.Helper;
import com.telsadex.dots.ws.WS;
import com.telsadex.dots.ws.WSResponse;

import org.json.JSONException;

/**
 * Activity para enviar la petición de recuperar contraseña.
 * <p/>
 * {@link #btEnviar} -> Recuperar la contraseña
 */
public class ForgotPassword_Activity extends AppCompatActivity implements View.OnClickListener {
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    VARIABLES    ________________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Toolbar
	 */
	@BindView(R.id.toolbar) Toolbar toolbar;
	
	/**
	 * Título
	 */
	@BindView(R.id.lblOlvidePass) TextView lblOlvidePass;
	
	/**
	 * Descripción
	 */
	@BindView(R.id.lblLetrasOlvidarPass) TextView lblLetrasOlvidarPass;
	
	/**
	 * Entrada del email.
	 */
	@BindView(R.id.tbEmail) EditText tbEmail;
	
	/**
	 * Botón para enviar
	 */
	@BindView(R.id.btEnviar) Button btEnviar;
	
	/**
	 * Icono
	 */
	@BindView(R.id.imgIcono) AppCompatImageView imgIcono;
	
	/**
	 * Variable para controlar el unbinder.
	 */
	private Unbinder unbinder;
	
	/**
	 * Variable para controlar que no se abran 2 dialogs
	 */
	private Boolean isDialogShow;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    ACTIVITY CYCLE    ___________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because binding looks up the views inside it.
		setContentView(R.layout.forgot_password_activity);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, every bound view field is null again.
		unbinder.unbind();
	}
	
	/**
	 * Inicializa las vistas
	 */
	private void initView() {
		// Binding must come first, because every view field used below is filled here.
		unbinder = ButterKnife.bind(this);
		
		//Establecemos el toolbar
		setSupportActionBar(toolbar);
		// The action bar is not null here because setSupportActionBar was just called with the
		// bound toolbar.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//Iniciamos la variable que controla que no se abran dialogs infinitamente.
		isDialogShow = false;
		
		//Seteamos las fuentes
		lblOlvidePass.setTypeface(Application.getInstance().getFonts().get(3));
		// Font indices follow Application.loadFonts: 0 is Lato regular, 1 is Montserrat Light and
		// 3 is Montserrat regular.
		lblLetrasOlvidarPass.setTypeface(Application.getInstance().getFonts().get(1));
		tbEmail.setTypeface(Application.getInstance().getFonts().get(1));
		btEnviar.setTypeface(Application.getInstance().getFonts().get(0));
		btEnviar.setOnClickListener(this);
		
		//Seteamos el color del cursor del email
		Helper.setCursorColor(tbEmail, ContextCompat.getColor(this, R.color.white));
		
		//Animación para la imagen
		imgIcono.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flipy));
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    EVENTOS    __________________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow closes this screen. The call still falls through to super, and its result
		// is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			
			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Listener para los clicks
	 *
	 * @param v Vista en la que hemos hecho click
	 */
	@Override
	public void onClick(View v) {
		// Only btEnviar has this listener.
		switch (v.getId()) {
			case R.id.btEnviar:
				onClickBtEnviar();
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * Se trata el click del botón enviar.
	 * <p/>
	 * Se hacen unas pequeñas comprobaciones y se hace la llamada a la api.
	 */
	private void onClickBtEnviar() {
		
		//Primero comprobamos que los editTexts no están vacíos
		if (!tbEmail.getText().toString().trim().isEmpty()) {
			
			//Comprobamos que los email son emails
			if (!Helper.isValidEmail(tbEmail.getText().toString().trim())) {
				
				// Validation uses the trimmed text, so leading or trailing spaces do not fail the
				// check.
				Toast.makeText(this, getResources().getString(R.string.alert_emailNoValido), Toast.LENGTH_SHORT).show();
				
			} else {
				//Ocultamos el teclado
				Helper.hideKeyboard(this);
				
				// A request is only sent while no success dialog is open. The flag is set when the
				// dialog opens and cleared by its button. The email is sent as typed, while the
				// checks above used its trimmed form.
				if (!isDialogShow){
					
					//Hacemos la llamada a la api
					WS.recuperarPass(this, tbEmail.getText().toString(), new OnVolleyCompletionListener() {
						@Override
						public void onVolleyComplete(WSResponse response) {
							
							// Every response is logged before it is handled.
							Logger.d(response);
							//Comprobamos el estado de la respuesta.
							if (response.getCode() == 200) {
								
								// On code 200, the type of data decides the outcome. A String is
								// shown as a message, a JSONException shows the parse error text,
								// and a Boolean opens the success dialog. Any other type does
								// nothing.
								if (response.getData() instanceof String) {
									//Si entramos aquí es porque el código es 200
									Toast.makeText(ForgotPassword_Activity.this, (String) response.getData(), Toast.LENGTH_SHORT).show();
								} else if (response.getData() instanceof JSONException) {
									Toast.makeText(ForgotPassword_Activity.this, getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
								} else if (response.getData() instanceof Boolean) {
									//Si entramos aquí es porque el código es 200.
									//Mostramos un dialog informando al usuario
									//Seteamos todas las valores para crear el dialog
									isDialogShow = true;
									// The dialog wraps an empty FrameLayout, and the custom layout
									// is inflated into it.
									final AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassword_Activity.this);
									FrameLayout frameLayout = new FrameLayout(builder.getContext());
									builder.setView(frameLayout);
									final AlertDialog alertDialog = builder.create();
									// Closing the dialog with back or a tap outside allows sending again.
									alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											isDialogShow = false;
										}
									});
									// Window attributes are changed before show so the animation
									// and centering apply when it appears.
									alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
									LayoutInflater inflater = alertDialog.getLayoutInflater();
									// Because a root is passed, the layout is attached to
									// frameLayout and frameLayout is returned. The lookups below
									// search inside it.
									View dialoglayout = inflater.inflate(R.layout.forgot_password_dialog, frameLayout);
									
									//Obtenemos las referencias a los elementos del layout
									TextView lblTitulo = dialoglayout.findViewById(R.id.lblTitulo);
									TextView lblTexto = dialoglayout.findViewById(R.id.lblTexto);
									Button btHecho = dialoglayout.findViewById(R.id.btHecho);
									
									//Establecemos las fuentes.
									lblTitulo.setTypeface(Application.getInstance().getFonts().get(2));
									// Index 2 (Montserrat Bold) is used for the dialog title, with
									// 1 and 0 as on the main screen.
									lblTexto.setTypeface(Application.getInstance().getFonts().get(1));
									btHecho.setTypeface(Application.getInstance().getFonts().get(0));
									
									//Añadimos el listener al botón
									btHecho.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											//Aquí hemos pulsado en el dialog el botón
											isDialogShow = false;
											// The flag is cleared first, then the dialog is
											// dismissed and the screen is closed.
											alertDialog.dismiss();
											finish();
										}
									});
									
									//Mostramos el dialog por pantalla
									alertDialog.show();
								}
							} else {
								//Llega cuando el código es diferente a 200.
								int codeError = response.getCode();
								// For any other code (0 when no response came), data is a
								// VolleyError. A 422 shows the error's own text, and any other
								// status shows "Error " plus the code, for example "Error 500".
								switch (codeError) {
									case 422:
										Toast.makeText(ForgotPassword_Activity.this, response.getData().toString(), Toast.LENGTH_SHORT).show();
										break;
									default:
										Toast.makeText(ForgotPassword_Activity.this, "Error " + codeError, Toast.LENGTH_SHORT).show();
										break;
								}
							}
						}
					});
				}
			}
		}
	}
}
