/*
 * Loads the stored SiteCode and SiteName into two fields. On save it writes both back as typed and
 * shows a short toast, and the screen stays open.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;

/**
 * Shows and saves the site code and the site name.
 */
public class SettingActivity extends NewBaseActivity {
    private EditText edtSiteCode;
    private EditText edtSiteName;
    private Button btnSave;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader("SETTING", true, true);
        datHandler = new DataHandler(getApplicationContext());
        edtSiteCode = (EditText) findViewById(R.id.edt_site_code);
        edtSiteName = (EditText) findViewById(R.id.edt_site_name);
        btnSave = (Button) findViewById(R.id.btn_save);
        // getData returns "" for a missing key, so the first start shows empty fields.
        edtSiteCode.setText(datHandler.getData("SiteCode"));
        edtSiteName.setText(datHandler.getData("SiteName"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither value is checked or trimmed, so an empty field stores "".
                datHandler.addData("SiteCode", edtSiteCode.getText().toString());
                datHandler.addData("SiteName", edtSiteName.getText().toString());
                Toast.makeText(getApplicationContext(), "Setting Saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
