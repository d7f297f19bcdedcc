/*
 * Loads the assembly lines of GlVars' parent station when the screen opens, and choosing a line
 * loads that line's parts into the second drop-down. The fields show only text, so the chosen
 * line's Value and the part's ItemCode are kept in pStrStoreCode and LstrItemCode. View requires
 * both and passes them, the shown line text and the two dates to RecordListActivity. The two date
 * fields share one picker listener that writes into whichever field was tapped.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.GetPartNoyAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.NewAssemblyLineAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Api.ApiService;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetAssemblyLines;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetPartDeatils;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.glvars.GlVars;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Report filter: a date range (dd/MM/yyyy, today by default), an assembly line and a part; View
 * opens RecordListActivity with them.
 */
public class ViewInspectionReportActivity extends NewBaseActivity {
    private TextView txtFromDate;
    private TextView txtToDate;
    private AutoCompleteTextView AutoStore;
    private AutoCompleteTextView AutoPartno;
    private Button btnView;
    NewAssemblyLineAdapter getAssemblyLineAdapter;
    GetPartNoyAdapter getPartNoyAdapter;
    /**
     * The chosen line's Value; it stays "" until a line is picked from the list, which is what
     * View checks.
     */
    String pStrStoreCode = "";
    /**
     * The chosen part's ItemCode; it is reset to "" whenever a line is picked.
     */
    String LstrItemCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inspection_report);
        setHeader("VIEW SEALANT WEIGHT ENTRY REPORT", true, true);
        txtFromDate = (TextView) findViewById(R.id.txt_from_date);
        txtToDate = (TextView) findViewById(R.id.txt_to_date);
        AutoStore = (AutoCompleteTextView) findViewById(R.id.Auto_Store);
        AutoPartno = (AutoCompleteTextView) findViewById(R.id.Auto_partno);
        btnView = (Button) findViewById(R.id.btn_view);

        // One format for the default dates and the picked ones, so both fields always hold
        // dd/MM/yyyy; the fifth day of the third month shows as 05/03 followed by the four-digit
        // year.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String lStrToday = dateFormat.format(new Date());
        txtFromDate.setText(lStrToday);
        txtToDate.setText(lStrToday);
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog opens on today, not on the date the field already shows.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(ViewInspectionReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker's month is zero-based like Calendar's, so it goes straight
                        // in; the listener's view is the tapped field, so one listener serves
                        // both.
                        calendar.set(year, month, dayOfMonth);
                        ((TextView) view).setText(dateFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        txtFromDate.setOnClickListener(pickDate);
        txtToDate.setOnClickListener(pickDate);

        View.OnTouchListener showDropDown = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((AutoCompleteTextView) v).showDropDown();
                return false;
            }
        };
        AutoStore.setOnTouchListener(showDropDown);
        AutoPartno.setOnTouchListener(showDropDown);

        AutoStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutoStore.setError(null);
                // The item comes from the adapter, because after typing, position counts within
                // the filtered list, not the full one.
                GetAssemblyLines obj = getAssemblyLineAdapter.getItem(position);
                pStrStoreCode = obj.getValue();
                AutoStore.setText(obj.getText());
                // The parts belong to the line, so the chosen part is cleared.
                LstrItemCode = "";
                AutoPartno.setText("");
                AutoPartno.requestFocus();
                // Every pick reloads the parts, even when the same line is picked again.
                GetPartDeatils();
            }
        });

        AutoPartno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AutoPartno.setError(null);
                GetPartDeatils obj = getPartNoyAdapter.getItem(position);
                // The field shows the PartNo, but the ItemCode is what View sends.
                LstrItemCode = obj.getItemCode();
                AutoPartno.setText(obj.getPartNo());
            }
        });

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks use the stored codes, not the field text, so a name that was typed
                // but never picked from the list is refused.
                if (pStrStoreCode.equalsIgnoreCase("")) {
                    AutoStore.setError("Select Assembly Line");
                } else if (LstrItemCode.equalsIgnoreCase("")) {
                    AutoPartno.setError("Select PartNo");
                } else {
                    Intent intent = new Intent(getApplicationContext(), RecordListActivity.class);
                    // The dates are passed as the fields show them, in dd/MM/yyyy.
                    intent.putExtra("FromDateTime", txtFromDate.getText().toString());
                    intent.putExtra("ToDateTime", txtToDate.getText().toString());
                    intent.putExtra("LstrItemCode", LstrItemCode);
                    // AssyLine is the text in the field; StoreCode is the code behind it.
                    intent.putExtra("AssyLine", AutoStore.getText().toString());
                    intent.putExtra("StoreCode", pStrStoreCode);
                    startActivity(intent);
                    // The record list's back opens this screen again.
                    finish();
                }
            }
        });

        // Runs after every listener is set; the line list stays empty until the answer arrives.
        GetAssemblyLines();
    }

    /**
     * Asks for the lines of GlVars.gIntAssyParentStation, which the login sets. On success a new
     * adapter replaces any earlier one.
     */
    public void GetAssemblyLines() {
        if (!startCall("Loading Assembly Lines...")) {
            return;
        }
        RestAdapter.getRestAdapter().create(ApiService.class).GetAssemblyLines(GlVars.gIntAssyParentStation, new Callback<List<GetAssemblyLines>>() {
            @Override
            public void success(List<GetAssemblyLines> getAssemblyLineslist, Response response) {
                barProgressDialog.dismiss();
                // Gson builds a List as an ArrayList, which this cast relies on.
                getAssemblyLineAdapter = new NewAssemblyLineAdapter(ViewInspectionReportActivity.this, (ArrayList<GetAssemblyLines>) getAssemblyLineslist);
                AutoStore.setAdapter(getAssemblyLineAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    /**
     * Asks for the parts of pStrStoreCode, so it runs only after a line is picked.
     */
    public void GetPartDeatils() {
        if (!startCall("Loading Part Deatils...")) {
            return;
        }
        RestAdapter.getRestAdapter().create(ApiService.class).GetPartDeatils(pStrStoreCode, new Callback<List<GetPartDeatils>>() {
            @Override
            public void success(List<GetPartDeatils> getPartDeatilslist, Response response) {
                barProgressDialog.dismiss();
                // The new adapter replaces the earlier line's parts.
                getPartNoyAdapter = new GetPartNoyAdapter(ViewInspectionReportActivity.this, (ArrayList<GetPartDeatils>) getPartDeatilslist);
                AutoPartno.setAdapter(getPartNoyAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }
}
