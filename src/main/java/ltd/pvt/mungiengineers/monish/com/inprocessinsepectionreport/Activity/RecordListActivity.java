/*
 * Lists sealant weight entry records for a date range, item, store and assembly line passed in
 * through intent extras. onCreate reads the extras, titles the header with the dates as received,
 * then rewrites both dates from day-first to month-first form before requesting the records.
 * SealantWeightEntry_Select calls ApiService through Retrofit with a callback. On success it fills
 * the RecyclerView through RecordsListAdapter; on failure it shows the server message and, for an
 * expired session, opens the login screen. Back always leads to ViewInspectionReportActivity.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.RecordsListAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Api.ApiService;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.ConnectionDetector.ConnectionDetector;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ErrorResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ViewSealantList;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecordListActivity extends NewBaseActivity {
    RecyclerView recyclerView;
    Typeface Font, FontBold;
    TextView txt_header;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    private ProgressDialog dialog;
    private List<ViewSealantList> getlist;
    RecordsListAdapter getlistAdapter;
    /**
     * All five values come from intent extras in onCreate. getStringExtra gives null for any extra
     * the caller did not put, and the two dates are overwritten in place by the reformatting step.
     */
    String lStrFromDate = "", lStrToDate = "",LstrItemCode="",lstrAssyLine="",lstrStoreCode="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        // This replaces the activity_base layout set in super.onCreate, so this layout must
        // contain vsHeader for setHeader to work.
        setContentView(R.layout.activity_record_list);
        txt_header = (TextView) findViewById(R.id.txt_header);
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        txt_header.setTypeface(FontBold);
        lStrFromDate = getIntent().getStringExtra("FromDateTime");
        lStrToDate = getIntent().getStringExtra("ToDateTime");
        LstrItemCode = getIntent().getStringExtra("LstrItemCode");
        lstrAssyLine = getIntent().getStringExtra("AssyLine");
        lstrStoreCode = getIntent().getStringExtra("StoreCode");

        txt_header.setText(lstrAssyLine);
        // The header is built before the dates are reformatted, so it shows them in the day-first
        // form they arrived in.
        setHeader("View Records For "+lstrAssyLine + " From " + lStrFromDate+ " To " + lStrToDate, true, true);

        // The day and month fields swap places: 13/02 followed by the year becomes 02/13 followed
        // by the same year, which is the order the request sends.
        SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat postFormater = new SimpleDateFormat("MM/dd/yyyy");
        Date dateObje = null;

        try {
            dateObje = curFormater.parse(lStrFromDate);
            lStrFromDate = postFormater.format(dateObje);
            dateObje = curFormater.parse(lStrToDate);
            lStrToDate = postFormater.format(dateObje);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Without a connection only a toast is shown; the list stays empty and nothing retries.
        if (connectionDetector.isConnectingToInternet()) {
            SealantWeightEntry_Select();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void SealantWeightEntry_Select() {

        dialog = new ProgressDialog(RecordListActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so both callbacks end with a dismiss to release the
        // screen.
        dialog.setCancelable(false);
        dialog.setMessage("Loading Records...");
        dialog.show();
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // The arguments go as from date, to date, store code and item code. The assembly line is
        // not sent and serves only for the titles.
        apiService.SealantWeightEntry_Select(lStrFromDate, lStrToDate, lstrStoreCode,LstrItemCode, new Callback<List<ViewSealantList>>() {
            @Override
            public void success(List<ViewSealantList> getResponse, Response response) {
                getlist = getResponse;
                if(getlist !=null) {
                    if (getlist.size() > 0) {
                        // The cast holds only if the converter built an ArrayList.
                        getlistAdapter = new RecordsListAdapter(RecordListActivity.this, (ArrayList<ViewSealantList>) getlist);
                        recyclerView.setAdapter(getlistAdapter);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                }
                // This closes the dialog on the null and empty paths too. Dismissing an already
                // closed dialog does nothing.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // This mirrors NewBaseActivity.showError but closes this class's own dialog, since
                // barProgressDialog is never created here.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back opens a new ViewInspectionReportActivity instead of returning to whatever screen is
        // below, and this screen is closed.
        Intent checkSheet = new Intent(getApplicationContext(), ViewInspectionReportActivity.class);
        startActivity(checkSheet);
        finish();
        super.onBackPressed();
    }
}
