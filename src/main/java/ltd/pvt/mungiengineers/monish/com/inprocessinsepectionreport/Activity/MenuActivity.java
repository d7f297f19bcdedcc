/*
 * Builds the home menu screen: it loads two asset fonts, styles the collapsing toolbar, sets the
 * card captions, fetches a remote backdrop image and wires three cards to open other screens. It
 * then shows a greeting chosen by the current hour, followed by the user name read from
 * DataHandler. Everything runs once in onCreate, and the greeting step relies on datHandler and
 * the greeting TextView having been set up earlier in that method.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.ConnectionDetector.ConnectionDetector;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.SendRegIdInsertUpdate;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;

public class MenuActivity extends AppCompatActivity {
    private static final String TAG = "MenuActivity";
    CardView crd_assignmanpower, crd_line_report, crd_machine_report;
    Typeface Font, FontBold;
    TextView txt_hdr_desc, txt_hdr_info,Txt_WelocmeInFo,txt_header_mid1,txt_header_mid2,txt_desc_mid1,txt_desc_mid2;
    ImageView imageView, floating_action_button;
    private ProgressDialog dialog;
    SendRegIdInsertUpdate sendRegIdInsertUpdate;
    String lStrEmployeeName = "", message = "", lStrRegistration_Id = "", lStrregId = "", lStrAuthA12 = "", lStrAuthA15 = "", lStrRegIdDB = "";
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    private ProgressDialog pdialog;
    private TextToSpeech mTts;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fonts are created before the views exist and are only applied after each TextView
        // has been looked up.
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        setContentView(R.layout.activity_menu);
        sendRegIdInsertUpdate = new SendRegIdInsertUpdate();

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        String lStrSiteCode = datHandler.getData("SiteCode");
        String lStrSiteName = datHandler.getData("SiteName");

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // Each of these setters keeps only its last value. The ExpandedAppBar and CollapsedAppBar
        // appearances set again after setTitle are the ones left in force, replacing the Plus1
        // styles set here.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);

        collapsingToolbar.setExpandedTitleTypeface(Font);
        collapsingToolbar.setCollapsedTitleTypeface(Font);

        crd_assignmanpower = (CardView) findViewById(R.id.crd_assignmanpower);
        crd_line_report = (CardView) findViewById(R.id.crd_line_report);
        crd_machine_report = (CardView) findViewById(R.id.crd_machine_report);

        imageView = (ImageView) findViewById(R.id.backdrop);
        floating_action_button = (ImageView) findViewById(R.id.floating_action_button);

        Txt_WelocmeInFo = (TextView) findViewById(R.id.Txt_WelocmeInFo);
        txt_hdr_info = (TextView) findViewById(R.id.txt_hdr_info);
        txt_hdr_desc = (TextView) findViewById(R.id.txt_hdr_desc);

        txt_header_mid1 = (TextView) findViewById(R.id.txt_header_mid1);
        txt_header_mid2 = (TextView) findViewById(R.id.txt_header_mid2);
        txt_desc_mid1 = (TextView) findViewById(R.id.txt_desc_mid1);
        txt_desc_mid2 = (TextView) findViewById(R.id.txt_desc_mid2);


        txt_hdr_info.setTypeface(FontBold);
        txt_hdr_desc.setTypeface(FontBold);
        txt_desc_mid1.setTypeface(Font);
        txt_header_mid1.setTypeface(FontBold);
        txt_header_mid2.setTypeface(FontBold);
        txt_desc_mid2.setTypeface(Font);
        Txt_WelocmeInFo.setTypeface(Font);
        collapsingToolbar.setTitle(getString(R.string.app_name));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        txt_hdr_info.setText("SEALANT WEIGHT ENTRY");
        txt_header_mid1.setText("VIEW SEALANT WEIGHT ENTRY REPORT");
        loadBackdrop();
        // The manpower card opens MainActivity with no extras.
        crd_assignmanpower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        // The machine report card and the line report card both start ViewInspectionReportActivity
        // with no extras, so that screen cannot tell which card was tapped.
        crd_machine_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ViewInspectionReportActivity.class);

                startActivity(intent);
            }
        });

        crd_line_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ViewInspectionReportActivity.class);

                startActivity(intent);
            }
        });

        // Must run after datHandler and Txt_WelocmeInFo are assigned above, since it reads the
        // user name and writes into that view.
        getTimeFromAndroid();
    }

    /**
     * Glide loads the image asynchronously and center-crops it into the backdrop view. No
     * placeholder is given, so the view keeps whatever the layout shows until the load finishes or
     * fails.
     */
    private void loadBackdrop() {

        Glide.with(this).load("http://www.factory-site.example/images/slider/plant-backdrop.jpg")
                .centerCrop().into(imageView);
    }


    private void getTimeFromAndroid() {
        Date d = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // HOUR_OF_DAY gives the hour in 24-hour form, from 0 to 23, in the device's time zone.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        String lStrUserName = datHandler.getData("UserName");
        Drawable img = getResources().getDrawable(R.drawable.smile);
        // setCompoundDrawables draws the drawable at its own bounds, so without this 60 by 60
        // pixel box the smiley would not appear.
        img.setBounds(0, 0, 60, 60);
        Txt_WelocmeInFo.setCompoundDrawables(img, null, null, null);

        // The ranges share their end hours, and the first match wins. Hour 12 is morning, 16 is
        // afternoon and 21 is evening. So 1 to 12 is morning, 13 to 16 afternoon, 17 to 21
        // evening, and 22, 23 and 0 are night; at 14:30 the hour is 14, which gives the afternoon
        // greeting.
        if (hours >= 1 && hours <= 12) {
            Txt_WelocmeInFo.setText("GOOD MORNING  " + lStrUserName);
        } else if (hours >= 12 && hours <= 16) {
            Txt_WelocmeInFo.setText("GOOD AFTERNOON  " + lStrUserName);
        } else if (hours >= 16 && hours <= 21) {
            Txt_WelocmeInFo.setText("GOOD EVENING  " + lStrUserName);
        } else if (hours >= 21 && hours <= 24 || hours == 0) {
            // HOUR_OF_DAY runs 0-23, so midnight is hour 0
            Txt_WelocmeInFo.setText("GOOD NIGHT  " + lStrUserName);
        }
    }

}
