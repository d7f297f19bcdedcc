/*
 * Base screen that other activities extend to share a header bar, an overflow popup menu, a
 * profile picture and a blocking progress dialog for server calls. A subclass calls
 * super.onCreate, sets its own layout, then calls setHeader, which needs the vsHeader stub in that
 * layout. Tapping the overflow icon builds the popup held in pw, and the click handlers close pw,
 * so they depend on that tap having happened. startCall shows barProgressDialog and showError
 * closes it, so a failed call is expected to come after a startCall that returned true.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.ConnectionDetector.ConnectionDetector;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Model.ErrorResponse;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.R;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.info.LoginInfo;

import retrofit.RetrofitError;

public class NewBaseActivity extends AppCompatActivity {
    Typeface FontMedium, FontSemiBold;
    /**
     * A new dialog is made on each startCall. It is public so a subclass can dismiss it when a
     * call succeeds, while showError dismisses it on failure.
     */
    public ProgressDialog barProgressDialog;
    Handler updateBarHandler;
    String lStrApiLink, ScrnTabCall;
    private LayoutInflater inflater;
    public String gStrDateTimePickerValue = "";
    private PopupWindow pw;
    private View popupView;
    private DataHandler session;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This base layout is only a default: a subclass that calls setContentView after
        // super.onCreate replaces it.
        setContentView(R.layout.activity_base);
        FontMedium = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup view inflated here is replaced by a fresh one each time the overflow icon is
        // tapped.
        popupView = inflater.inflate(R.layout.menu_layout, null, false);
        updateBarHandler = new Handler();
        session = new DataHandler(NewBaseActivity.this);

    }

    public void setHeader(String lStrHeadingName, boolean bShowHome, boolean bShowOverflow) {
        // Inflating a ViewStub removes the stub from the hierarchy, so this works once per layout.
        // A second call finds no vsHeader and throws.
        View headerView = ((ViewStub) findViewById(R.id.vsHeader)).inflate();
        TextView txtHeading = (TextView) headerView.findViewById(R.id.txtHeading);
        txtHeading.setText(lStrHeadingName);
        txtHeading.setTypeface(FontSemiBold);
        ImageView imgViewHome = (ImageView) headerView.findViewById(R.id.img_Home);
        if (!bShowHome) {
            // INVISIBLE keeps the icon's space, so the heading does not shift when the home button
            // is hidden.
            imgViewHome.setVisibility(View.INVISIBLE);
        }
        ImageView imgViewOverflow = (ImageView) headerView.findViewById(R.id.img_Overflow);
        // This local img hides the field of the same name, so the profile picture goes into the
        // header's view and the field is not set.
        ImageView img = (ImageView) headerView.findViewById(R.id.img_profilepic);

        if (!bShowOverflow) {
            imgViewOverflow.setVisibility(View.INVISIBLE);
        }
        imgViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewBaseActivity.this, MenuActivity.class);
                startActivity(intent);
                // finish() keeps this screen off the back stack behind the menu.
                finish();
            }
        });

        imgViewOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Each tap builds a new popup and view, so pw always refers to the most recently
                // shown menu.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                pw = new PopupWindow(NewBaseActivity.this);
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // This overrides the true set above, and the popup is shown with outside touches
                // turned off.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // The popup is anchored directly below the tapped overflow icon, with no offset.
                pw.showAsDropDown(view, 0, 0);
            }
        });

        // LoginInfo's static image string decides the source: an empty string loads a remote
        // placeholder, and anything else is treated as Base64 image bytes. A null value would
        // throw on equalsIgnoreCase.
        String imageString = LoginInfo.gStrEmployeeImage;
        if (imageString.equalsIgnoreCase("")) {
            Glide.with(this)
                    .load("https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png")
                    .asBitmap()//this is needed so Glide wouldn't treat the image as animated (and take only the first frame of it)
                    .placeholder(R.drawable.user_placeholder)
                    .into(img);
        } else {
            // android.util.Base64 throws IllegalArgumentException on input with bad padding, so
            // the stored string must be valid Base64.
            byte[] imageAsBytes = Base64.decode(imageString, Base64.DEFAULT);
            Glide.with(this)
                    .load(imageAsBytes)
                    .asBitmap()//this is needed so Glide wouldn't treat the image as animated (and take only the first frame of it)
                    .placeholder(R.drawable.user_placeholder)
                    .into(img);
        }
    }

    /**
     * Starts a server call: without a connection it says so and returns false; else it shows
     * barProgressDialog, which blocks the screen until the server answers.
     */
    public boolean startCall(String lStrMessage) {
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The dialog cannot be cancelled by the user, so every path after a true return has to
        // dismiss it. The caller does this on success and showError does it on failure.
        barProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        barProgressDialog.setIndeterminate(true);
        barProgressDialog.setCancelable(false);
        barProgressDialog.setMessage(lStrMessage);
        barProgressDialog.show();
        return true;
    }

    /**
     * The failure path of a server call: shows the server's message, and an expired session opens
     * the login screen.
     */
    public void showError(RetrofitError error) {
        // This assumes startCall returned true earlier; otherwise barProgressDialog is null or an
        // older dialog.
        barProgressDialog.dismiss();
        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        // With no parsed body or no message, only the dialog is closed and the user sees nothing.
        if (errorResponse != null && errorResponse.getMessage() != null) {
            String message = errorResponse.getMessage();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            // Only this exact server text, compared without regard to case, sends the user back to
            // login and closes this screen.
            if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Logs out by writing empty strings over the stored Password and UserCode. CLEAR_TOP removes
     * activities above LoginActivity when one is already in the task.
     */
    public void clickOne(View v) {

        // pw exists only after the overflow icon has been tapped, which is how the menu item
        // calling this becomes visible.
        pw.dismiss();
        session.addData("Password", "");
        session.addData("UserCode", "");
        Intent intent = new Intent(NewBaseActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }


    /**
     * Only closes the popup.
     */
    public void clickTwo(View v) {
        pw.dismiss();
    }

    /**
     * Opens ApiSettingActivity and closes this screen.
     */
    public void clickfive(View v) {
        pw.dismiss();
        Intent intent = new Intent(NewBaseActivity.this, ApiSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens SettingActivity and closes this screen.
     */
    public void clickSix(View v) {
        pw.dismiss();
        Intent intent = new Intent(NewBaseActivity.this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
