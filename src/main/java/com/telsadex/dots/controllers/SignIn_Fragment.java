/*
 * Drives the sign-in page of Login_Activity: it binds the layout's views, styles them with the
 * application's fonts, and routes taps to an email and password login, a Facebook login or the
 * forgot-password screen. Email login reads the two fields, shows an alert when either is empty,
 * and otherwise passes them to WS.login. Facebook login either reuses the current access token or
 * asks the SDK to log in and runs a Graph request, then passes the token to WS.registroFacebook.
 * Both result listeners close the activity with RESULT_OK when the returned data is a Boolean. A
 * password reset started by the activity comes back through onActivityResult and logs in again
 * with the returned credentials.
 */
package com.telsadex.dots.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.orhanobut.logger.Logger;
import com.telsadex.dots.Application;
import com.telsadex.dots.R;
import com.telsadex.dots.interfaces.OnVolleyCompletionListener;
import com.telsadex.dots.utils.Helper;
import com.telsadex.dots.ws.WS;
import com.telsadex.dots.ws.WSResponse;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn_Fragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.tbEmail)
    EditText tbEmail;
    @BindView(R.id.tbPass)
    EditText tbPass;
    @BindView(R.id.lblRecordarPass)
    TextView lblRecordarPass;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.btLoginFacebook)
    Button btLoginFacebook;
    @BindView(R.id.lblOlvidePass)
    TextView lblOlvidePass;
    @BindView(R.id.containerBtLogin)
    FrameLayout containerBtLogin;
    @BindView(R.id.containerBtFacebook)
    FrameLayout containerBtFacebook;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    private Unbinder unbinder;
    /**
     * Set only in onAttach when the host context is a Login_Activity; every dialog, toast, intent
     * and result below goes through it.
     */
    private Login_Activity activity;
    /**
     * Trimmed contents of the two text fields, captured in onClickBtLogin and read by login when
     * it sends them.
     */
    private String email, pass;
    /**
     * Created in initView; onActivityResult forwards every request code other than 105 to it, so
     * the Facebook SDK can deliver its login result to the callback registered in
     * onClickBtLoginFacebook.
     */
    private CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.signin_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so listeners that answer later must check a view
        // before touching it.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if(context instanceof Login_Activity)
            activity = (Login_Activity) context;
    }

    /**
     * Runs on every view creation, so the callback manager and the cleared email and pass are
     * rebuilt each time the view is.
     */
    private void initView(){
        email = "";
        pass = "";
        callbackManager = CallbackManager.Factory.create();
        // Font index 1 styles the two fields and the reminder label; index 0 styles the two
        // buttons and the forgot-password label.
        tbEmail.setTypeface(Application.getInstance().getFonts().get(1));
        tbPass.setTypeface(Application.getInstance().getFonts().get(1));
        lblRecordarPass.setTypeface(Application.getInstance().getFonts().get(1));
        btLogin.setTypeface(Application.getInstance().getFonts().get(0));
        btLoginFacebook.setTypeface(Application.getInstance().getFonts().get(0));
        lblOlvidePass.setTypeface(Application.getInstance().getFonts().get(0));
        btLogin.setOnClickListener(this);
        // The Facebook action is wired to its FrameLayout container rather than to
        // btLoginFacebook, which is why onClick matches containerBtFacebook.
        containerBtFacebook.setOnClickListener(this);
        lblOlvidePass.setOnClickListener(this);
        Helper.setCursorColor(tbEmail, ContextCompat.getColor(activity, R.color.white));
        Helper.setCursorColor(tbPass, ContextCompat.getColor(activity, R.color.white));
        container.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.overshooting2));
        // When the activity reports a pending password reset, the reset screen opens right after
        // the view is set up.
        if(activity.getResetPass()) resetPass();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Replays the entry animation each time the page becomes visible; the getView check skips
        // calls made before the view exists, when container is still unbound.
        if (isVisibleToUser && getView() != null) {
            container.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.overshooting2));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lblOlvidePass:
                onClickBtOlvidarPass();
                break;
            case R.id.btLogin:
                onClickBtLogin();
                break;
            case R.id.containerBtFacebook:
                onClickBtLoginFacebook();
                break;
            default:
                break;
        }
    }

    private void onClickBtLogin(){
        // Without a connection the tap only writes a debug log and shows nothing to the user.
        if(Helper.isInternetDisponible(activity)){
            email = tbEmail.getText().toString().trim();
            pass = tbPass.getText().toString().trim();
            // Email is checked before password, so with both empty only the empty-email alert
            // appears; the alert's button has no listener and just dismisses it.
            if(email.isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.informacion))
                        .setMessage(activity.getResources().getString(R.string.alert_emailVacio))
                        .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                        .setIcon(R.mipmap.ic_launcher);
                AlertDialog dialog = builder.create();
                dialog.show();
            }else if (pass.isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.informacion))
                        .setMessage(activity.getResources().getString(R.string.alert_contrasenaVacio))
                        .setPositiveButton(activity.getResources().getString(R.string.aceptar), null)
                        .setIcon(R.mipmap.ic_launcher);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else{
                // TODO: Validar email
                login();
            }
        }else{
            Logger.d("No internet");
        }
    }

    private void onClickBtLoginFacebook(){
        // Disabled at once so a second tap cannot start another login; the cancel, error and
        // failed-registration paths make it clickable again.
        containerBtFacebook.setClickable(false);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token with no granted permissions counts as logged out, the same as having no token.
        if(accessToken==null || accessToken.getPermissions().isEmpty()){
            Logger.d("No esta logueado en Facebook");
            // Asks for the profile, email and friends read permissions; the result returns through
            // onActivityResult to callbackManager and then to the callback below.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        // Kept in a field so the tracker's own callback can stop it after the
                        // first profile change.
                        private ProfileTracker profileTracker;
                        @Override
                        public void onSuccess(final LoginResult loginResult) {
                            // If the SDK already holds a profile the Graph request starts at once;
                            // otherwise it starts on the tracker's first profile change.
                            if (Profile.getCurrentProfile() == null) {
                                // Wait for the profile to load before requesting the user data
                                profileTracker = new ProfileTracker() {
                                    @Override
                                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                        Logger.d(currentProfile.getFirstName());
                                        profileTracker.stopTracking();
                                        graphRequestFacebook(loginResult);
                                    }
                                };
                            } else {
                                graphRequestFacebook(loginResult);
                            }
                        }

                        @Override
                        public void onCancel() {
                            containerBtFacebook.setClickable(true);
                            Logger.d("Cancel");
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            containerBtFacebook.setClickable(true);
                            Logger.d("Error: " + exception.toString());
                            // Only an authorization failure with a token still present logs the
                            // user out of the SDK session; other errors just re-enable the button.
                            if (exception instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        }
                    });
        }else{
            Logger.d("Esta logueado en Facebook");
            // An existing session skips the login dialog and the Graph request and registers
            // straight away with the stored token.
            registroFacebook(AccessToken.getCurrentAccessToken().getToken());
        }
    }

    private void graphRequestFacebook(final LoginResult loginResult){
        Logger.d("GRAPH REQUEST FACEBOOK");
        Logger.d("User ID: "
                        + loginResult.getAccessToken().getUserId()
        );
        // Asks for the user's id, name and email; the response is only logged, and registration
        // uses the current access token rather than any field of it.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Logger.d(response.toString());
                registroFacebook(AccessToken.getCurrentAccessToken().getToken());
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void registroFacebook(String accessToken){
        Logger.d("REGISTRO FACEBOOK");
        WS.registroFacebook(activity, accessToken, new OnVolleyCompletionListener() {
            @Override
            public void onVolleyComplete(WSResponse response) {
                // With code 200 the data's type picks the branch: a String is shown as is, a
                // JSONException shows the errorJson message, and a Boolean ends the activity with
                // RESULT_OK; any other code is shown raw, e.g. "Error 404".
                if(response.getCode()==200){
                    if(response.getData() instanceof String){
                        Toast.makeText(activity, (String)response.getData(), Toast.LENGTH_SHORT).show();
                        if(containerBtFacebook!=null) containerBtFacebook.setClickable(true);
                    }else if(response.getData() instanceof JSONException){
                        Toast.makeText(activity, getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
                        if(containerBtFacebook!=null) containerBtFacebook.setClickable(true);
                    }else if(response.getData() instanceof Boolean){
                        // Registro OK
                        Logger.d("Registro Facebook OK");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }else{
                    Toast.makeText(activity, "Error " + response.getCode(), Toast.LENGTH_SHORT).show();
                    if(containerBtFacebook!=null) containerBtFacebook.setClickable(true);
                }
            }
        });
    }

    private void login(){
        Logger.d("LOGIN");
        // Only btLogin is disabled here, and the listener re-enables both buttons before reading
        // the result, so they are usable again whatever the outcome.
        btLogin.setClickable(false);
        // Sends the trimmed values stored by onClickBtLogin, so email and pass must have been set
        // there first.
        WS.login(activity, email, pass, new OnVolleyCompletionListener() {
            @Override
            public void onVolleyComplete(WSResponse response) {
                // The buttons are gone if the page's view was destroyed meanwhile.
                if(btLogin!=null) btLogin.setClickable(true);
                if(containerBtFacebook!=null) containerBtFacebook.setClickable(true);
                // A String is shown as is, a JSONException shows the errorJson message, and a
                // Boolean closes the activity with RESULT_OK.
                if(response.getCode()==200){
                    if(response.getData() instanceof String){
                        Toast.makeText(activity, (String)response.getData(), Toast.LENGTH_SHORT).show();
                    }else if(response.getData() instanceof JSONException){
                        Toast.makeText(activity, getResources().getString(R.string.errorJson), Toast.LENGTH_SHORT).show();
                    }else if(response.getData() instanceof Boolean){
                        // Login ok
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }else{
                    // 401 shows the wrong-credentials message; any other status is shown raw, e.g.
                    // "Error 500", or "Error 0" when no response came.
                    switch (response.getCode()){
                        case 401:
                            Toast.makeText(activity, getResources().getString(R.string.alert_usuarioContrasenaIncorrecto), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(activity, "Error " + response.getCode(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
    }

    private void onClickBtOlvidarPass(){
        Intent i = new Intent(activity, ForgotPassword_Activity.class);
        // Opens the forgot-password screen without waiting for a result.
        startActivity(i);
    }

    private void resetPass(){
        Intent i = new Intent(activity, ResetPassword_Activity.class);
        // Hands the activity's token to the reset screen under the "token" key; request code 105
        // is what onActivityResult matches afterwards.
        i.putExtra("token", activity.getToken());
        startActivityForResult(i, 105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 105:
                // Only a successful reset fills in the returned email and pass extras and runs the
                // normal login path, with its internet and empty-field checks; a cancelled reset
                // does nothing.
                if(resultCode == Activity.RESULT_OK){
                    // Logear con la nueva contraseña
                    tbEmail.setText(data.getStringExtra("email"));
                    tbPass.setText(data.getStringExtra("pass"));
                    onClickBtLogin();
                }
                break;
            default:
                // Any other request code, such as the Facebook login screen's, goes to
                // callbackManager.
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
