/*
 * Drives a sign-up form shown inside a Login_Activity. It binds its views with ButterKnife, sets
 * their fonts, and fetches the country list from the server as soon as the view exists. Tapping
 * the avatar or camera views asks for camera and storage permissions, then opens an image picker;
 * the picked image is saved to a file and shown as the avatar. The country field opens a choice
 * dialog over the fetched list and stores the chosen key. The register button checks the fields in
 * a fixed order and, when all are filled, sends them to the server and finishes the activity on
 * success.
 */
package com.telsadex.dots.controllers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.error.VolleyError;
import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.telsadex.dots.Application;
import com.telsadex.dots.R;
import com.telsadex.dots.interfaces.OnVolleyCompletionListener;
import com.telsadex.dots.models.Country;
import com.telsadex.dots.utils.Helper;
import com.telsadex.dots.utils.ImagePicker;
import com.telsadex.dots.ws.WS;
import com.telsadex.dots.ws.WSResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp_Fragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.lyAvatar)
    RelativeLayout lyAvatar;
    @BindView(R.id.lyCamara)
    RelativeLayout lyCamara;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.imgPerfil)
    AppCompatImageView imgPerfil;
    @BindView(R.id.imgCamara)
    AppCompatImageView imgCamara;
    @BindView(R.id.btRegistro)
    Button btRegistro;
    @BindView(R.id.tbNombre)
    EditText tbNombre;
    @BindView(R.id.tbApellidos)
    EditText tbApellidos;
    @BindView(R.id.tbPais)
    EditText tbPais;
    @BindView(R.id.lyTbPais)
    RelativeLayout lyTbPais;
    @BindView(R.id.tbEmail)
    EditText tbEmail;
    @BindView(R.id.tbPass)
    EditText tbPass;
    @BindView(R.id.lblTerminos)
    TextView lblTerminos;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so each bind is
     * matched by exactly one unbind.
     */
    private Unbinder unbinder;

    /**
     * Filled only by a successful country fetch and empty otherwise, in which case the country
     * dialog has no rows.
     */
    private ArrayList<Country> countries;

    /**
     * Set only when the host context is a Login_Activity. Dialogs, toasts, colors, the permission
     * request and the server calls all use it as their context.
     */
    private Login_Activity activity;

    // Variables para el Registro
    private String firstName;
    private String lastName;
    private String email;
    private String pass;
    /**
     * Unlike the other four values, country is not read from a text field. It holds the key of the
     * country picked in the dialog, and the empty string means none has been picked yet.
     */
    private String country;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.signup_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields. Any callback that runs after this must check them for
        // null, as the registration callback does with btRegistro.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, after the views are bound. It reads activity, which onAttach has
        // already set at this point in the lifecycle.
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Login_Activity) activity = (Login_Activity) context;
    }

    private void initView() {
        // Set Fonts
        tbNombre.setTypeface(Application.getInstance().getFonts().get(1));
        tbApellidos.setTypeface(Application.getInstance().getFonts().get(1));
        tbPais.setTypeface(Application.getInstance().getFonts().get(1));
        tbEmail.setTypeface(Application.getInstance().getFonts().get(1));
        tbPass.setTypeface(Application.getInstance().getFonts().get(1));
        // Buttons and labels use font 0 of the application's font list and text fields use font 1,
        // so both indexes must exist in that list.
        btRegistro.setTypeface(Application.getInstance().getFonts().get(0));
        lblTerminos.setTypeface(Application.getInstance().getFonts().get(0));

        // All six views share this fragment's onClick, which dispatches on the view id.
        imgAvatar.setOnClickListener(this);
        imgPerfil.setOnClickListener(this);
        lyCamara.setOnClickListener(this);
        imgCamara.setOnClickListener(this);
        lyTbPais.setOnClickListener(this);
        btRegistro.setOnClickListener(this);

        Helper.setCursorColor(tbNombre, ContextCompat.getColor(activity, R.color.white));
        Helper.setCursorColor(tbApellidos, ContextCompat.getColor(activity, R.color.white));
        Helper.setCursorColor(tbEmail, ContextCompat.getColor(activity, R.color.white));
        Helper.setCursorColor(tbPass, ContextCompat.getColor(activity, R.color.white));

        // The form state is reset each time the view is created, so a recreated view starts with
        // no country chosen and fetches the country list again.
        firstName = "";
        lastName = "";
        email = "";
        pass = "";
        country = "";
        countries = new ArrayList<>();
        obtenerPaises(); // Obtener los paises
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager-style host may call this before the view exists. The getView check keeps it from
        // touching container while that field is still unbound.
        if (isVisibleToUser && getView() != null) // Has been visible and animate UI if visible
            container.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.overshooting));
    }

    @Override
    public void onClick(View v) {
        // The four avatar and camera views share one action, so tapping any of them opens the same
        // picker.
        switch (v.getId()) {
            case R.id.imgAvatar:
            case R.id.imgPerfil:
            case R.id.lyCamara:
            case R.id.imgCamara:
                onClickBtCamara(); // Permitir obtener una foto desde la camara
                break;
            case R.id.lyTbPais:
                dialogoPaises(); // Obtener un dialogo con los paises
                break;
            case R.id.btRegistro:
                onClickBtRegistro(); // Registrar el usuario
                break;
        }
    }

    // Permitir obtener una foto desde la camara
    private void onClickBtCamara() {
        // Bloquear views
        imgAvatar.setClickable(false);
        imgPerfil.setClickable(false);
        lyCamara.setClickable(false);
        imgCamara.setClickable(false);
        // The four picker views stay unclickable until TedPermission answers. Both callbacks make
        // them clickable again, so no second request can start from them while one is pending.
        new TedPermission(activity).setPermissionListener(new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                // Desbloquear views
                imgAvatar.setClickable(true);
                imgPerfil.setClickable(true);
                lyCamara.setClickable(true);
                imgCamara.setClickable(true);
                Intent chooseImageIntent = ImagePicker.getPickImageIntent(activity);
                // Request code 103 is matched in onActivityResult. Calling the fragment's own
                // startActivityForResult routes the result back to this fragment.
                startActivityForResult(chooseImageIntent, 103);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                // Desbloquear views
                imgAvatar.setClickable(true);
                imgPerfil.setClickable(true);
                lyCamara.setClickable(true);
                imgCamara.setClickable(true);
            }

        }).setDeniedMessage("").setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    // Obtener una foto desde la camara
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, and picks that did not return RESULT_OK, are
        // ignored.
        switch (requestCode) {
            case 103: // Codigo de la peticion de imagen
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = ImagePicker.getImageFromResult(activity, resultCode, data); // Obtener un bitmap de la imagen seleccionada
                    obtenerFoto(bitmap); // Guardar y mostrar la foto
                }
                break;
        }
    }

    // Obtener los paises desde el servidor
    private void obtenerPaises() {
        WS.obtenerPaises(activity, new OnVolleyCompletionListener() {
            @Override
            public void onVolleyComplete(WSResponse response) {
                if (response.getCode() == 200) { //  Obtenido correctamente
                    // On a 200 response the data is either the parsed list, which replaces
                    // countries, or the JSONException raised while parsing. Any other data type is
                    // ignored, and a non-200 code only shows a toast and leaves the list
                    // unchanged.
                    if (response.getData() instanceof ArrayList) countries = (ArrayList<Country>) response.getData();
                    else if (response.getData() instanceof JSONException)
                        Toast.makeText(activity, activity.getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
                } else Toast.makeText(activity, "Error " + response.getCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Obtener un dialogo con los paises
    private void dialogoPaises() {
        // Names are copied in list order, so a row's index in the dialog is also its index in
        // countries.
        String[] items = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) { // Obtener los paises
            items[i] = countries.get(i).getName();
        }
        // Row 0 starts checked and the rows have no click listener, so the choice is read only
        // when the positive button is pressed.
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, 0, null)
                .setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The empty check keeps countries.get from running when no countries were
                        // fetched. For example, with three countries and the second row checked,
                        // selectedPosition is 1, so country gets that entry's key and tbPais shows
                        // its name.
                        if (!countries.isEmpty()) {
                            int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            country = countries.get(selectedPosition).getKey();
                            tbPais.setText(countries.get(selectedPosition).getName());
                        }
                    }
                })
                .show();
    }

    // Registrar el usuario
    private void onClickBtRegistro() {
        // Obtener los campos
        firstName = tbNombre.getText().toString().trim();
        lastName = tbApellidos.getText().toString().trim();
        email = tbEmail.getText().toString().trim();
        // Because of trim, a field holding only spaces counts as empty below. The password is
        // trimmed too, so spaces typed at either end of it are never sent.
        pass = tbPass.getText().toString().trim();

        // Mostrar Error cuando algun campo del registro este vacio
        if (firstName.isEmpty()) { // Valiar el primer nombre
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.informacion))
                    .setMessage(activity.getResources().getString(R.string.alert_nombreVacio))
                    .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                    .setIcon(R.mipmap.ic_launcher);
            builder.create().show();
        } else if (lastName.isEmpty()) { // Valiar el apellido
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.informacion))
                    .setMessage(activity.getResources().getString(R.string.alert_apellidoVacio))
                    .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                    .setIcon(R.mipmap.ic_launcher);
            builder.create().show();
        } else if (country.isEmpty()) { // Valiar el pais
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.informacion))
                    .setMessage(activity.getResources().getString(R.string.alert_paisVacio))
                    .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                    .setIcon(R.mipmap.ic_launcher);
            builder.create().show();
        } else if (email.isEmpty()) { // Valiar el correo
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.informacion))
                    .setMessage(activity.getResources().getString(R.string.alert_emailVacio))
                    .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                    .setIcon(R.mipmap.ic_launcher);
            builder.create().show();
        } else if (pass.isEmpty()) { // Valiar la contraseña
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.informacion))
                    .setMessage(activity.getResources().getString(R.string.alert_contrasenaVacio))
                    .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                    .setIcon(R.mipmap.ic_launcher);
            builder.create().show();
        } else registro(); // Si todos los campos estan completos, registrar al usuario
    }

    // Registrar al usuario en el sistema
    private void registro() {
        // Blocks repeated submissions while the request is pending. It is re-enabled on any
        // response, unless the page's view was destroyed meanwhile.
        btRegistro.setClickable(false);
        // The country argument is the key chosen in the dialog, not the displayed name.
        WS.registro(activity, firstName, lastName, email, pass, country, new OnVolleyCompletionListener() {
            @Override
            public void onVolleyComplete(WSResponse response) {
                if (btRegistro != null) btRegistro.setClickable(true);
                // A 200 response carries a Boolean. True sets RESULT_OK on the activity and closes
                // it, which tells its caller the sign-up succeeded; false shows a generic toast.
                if (response.getCode() == 200) { //  Obtenido correctamente
                    if (response.getData() instanceof Boolean) {
                        if ((boolean) response.getData()) {
                            activity.setResult(Activity.RESULT_OK); // Resultado del registro
                            activity.finish();
                        } else Toast.makeText(activity, "Error en el registro", Toast.LENGTH_SHORT).show();
                    } else if (response.getData() instanceof JSONException) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Any non-200 response is read as a VolleyError, and its body is decoded
                        // as UTF-8. With no response (code 0) the code stands for the body.
                        int codeError = response.getCode();
                        String stringError = codeError == 0 ? String.valueOf(codeError) : new String(((VolleyError) response.getData()).networkResponse.data, "UTF-8");
                        // For example, a 422 body of {"email":"..."} yields one toast per key
                        // showing that key's value, while any other code shows the whole body text
                        // after "Error: ".
                        switch (codeError) {
                            case 422: // Errores de validacion
                                JSONObject jsonObject = new JSONObject(stringError);
                                Iterator<String> iter = jsonObject.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    // A key whose value cannot be read is skipped, so the
                                    // remaining messages still show.
                                    try {
                                        Object value = jsonObject.get(key);
                                        Toast.makeText(activity, value.toString(), Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(activity, "Error: " + stringError, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error: " + ((VolleyError) response.getData()).networkResponse.statusCode, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error: " + ((VolleyError) response.getData()).networkResponse.statusCode, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Saves the picked bitmap under a timestamped name, reads the file back, and lets Glide show
     * it in the circular avatar.
     */
    private void obtenerFoto(Bitmap bitmap) {
        // The name follows the pattern yyyyMMdd_HHmmss plus ".jpg", formatted with the device's
        // default locale and time zone.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpg";
        Helper.saveBitmap(activity, bitmap, 100, fileName);
        // The file is looked up by the same name saveBitmap just wrote, so the two calls must use
        // identical names.
        File imageFile = Helper.loadFile(activity, fileName);

        // Cargar imagen
        Glide.with(activity).load(imageFile).asBitmap().into(imgAvatar);

        // Ocultar imagen de "imagen de perfil"
        imgPerfil.setVisibility(View.GONE);
    }

}
