/*
 * Lets the user replace the server link. The field opens with the link now in use. Saving refuses
 * an empty entry with a field error, and otherwise stores the trimmed link and replaces this
 * screen with the login.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;

/**
 * Shows and saves the link of the plant's API server. A new server needs a new login, so saving
 * opens the login screen, which puts the saved link in use.
 */
public class ApiSettingActivity extends NewBaseActivity {
    private EditText edtApiLink;
    private Button btnSave;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_setting);
        setHeader("API SETTING", false, true);
        datHandler = new DataHandler(getApplicationContext());
        edtApiLink = (EditText) findViewById(R.id.edt_api_link);
        btnSave = (Button) findViewById(R.id.btn_save);
        // This is the link RestAdapter builds with, which LoginActivity copies from storage, so
        // the field starts with the saved link once a login screen has run.
        edtApiLink.setText(RestAdapter.gStrApiLink);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a link of only spaces counts as empty.
                lStrApiLink = edtApiLink.getText().toString().trim();
                if (lStrApiLink.equalsIgnoreCase("")) {
                    edtApiLink.setError("Enter API Link");
                } else {
                    // This only stores the link; RestAdapter.gStrApiLink changes when
                    // LoginActivity's onCreate reads it back.
                    datHandler.addData("ApiLink", lStrApiLink);
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    // Finished so that back from the login does not return here.
                    finish();
                }
            }
        });
    }
}
