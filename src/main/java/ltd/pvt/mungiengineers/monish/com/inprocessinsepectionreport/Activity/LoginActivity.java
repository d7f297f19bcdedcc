/*
 * Sets RestAdapter's link from storage before any call, then fills both fields from the stored
 * credentials. A click checks that both fields are non-empty and passes them to Login. A
 * successful answer stores the credentials and the user name, fills LoginInfo, GlVars and the
 * session id that RestAdapter adds to every later call, and replaces this screen with the menu. A
 * failure goes to showError.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Api.ApiService;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.LoginResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.glvars.GlVars;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.info.LoginInfo;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: the server checks the user code and password, then the menu opens. The header
 * hides home, so the menu opens only through a login; its overflow reaches the API setting.
 */
public class LoginActivity extends NewBaseActivity {
    private EditText edtUserCode;
    private EditText edtPassword;
    private Button btnLogin;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setHeader("LOGIN", false, true);
        datHandler = new DataHandler(getApplicationContext());

        // Every later call goes to the link saved in the API setting, once one is saved.
        lStrApiLink = datHandler.getData("ApiLink");
        if (!lStrApiLink.equalsIgnoreCase("")) {
            RestAdapter.gStrApiLink = lStrApiLink;
        }

        edtUserCode = (EditText) findViewById(R.id.edt_user_code);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        // Logout clears these two, so they are filled only while the user is logged in.
        edtUserCode.setText(datHandler.getData("UserCode"));
        edtPassword.setText(datHandler.getData("Password"));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are sent as typed; unlike the API link they are not trimmed.
                String lStrUserCode = edtUserCode.getText().toString();
                String lStrPassword = edtPassword.getText().toString();
                // The user code is checked first, so with both fields empty only the user code
                // shows an error.
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edtUserCode.setError("Enter User Code");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edtPassword.setError("Enter Password");
                } else {
                    Login(lStrUserCode, lStrPassword);
                }
            }
        });
    }

    /**
     * Posts the two strings through an adapter built from the current link. If startCall returns
     * false, the method ends with no call made.
     */
    public void Login(final String lStrUserCode, final String lStrPassword) {
        if (!startCall("Logging In...")) {
            return;
        }
        RestAdapter.getRestAdapter().create(ApiService.class).Login(lStrUserCode, lStrPassword, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                // Retrofit 1 delivers callbacks on the main thread on Android, so the dialog, the
                // views and the next activity can be handled here.
                barProgressDialog.dismiss();
                // Credentials are stored only after the server accepts them, so the next start
                // opens with both fields filled.
                datHandler.addData("UserCode", lStrUserCode);
                datHandler.addData("Password", lStrPassword);
                datHandler.addData("UserName", loginResponse.getEmployeeName());
                LoginInfo.gStrEmployeeName = loginResponse.getEmployeeName();
                LoginInfo.gStrEmployeeImage = loginResponse.getEmployeeImage();
                GlVars.gIntAssyParentStation = loginResponse.getAssyParentStation();
                // Every adapter built after this line sends this value in the SessionId header.
                RestAdapter.gStrSessionId = loginResponse.getSessionId();
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                // Finished so that back from the menu does not return to the login.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // The stored credentials and the shared fields keep their earlier values.
                showError(error);
            }
        });
    }
}
