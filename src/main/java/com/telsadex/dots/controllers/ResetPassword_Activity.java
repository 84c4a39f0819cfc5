package com.telsadex.dots.controllers;

import android.content.DialogInterface;
import android.content.Intent;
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
 * Activity para cambiar la contraseña mediante el token recibido.
 * <p/>
 * {@link #btHecho} -> Orden para cambiar la contraseña con el token y email recibidos
 */
public class ResetPassword_Activity extends AppCompatActivity implements View.OnClickListener {
	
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
	@BindView(R.id.lblRecuperarPass) TextView lblRecuperarPass;
	
	/**
	 * Entrada del email
	 */
	@BindView(R.id.tbEmail) EditText tbEmail;
	
	/**
	 * Entrada de la contraseña
	 */
	@BindView(R.id.tbPass) EditText tbPass;
	
	/**
	 * Entrada para repetir la contraseña
	 */
	@BindView(R.id.tbPass2) EditText tbPass2;
	
	/**
	 * Botón para enviar finalmente la petición
	 */
	@BindView(R.id.btHecho) Button btHecho;
	
	/**
	 * Se encarga de desvincular las referencias al layout
	 */
	private Unbinder unbinder;
	
	/**
	 * Token recibido desde la activity anterior
	 */
	private String token;
	
	/**
	 * Evitar que se muestren varios dialogs.
	 */
	private Boolean isDialogShow;
	
	/**
	 * This field is bound and unbound like the others, and it is set to null in onDestroy.
	 */
	@BindView(R.id.imgIcono) AppCompatImageView imgIcono;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    ACTIVITY CYCLE    ___________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because binding looks up the views inside it.
		setContentView(R.layout.reset_password_activity);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, every bound view field is null again.
		unbinder.unbind();
	}
	
	/**
	 * Inicializa las vistas.
	 */
	private void initView() {
		unbinder = ButterKnife.bind(this);
		
		//Seteamos el toolbar
		setSupportActionBar(toolbar);
		// The action bar is not null because setSupportActionBar was just called with the bound
		// toolbar.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//Iniciamos el controlador de varios dialogs.
		isDialogShow = false;
		
		//Establecemos las fuentes
		lblRecuperarPass.setTypeface(Application.getInstance().getFonts().get(3));
		// Font indices follow Application.loadFonts: 1 is Montserrat Light and 0 is Lato regular.
		tbEmail.setTypeface(Application.getInstance().getFonts().get(1));
		tbPass.setTypeface(Application.getInstance().getFonts().get(1));
		tbPass2.setTypeface(Application.getInstance().getFonts().get(1));
		btHecho.setTypeface(Application.getInstance().getFonts().get(0));
		
		//Establecemos el listener del botón
		btHecho.setOnClickListener(this);
		
		//Seteamos el color del cursor
		Helper.setCursorColor(tbEmail, ContextCompat.getColor(this, R.color.white));
		Helper.setCursorColor(tbPass, ContextCompat.getColor(this, R.color.white));
		Helper.setCursorColor(tbPass2, ContextCompat.getColor(this, R.color.white));
		
		//Ponemos la animación al icono
		imgIcono.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flipy));
		
		//Obtenemos el token enviado desde la activity anterior
		token = getIntent().getStringExtra("token");
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	//     ____    ____________________________    EVENTOS    __________________________________    //
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	 * @param v Vista en la que hemos pulsado
	 */
	@Override
	public void onClick(View v) {
		// Only btHecho has this listener.
		switch (v.getId()) {
			case R.id.btHecho:
				onClickBtEnviar();
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * Se trata el click del botón enviar.
	 * <p/>
	 * Se hacen unas pequeñas comprobaciones y se hace al llamada a la api.
	 */
	private void onClickBtEnviar() {
		
		//Primero comprobamos que los editTexts no están vacíos
		if (!tbEmail.getText().toString().trim().isEmpty() && !tbPass.getText().toString().trim().isEmpty() && !tbPass2.getText().toString().trim().isEmpty()) {
			
			//Comprobamos que los email son emails
			if (!Helper.isValidEmail(tbEmail.getText().toString().trim())) {
				
				// The email is checked in trimmed form.
				Toast.makeText(this, getResources().getString(R.string.alert_emailNoValido), Toast.LENGTH_SHORT).show();
				
			} else if (!tbPass.getText().toString().trim().equals(tbPass2.getText().toString().trim())) {
				// The passwords are compared after trimming, so " abc" and "abc" count as equal.
				Toast.makeText(this, getResources().getString(R.string.alert_passNoCoinciden), Toast.LENGTH_SHORT).show();
				
			} else {
				//Ocultamos el teclado
				Helper.hideKeyboard(this);
				// The request sends the token read from the "token" extra in initView, which is
				// null if the starting intent lacked it. It also sends the email and password
				// trimmed, as the caller receives them. No request is sent while the success
				// dialog is open.
				if (!isDialogShow){
					//Hacemos la petición a la api
					WS.resetearPass(this, this.token, tbEmail.getText().toString().trim(), tbPass.getText().toString().trim(), new OnVolleyCompletionListener() {
						@Override
						public void onVolleyComplete(WSResponse response) {
							
							// Every response is logged before it is handled.
							Logger.d(response);
							//Comprobamos el éxito de la petición
							if (response.getCode() == 200) {
								
								// On code 200, a String is shown as a message, a JSONException
								// shows the parse error text, and a Boolean opens the success
								// dialog. Any other type does nothing.
								if (response.getData() instanceof String) {
									
									Toast.makeText(ResetPassword_Activity.this, (String) response.getData(), Toast.LENGTH_SHORT).show();
								} else if (response.getData() instanceof JSONException) {
									Toast.makeText(ResetPassword_Activity.this, getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
								} else if (response.getData() instanceof Boolean) {
									
									// The flag is set before the dialog is built, so a further tap
									// cannot send another request while it is shown.
									isDialogShow = true;
									final AlertDialog.Builder builder = new AlertDialog.Builder(ResetPassword_Activity.this);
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
									alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
									alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
									LayoutInflater inflater = alertDialog.getLayoutInflater();
									// This reuses the forgot-password dialog layout, so that
									// layout must contain lblTitulo, lblTexto and btHecho.
									View dialoglayout = inflater.inflate(R.layout.forgot_password_dialog, frameLayout);
									
									TextView lblTitulo = dialoglayout.findViewById(R.id.lblTitulo);
									TextView lblTexto = dialoglayout.findViewById(R.id.lblTexto);
									// This local btHecho is the dialog's button, and it hides the
									// activity field of the same name in this block.
									Button btHecho = dialoglayout.findViewById(R.id.btHecho);
									
									lblTitulo.setTypeface(Application.getInstance().getFonts().get(2));
									lblTexto.setTypeface(Application.getInstance().getFonts().get(1));
									btHecho.setTypeface(Application.getInstance().getFonts().get(0));
									
									btHecho.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											//Aquí se cierra el dialog
											isDialogShow = false;
											// The flag is cleared and the dialog dismissed before
											// the result is set.
											alertDialog.dismiss();
											//Y establecemos el resultado que retornará a la anterior activity
											Intent i = new Intent();
											// The caller receives the trimmed email and password
											// under the keys "email" and "pass", with RESULT_OK.
											i.putExtra("email", tbEmail.getText().toString().trim());
											i.putExtra("pass", tbPass.getText().toString().trim());
											setResult(RESULT_OK, i);
											finish();
										}
									});
									
									alertDialog.show();
								}
							} else {
								//Llega aquí si el código es diferente a 200
								// For any code other than 200 (0 when no response came), the
								// code is shown, for example "Error 401".
								Toast.makeText(ResetPassword_Activity.this, "Error " + response.getCode(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		}
	}
	
}
