/*
 * Sealant weight entry screen. At startup it fetches shifts and then assembly lines over Retrofit,
 * and picking an assembly line fetches that line's parts. Drop-down clicks store the chosen codes
 * in fields, and two text watchers feed the entered weights into Calculate, which shows their
 * difference. A signature dialog saves the drawing as a JPEG and keeps a small Base64 copy for
 * sending. Submit checks the fields in a fixed order, fills the shared SendBodySealant from the
 * stored codes and weights, and posts it. An HTTP 200 reply restarts the screen empty.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.GetPartNoyAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.NewAssemblyLineAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Adapters.ShiftAdapter;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Api.ApiService;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.ConnectionDetector.ConnectionDetector;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.EmptyResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ErrorResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetAssemblyLines;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.GetPartDeatils;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.SendBodySealant;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.Shift;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.glvars.GlVars;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.info.LoginInfo;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for one sealant weight record. Header setup comes from NewBaseActivity through setHeader.
 */
public class MainActivity extends NewBaseActivity {


    private AutoCompleteTextView spnShift;
    private RelativeLayout lytMahcineMain;
    private LinearLayout linearLayout;
    /**
     * Absolute path of the last signature JPEG written to storage. refreshGallery rescans it after
     * a save.
     */
    String ImagePath = "";
    /**
     * Value of the picked assembly line. It is set only by a drop-down click and is sent both to
     * GetPartDeatils and as the store code on submit.
     */
    String pStrStoreCode = "";
    /**
     * Base64 text of the 250x250 signature JPEG from the last save; it is copied into
     * lStrSignSendImage.
     */
    String image_str = "";
    Typeface Font;
    Typeface FontBold;
    String lStrSPechRec = "";
    public byte[] bitmapdata;
    /**
     * Replaced by a new stream on every signature save, so it holds only the latest compressed
     * bytes.
     */
    public ByteArrayOutputStream bos;
    private ScrollView svMainCreateBatch;
    private TextView txtSelectDate;
    private TextView txtDisplayDate;
    private TextView txtSelectTime;
    private TextView txtDisplayTime;
    private TextView txtLblShift;

    private TextView txtLblCostCenter;

    private AutoCompleteTextView AutoStore;
    GetPartNoyAdapter getPartNoyAdapter;
    private Spinner spnInsepectionReport;
    private TextView txtLblOtherReason;
    /**
     * Shift list from the last GetShift reply; shift_adapter is built from it.
     */
    private List<Shift> getShiftlist;
    private EditText edtOtherReason;
    private TextView txt_acutal_weight;
    private EditText edt_Without_Weight;
    private TextView txt_lbl_acutal_weight;
    private EditText edtRemark;
    private TextView txtLblPartNo;
    private TextView txtLblWeight;

    private EditText edt_with_weight;
    private TextView txt_lbl_with_weight;
    private LinearLayout lytOther;
    private Button btnSubmit;
    private TextView txt_lbl_PartDesc;
    private TextView Auto_PartDesc;
    Button btn_get_sign;
    private AutoCompleteTextView AutoPartno;
    private ImageView btnSelectTime;
    private TextView txtLblTransportmode;
    private TextView txtLblInsepectionReport;
    private ImageView imgVechileName1;


    private ImageView imgSelectDate;
    private DataHandler datHandler;
    String CurrentDate = "";
    String currentTime = "";
    String DeviceID = "";
    String LstrPartNo = "";
    String LstrPartDesc = "";
    String LstrItemCode = "";
    String lStrShiftName = "";

    ShiftAdapter shift_adapter = null;
    /**
     * Shift number sent on submit. It stays 0 until a shift is picked from the drop-down.
     */
    int IntShiftNo = 0;
    String lStrspnShift = "";
    String lStrAutoStore = "";
    String lStrPartNo = "";
    /**
     * Written by the without-weight watcher for Calculate, and read again from the field on
     * submit.
     */
    String lStrWithoutWeight = "";              //without Selant

    String lStrWithSelant = "";                 //with selent weight
    String lStrtxt_acutal_weight = "";          //actual weight
    String lStrRemark = "";                     //Remark
    /**
     * Base64 signature sent with the entry. It stays empty until a signature save succeeds.
     */
    String lStrSignSendImage = "";              //Sign
    String lStrCaptureImageSend = "";

    Button mClear, mGetSign, mCancel, btnSignature;
    Dialog dialog;
    LinearLayout mContent;
    View view;
    private SignaturePad mSignaturePad;
    File file;
    /**
     * JPEG bytes of the scaled signature. Submit refuses to send while this is null, so it also
     * acts as the "signed" flag.
     */
    public byte[] Signbitmapdata;
    /**
     * Single field shared by all four loaders. Each loader creates a new dialog and overwrites the
     * reference, so only the most recent one can be dismissed through it.
     */
    private ProgressDialog Ppdialog;
    private List<GetAssemblyLines> getAssemblyLineslist;
    NewAssemblyLineAdapter getAssemblyLineAdapter;
    private List<GetPartDeatils> getPartDeatilslist;
    /**
     * Created once in onCreate and refilled on every submit before SealantWeightEntry posts it.
     */
    SendBodySealant sendBodySealant;

    private ConnectionDetector connectionDetector;

    /**
     * Must run after setContentView and before assignViewsFont and the listener setup, because
     * both dereference these fields.
     */
    private void assignViews() {

        lytMahcineMain = (RelativeLayout) findViewById(R.id.lyt_mahcine_main);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        svMainCreateBatch = (ScrollView) findViewById(R.id.svMainCreateBatch);
        txtSelectDate = (TextView) findViewById(R.id.txt_SelectDate);
        txtDisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        txt_lbl_PartDesc = (TextView) findViewById(R.id.txt_lbl_PartDesc);
        txt_lbl_with_weight = (TextView) findViewById(R.id.txt_lbl_with_weight);
        Auto_PartDesc = (TextView) findViewById(R.id.Auto_PartDesc);
        imgSelectDate = (ImageView) findViewById(R.id.img_SelectDate);
        txtSelectTime = (TextView) findViewById(R.id.txt_SelectTime);
        txtDisplayTime = (TextView) findViewById(R.id.txt_DisplayTime);
        btnSelectTime = (ImageView) findViewById(R.id.btn_SelectTime);
        txtLblShift = (TextView) findViewById(R.id.txt_lbl_Shift);
        spnShift = (AutoCompleteTextView) findViewById(R.id.spn_Shift);
        txtLblCostCenter = (TextView) findViewById(R.id.txt_lbl_Cost_Center);
        AutoStore = (AutoCompleteTextView) findViewById(R.id.Auto_Store);
        txtLblPartNo = (TextView) findViewById(R.id.txt_lbl_Part_No);
        AutoPartno = (AutoCompleteTextView) findViewById(R.id.Auto_partno);
        txtLblInsepectionReport = (TextView) findViewById(R.id.txt_lbl_Insepection_Report);
        spnInsepectionReport = (Spinner) findViewById(R.id.spn_Insepection_Report);
        lytOther = (LinearLayout) findViewById(R.id.lyt_other);
        txtLblOtherReason = (TextView) findViewById(R.id.txt_lbl_other_Reason);
        edtOtherReason = (EditText) findViewById(R.id.edt_other_reason);
        edt_with_weight = (EditText) findViewById(R.id.edt_with_weight);
        txtLblWeight = (TextView) findViewById(R.id.txt_lbl_weight);
        edt_Without_Weight = (EditText) findViewById(R.id.edt_weight);
        txtLblTransportmode = (TextView) findViewById(R.id.txt_lbl_Transportmode);
        edtRemark = (EditText) findViewById(R.id.edt_remark);
        btnSignature = (Button) findViewById(R.id.btn_Signature);
        imgVechileName1 = (ImageView) findViewById(R.id.img_VechileName1);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        txt_lbl_acutal_weight = (TextView) findViewById(R.id.txt_lbl_acutal_weight);
        txt_acutal_weight = (TextView) findViewById(R.id.txt_acutal_weight);
    }

    /**
     * Needs Font to be loaded first; onCreate loads the typefaces before calling this.
     */
    private void assignViewsFont()
    {
        txt_lbl_acutal_weight.setTypeface(Font);
        txt_acutal_weight.setTypeface(Font);
        txtSelectDate.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        edt_with_weight.setTypeface(Font);
        txtSelectTime.setTypeface(Font);
        txtDisplayTime.setTypeface(Font);
        txt_lbl_PartDesc.setTypeface(Font);
        txtLblShift.setTypeface(Font);
        Auto_PartDesc.setTypeface(Font);
        txt_lbl_with_weight.setTypeface(Font);
        txtLblCostCenter.setTypeface(Font);
        AutoStore.setTypeface(Font);
        txtLblPartNo.setTypeface(Font);
        AutoPartno.setTypeface(Font);
        txtLblInsepectionReport.setTypeface(Font);
        txtLblOtherReason.setTypeface(Font);
        edtOtherReason.setTypeface(Font);
        txtLblWeight.setTypeface(Font);
        edt_Without_Weight.setTypeface(Font);
        txtLblTransportmode.setTypeface(Font);

        edtRemark.setTypeface(Font);
        btnSignature.setTypeface(Font);
        btnSubmit.setTypeface(Font);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are read from the app's assets before any view is styled.
        Font  = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf");
        FontBold  = Typeface.createFromAsset(getAssets(),"DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_main);

        // Only starts the permission request. Setup continues at once, and the answer comes later
        // in onRequestPermissionsResult.
        verifyStoragePermissions(this);
        setHeader("SEALANT WEIGHT ENTRY", true, true);
        assignViews();
        assignViewsFont();
        // One request object is shared by all submits in this activity instance.
        sendBodySealant = new SendBodySealant();

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Per-device identifier sent with every entry.
        DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


        //For Date & Time
        Date c = new Date();
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09. Date and
        // time are taken once, when the screen is created.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss");
        currentTime = df.format(c);
        txtDisplayTime.setText(currentTime);

        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = df2.format(new Date());
        txtDisplayDate.setText(CurrentDate);

        // The dialog is built once here; each dialog_action call puts a fresh signature pad into
        // it and shows it again.
        dialog = new Dialog(MainActivity.this);
        /* no title bar on the signature dialog */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* the content to display */
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);


        //Action On getSign Button Main Page
        btnSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog_action();

            }
        });

        // GetShift starts the chain: its success calls GetAssemblyLines. When offline, neither
        // list loads and the shift and assembly line fields have no adapter.
        if (connectionDetector.isConnectingToInternet()) {
            GetShift();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


        // For StoreCode
        AutoStore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoStore.showDropDown();  //showDropDown can also be called by code.
                return false;
            }
        });

        AutoStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears any "Select Assembly Line" error left by an earlier submit.
                AutoStore.setError(null);

                try {
                    if (parent != null) {
                        // Hides the soft keyboard once a choice is made from the list.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent
                                .getWindowToken(), 0);
                    }


                    // The clicked adapter item supplies both the code kept for the request and the
                    // text shown in the field.
                    GetAssemblyLines obj = getAssemblyLineAdapter.getItem(position);
                    pStrStoreCode = obj.getValue();
                    AutoStore.setText(obj.getText());

                    // Moves the caret to the end of the text just set.
                    AutoStore.setSelection(AutoStore.getText().toString().length());

                    // The part list depends on the selected assembly line, so the part, its item
                    // code and all weights are cleared before the new part list is fetched.
                    AutoPartno.requestFocus();
                    LstrItemCode = "";
                    Auto_PartDesc.setText("");
                    AutoPartno.setText("");
                    // Setting the weight fields to empty fires their watchers, which also reset
                    // the stored weight strings and blank the result.
                    edt_Without_Weight.setText("");
                    edt_with_weight.setText("");
                    edtRemark.setText("");
                    txt_acutal_weight.setText("");



                    // A new part list is requested only when the picked line has a non-empty
                    // value.
                    if (!pStrStoreCode.equalsIgnoreCase("")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            GetPartDeatils();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }




                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // For PartNo
        AutoPartno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoPartno.showDropDown();  //showDropDown can also be called by code.
                return false;
            }
        });

        // A part pick stores its number, name and item code. Only the item code is sent; the name
        // is shown as the description.
        AutoPartno.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AutoPartno.setError(null);

                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent
                                .getWindowToken(), 0);
                    }


                    GetPartDeatils obj = getPartNoyAdapter.getItem(position);
                    LstrPartNo = obj.getPartNo();
                    LstrPartDesc = obj.getPartName();
                    LstrItemCode = obj.getItemCode();


                    AutoPartno.setText(obj.getPartNo());

                    AutoPartno.setSelection(AutoPartno.getText().toString().length());

                    // Clearing the weights fires both watchers, so the stored strings and the
                    // shown result reset for the new part.
                    edt_Without_Weight.setText("");
                    edt_with_weight.setText("");
                    edtRemark.setText("");
                    txt_acutal_weight.setText("");

                    edt_Without_Weight.requestFocus();


                    // The description is shown only for a part with a non-empty number.
                    if (!LstrPartNo.equalsIgnoreCase("")) {
                        edt_Without_Weight.requestFocus();
                        Auto_PartDesc.setText(LstrPartDesc);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });





        //For Shift
        spnShift.setThreshold(1);//will start working from first character

        spnShift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spnShift.showDropDown();  //showDropDown can also be called by code.
                return false;
            }
        });

        // Stores the shift name and number. Only the number goes into the request, so typed text
        // that was never picked leaves IntShiftNo at its earlier value.
        spnShift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spnShift.setError(null);


                Log.i("Test", "onItemSelected i : " + position);

                Shift obj = shift_adapter.getItem(position);
                lStrShiftName = obj.getShiftName();
                IntShiftNo = obj.getShiftNo();
                spnShift.setText(obj.getShiftName());
                spnShift.setSelection(spnShift.getText().toString().length());
                // After a shift is chosen, focus moves on to the assembly line field.
                AutoStore.requestFocus();
            }
        });



        // Also fires on programmatic setText, for example when a new line or part clears the
        // field.
        edt_with_weight.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Any non-empty text is stored and the result recomputed. A value that does not
                // parse blanks the result. Clearing the field empties the stored text and blanks
                // the result.
                if(s.toString().length() > 0)
                {
                    try
                    {
                        // The stored string is what Calculate parses; the other weight comes from
                        // its own stored string.
                        lStrWithSelant = s.toString();
                        Calculate();
                    }
                    catch (NumberFormatException ex){}
                }
                else
                {
                    // Resets the stored value so Calculate, run later from the other field, treats
                    // this weight as 0.
                    lStrWithSelant = "";
                    String lstrWithSealant = edt_with_weight.getText().toString();
                    if (lstrWithSealant.equalsIgnoreCase("")) {
                        txt_acutal_weight.setText("");
                    }
                    else
                    {
                        edt_with_weight.setSelection(edt_with_weight.getText().length());
                        edt_Without_Weight.setError(null);
                        edt_with_weight.setError("Sealant weight is less than Sealant without weight");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });



        edt_Without_Weight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the with-sealant watcher: the text is stored for the calculation, and
                // clearing the field empties the stored text and blanks the result.
                if (s.toString().length() > 0)
                {
                    // Example: typing "100" here while the other field holds "125.5" makes
                    // Calculate show 25.5.
                    lStrWithoutWeight = s.toString();
                    Calculate();
                }
                else
                {
                    lStrWithoutWeight = "";
                    String lstrWithoutSealant = edt_Without_Weight.getText().toString();
                    if (lstrWithoutSealant.equalsIgnoreCase("")) {
                        txt_acutal_weight.setText("");
                    } else {
                        edt_Without_Weight.setSelection(edt_with_weight.getText().length());
                    }
                }
            }
        });

        // Validates the form in a fixed order and either marks the first problem or sends the
        // entry.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Errors from earlier attempts are cleared, so only the first failing field of
                // this attempt shows one.
                edt_with_weight.setError(null);
                edt_Without_Weight.setError(null);
                AutoPartno.setError(null);
                AutoStore.setError(null);
                spnShift.setError(null);


                // Values are read straight from the fields here, replacing whatever the watchers
                // had stored.
                lStrspnShift = spnShift.getText().toString();
                lStrAutoStore = AutoStore.getText().toString();
                lStrPartNo = AutoPartno.getText().toString();
                lStrWithoutWeight = edt_Without_Weight.getText().toString();
                lStrWithSelant = edt_with_weight.getText().toString();
                lStrtxt_acutal_weight = txt_acutal_weight.getText().toString();

                float lstrtxt_acutal_weight_chk = 0;

                // An empty result counts as 0 and fails the zero check below. A result written by
                // Calculate is the text of a double, which Float.parseFloat reads back.
                if (lStrtxt_acutal_weight.equalsIgnoreCase("")) {
                    lstrtxt_acutal_weight_chk = Float.parseFloat("0.0");
                } else {
                    lstrtxt_acutal_weight_chk = Float.parseFloat(lStrtxt_acutal_weight);
                }


                // The remark is read only for a positive result; any other result stops at the
                // checks below before anything is sent.
                if (lstrtxt_acutal_weight_chk > 0) {
                    lStrRemark = edtRemark.getText().toString();
                }



                // The first failing check wins. For example, with a shift and line chosen but no
                // part, only the part field gets an error.
                if (lStrspnShift.equalsIgnoreCase("")) {
                    spnShift.setError("Select Shift");
                }
                else if (lStrAutoStore.equalsIgnoreCase("")) {
                    spnShift.setError(null);
                    AutoStore.setError("Select Assembly Line");
                }
                else if (lStrPartNo.equalsIgnoreCase("")) {
                    AutoStore.setError(null);
                    AutoPartno.setError("Select PartNo");
                }
                else if (lStrWithoutWeight.equalsIgnoreCase("")) {
                    AutoPartno.setError(null);
                    edt_Without_Weight.setError("Enter Sealant Without Weight");
                }
                else if (lStrWithSelant.equalsIgnoreCase("")) {
                    edt_Without_Weight.setError(null);
                    edt_with_weight.setError("Enter Sealant Weight");
                }
                else if (lstrtxt_acutal_weight_chk < 0) {
                    edt_Without_Weight.setError(null);
                    txt_acutal_weight.setError("Negative Weight Not Allowed");
                }

                else if (lstrtxt_acutal_weight_chk == 0.0) {
                    edt_Without_Weight.setError(null);
                    txt_acutal_weight.setError("Negative Weight Not Allowed");
                } else if (Signbitmapdata == null) {

                    edt_with_weight.setError(null);
                    btnSignature.setText("sign here, please");
                    btnSignature.setTextColor(Color.RED);

                } else {
                    edt_with_weight.setError(null);
                    edt_Without_Weight.setError(null);
                    AutoPartno.setError(null);
                    AutoStore.setError(null);
                    spnShift.setError(null);
                    // A positive result exists only after Calculate has parsed both stored
                    // weights, so these parses get numbers here.
                    float WithoutWeight = Float.parseFloat(lStrWithoutWeight);
                    float WithSelant = Float.parseFloat(lStrWithSelant);
                    float AcualWeight = Float.parseFloat(lStrtxt_acutal_weight);

                    if (connectionDetector.isConnectingToInternet()) {

                        if (!lStrtxt_acutal_weight.equalsIgnoreCase("")) {


                            // The codes come from the earlier drop-down selections, not from the
                            // visible text, so a typed value that was never picked from a list
                            // leaves the earlier code in place (a new assembly line clears the
                            // item code).
                            sendBodySealant.setStoreCode(pStrStoreCode);
                            // The device id from onCreate identifies where the entry came from.
                            sendBodySealant.setDeviceId(DeviceID);
                            sendBodySealant.setItemCode(LstrItemCode);
                            sendBodySealant.setRemark(lStrRemark);
                            sendBodySealant.setShiftNo(IntShiftNo);
                            sendBodySealant.setSealantWeight(AcualWeight);
                            sendBodySealant.setWeightWoSealant(WithoutWeight);
                            sendBodySealant.setWeightWithSealant(WithSelant);
                            sendBodySealant.setSignature(lStrSignSendImage);
                            // Sends the filled request; the reply decides whether the screen
                            // restarts.
                            SealantWeightEntry();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                            alertDialog.setTitle("Unable To Submit");
                            alertDialog.setMessage("Sorry , Empty Sealant Weight not allowed .\n Please add Weight. ");
                            alertDialog.setIcon(R.drawable.smile);
                            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {}});
                            alertDialog.show();

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    // For Dialog

    public void dialog_action() {


        // The pad is added at runtime into the dialog layout's container, filling it in both
        // directions.
        mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        mSignaturePad = new SignaturePad(this, null);
        mSignaturePad.setBackgroundColor(Color.WHITE);
        mContent.removeAllViews();
        mContent.addView(mSignaturePad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mClear = (Button) dialog.findViewById(R.id.clear);
        mGetSign = (Button) dialog.findViewById(R.id.getsign);
        mCancel = (Button) dialog.findViewById(R.id.cancel);
        TextView txtName = (TextView) dialog.findViewById(R.id.txt_name);
        ImageView imgPhoto = (ImageView) dialog.findViewById(R.id.img_profilepic1);
        // The signer's name and photo come from the static login data.
        String lStrImage = LoginInfo.gStrEmployeeImage;
        txtName.setText("SIGN HERE  ( " + LoginInfo.gStrEmployeeName + " ) ");


        // An empty stored image loads a fixed placeholder from the network. Otherwise the Base64
        // string is decoded and Glide renders the bytes.
        if (lStrImage.equalsIgnoreCase("")) {
            Glide.with(MainActivity.this).load("https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png").asBitmap().into(imgPhoto);
        } else {

            byte[] decodedString = Base64.decode(lStrImage, Base64.DEFAULT);
            Glide.with(MainActivity.this).load(decodedString).asBitmap().into(imgPhoto);
        }


        // view points at the pad's container and is used by the save handler.
        view = mContent;


        // Buttons start grey and disabled; the pad's listener below switches them on when drawing
        // starts.
        mGetSign.setEnabled(false);
        mGetSign.setTextColor(Color.GRAY);
        mClear.setEnabled(false);
        mClear.setTextColor(Color.GRAY);


        // The pad calls onStartSigning and onSigned when a stroke begins and ends, and onClear
        // when it is emptied. These keep the two buttons in step with the pad.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                mGetSign.setEnabled(true);
                mClear.setEnabled(true);
                mGetSign.setTextColor(Color.WHITE);
                mClear.setTextColor(Color.WHITE);
            }

            @Override
            public void onSigned() {

                mGetSign.setEnabled(true);
                mClear.setEnabled(true);
                mGetSign.setTextColor(Color.WHITE);
                mClear.setTextColor(Color.WHITE);
            }

            @Override
            public void onClear() {
                mGetSign.setEnabled(false);
                mGetSign.setTextColor(Color.GRAY);
                mClear.setEnabled(false);
                mClear.setTextColor(Color.GRAY);
            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.v("log_tag", "Panel Cleared");
                // The pad's onClear callback then greys out both buttons.
                mSignaturePad.clear();
                mGetSign.setEnabled(false);
            }
        });

        // A successful save fills Signbitmapdata and lStrSignSendImage, which unlocks submit. The
        // dialog closes whether or not the save worked.
        mGetSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Saved");
                view.setDrawingCacheEnabled(true);
                Bitmap bitmap = mSignaturePad.getSignatureBitmap();
                if (addJpgSignatureToGallery(bitmap)) {

                    // The signature button is disabled after a successful save, so the signature
                    // cannot be redone until the activity restarts after a submit.
                    btnSignature.setEnabled(false);
                    btnSignature.setText("SIGNATURE DONE");
                    btnSignature.setTextColor(Color.RED);

                    // Asks the media scanner again for the same file that addJpgSignatureToGallery
                    // already scanned.
                    refreshGallery(ImagePath);
                    Toast.makeText(MainActivity.this, "Signature saved into the Gallery", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(MainActivity.this, "Unable to store the signature", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        // Cancel removes the pad. A pad left by a back press, an outside touch or a failed save
        // is removed when the dialog opens again, so pads never stack.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
                mContent.removeAllViews();
            }


        });


        dialog.show();
    }

    //Commom Method For Dialog
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the album folder under the public Pictures directory. mkdirs also returns false when
     * the folder already exists, so the log line appears on every save after the first; the File
     * is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Only reports a refusal with a toast. A later signature save can then fail and show "Unable
     * to store the signature".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because only one permission is requested.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Cannot write images to external storage",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The request is asynchronous, and setup continues without waiting for the answer. The result
     * arrives in onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Single-item array, which is why only grantResults[0] is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Produces two outputs. A full-size copy drawn over a white background goes to the file at
     * JPEG quality 80, and a 250x250 copy at quality 60 becomes the bytes and Base64 text that are
     * sent.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // A new ARGB bitmap the size of the signature, filled white before the signature is drawn
        // on top.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bos = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Scales to exactly 250 by 250 whatever the pad's aspect ratio, so a 1000x400 drawing
            // is squeezed horizontally and stretched vertically. Filtering is off.
            Bitmap bitmapBank = Bitmap.createScaledBitmap(bitmap, 250, 250, false);
            bitmapBank.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            Signbitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(Signbitmapdata.length));
            // Base64.DEFAULT inserts line breaks into the output, and these are part of the text
            // that is sent.
            image_str = Base64.encodeToString(Signbitmapdata, Base64.DEFAULT);
            ImagePath = photo.getAbsolutePath();

            lStrSignSendImage = image_str;

        }
        // Any IOException from opening or writing the stream reaches addJpgSignatureToGallery,
        // which reports false.
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }


    /**
     * Broadcasts a scan request for the file URI so the media store indexes the new image.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        MainActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * On API 19 and later, asks the media scanner to index this path again, so the gallery shows
     * the saved image. Exceptions are only logged.
     */
    public void refreshGallery(String file_path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                scanMediaFile(new File(file_path));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }





    //GetAssemblyLines
    public void GetAssemblyLines() {

        Ppdialog = new ProgressDialog(MainActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Assembly Lines...");
        Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetAssemblyLines(GlVars.gIntAssyParentStation,new Callback<List<GetAssemblyLines>>() {


            public void success(List<GetAssemblyLines> GetAssemblyLineslist, Response response) {

                getAssemblyLineslist = GetAssemblyLineslist;

                // A null list leaves any existing adapter in place; an empty list only shows a
                // toast.
                if(getAssemblyLineslist!=null)
                {
                    if(getAssemblyLineslist.size()>0)
                    {

                        getAssemblyLineAdapter = new NewAssemblyLineAdapter(MainActivity.this,(ArrayList<GetAssemblyLines>)getAssemblyLineslist);
                        AutoStore.setAdapter(getAssemblyLineAdapter);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No Record Found",Toast.LENGTH_SHORT).show();
                    }
                }

                Ppdialog.dismiss();
            }

            public void failure(RetrofitError error) {

                // The error body is parsed as ErrorResponse. When the server message says the
                // session is invalid, the screen opens LoginActivity and finishes itself.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {

                    Ppdialog.dismiss();

                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent Loginactivity = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(Loginactivity);
                            finish();
                        }

                    }
                }
                // Also covers failures with no parsable body, so the progress dialog never stays
                // up.
                Ppdialog.dismiss();
            }
        });
    }

    //GetPartDeatils
    public void GetPartDeatils() {

        Ppdialog = new ProgressDialog(MainActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Part Deatils...");
        Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetPartDeatils(pStrStoreCode,new Callback<List<GetPartDeatils>>() {


            public void success(List<GetPartDeatils> GetPartDeatilslist, Response response) {

                getPartDeatilslist = GetPartDeatilslist;

                if(getPartDeatilslist!=null)
                {
                    if(getPartDeatilslist.size()>0)
                    {

                        // A new adapter replaces the old one, so only the current line's parts are
                        // offered after a successful load.
                        getPartNoyAdapter = new GetPartNoyAdapter(MainActivity.this,(ArrayList<GetPartDeatils>)getPartDeatilslist);
                        AutoPartno.setAdapter(getPartNoyAdapter);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"No Record Found",Toast.LENGTH_SHORT).show();
                    }
                }

                Ppdialog.dismiss();
            }

            public void failure(RetrofitError error) {

                // Same failure handling as the other loaders: show the server message and, on an
                // invalid session, go back to login.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {

                    Ppdialog.dismiss();

                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent Loginactivity = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(Loginactivity);
                            finish();
                        }

                    }
                }
                Ppdialog.dismiss();
            }
        });
    }


    //get Shift
    public void GetShift() {

        Ppdialog = new ProgressDialog(MainActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Shift Details...");
        Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetShift(new Callback<List<Shift>>() {


            public void success(List<Shift> GetShifts, Response response) {

                getShiftlist = GetShifts;

                shift_adapter = new ShiftAdapter(MainActivity.this,(ArrayList<Shift>)getShiftlist);
                spnShift.setAdapter(shift_adapter);
                // Dismissed before GetAssemblyLines runs, because that call replaces Ppdialog with
                // a new dialog.
                Ppdialog.dismiss();

                // Connectivity is checked again before the second request in the chain.
                if (connectionDetector.isConnectingToInternet()) {
                    GetAssemblyLines();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }

            public void failure(RetrofitError error) {

                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {

                    Ppdialog.dismiss();

                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent Loginactivity = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(Loginactivity);
                            finish();
                        }

                    }
                }
                Ppdialog.dismiss();
            }
        });
    }

    //Seland Entry
    public void SealantWeightEntry() {

        Ppdialog = new ProgressDialog(MainActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Shift Details...");
        Ppdialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).SealantWeightEntry(sendBodySealant,new Callback<EmptyResponse>() {


            public void success(EmptyResponse getEmptyResponse, Response response) {

                Ppdialog.dismiss();
                // On HTTP 200 a new MainActivity starts and this one finishes, which resets the
                // form, the stored codes and the signature.
                if(response.getStatus()==200)
                {
                    Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainActivity);
                    finish();
                }else
                {
                    Toast.makeText(MainActivity.this,"Fali ",Toast.LENGTH_SHORT).show();
                }



            }

            public void failure(RetrofitError error) {

                // An invalid session sends the user to login, so the unsaved entry is lost.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {

                    Ppdialog.dismiss();

                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent Loginactivity = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(Loginactivity);
                            finish();
                        }

                    }
                }
                Ppdialog.dismiss();
            }
        });
    }


    /**
     * Recomputes the sealant weight as (with sealant) minus (without sealant) from the last
     * strings stored by the two text watchers. A field that is still empty counts as 0. For
     * example, 125.5 with and 100.0 without gives 25.5, shown as "25.5". The difference is
     * displayed even when the error is set, so equal weights show "0.0" and a larger
     * without-weight shows a negative number. A value that does not parse blanks the result.
     */
    public void Calculate() {
        try {
            double dbWithSealant = 0;
            double dbWithoutSealant = 0;

            // An empty stored string counts as 0, so entering only a with-sealant weight of 120
            // shows 120.0.
            if (!lStrWithSelant.equalsIgnoreCase("")) {
                dbWithSealant = Double.parseDouble(lStrWithSelant);
            }
            if (!lStrWithoutWeight.equalsIgnoreCase("")) {
                dbWithoutSealant = Double.parseDouble(lStrWithoutWeight);
            }

            double dbSubtraction = dbWithSealant - dbWithoutSealant;

            // Both the lower and the equal case put the same error on the with-sealant field and
            // clear the other field's error.
            if (dbWithSealant < dbWithoutSealant) {
                edt_Without_Weight.setError(null);
                edt_with_weight.setError("Sealant weight Should be Greater than Sealant without weight");
                System.out.println("Sealant weight Should be than Sealant without weight");
            } else if (dbWithSealant == dbWithoutSealant) {
                edt_Without_Weight.setError(null);
                edt_with_weight.setError("Sealant weight Should be Greater than Sealant without weight");
                System.out.println("Sealant weight Should be than Sealant without weight");
            }

            // The double is concatenated as is, with no rounding, so 0.3 with and 0.1 without
            // shows 0.19999999999999998.
            txt_acutal_weight.setText(dbSubtraction + "");



        } catch (NumberFormatException ex) {
            // A weight that does not parse, such as a lone ".", blanks the result, which then
            // counts as 0 at submit.
            txt_acutal_weight.setText("");
        }

    }



}
