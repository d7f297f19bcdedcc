package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.LoginActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MenuActivity;

/**
 * The start, not a test: Robolectric hosts the app. It opens the launcher, LoginActivity, logs in
 * as E101 against the plant's API stand-in at http://localhost:8080 (README) and prints what the
 * menu then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_user_code)).setText("E101");
        ((TextView) login.findViewById(R.id.edt_password)).setText("seal101");
        login.findViewById(R.id.btn_login).performClick();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, Screens.opened(login, MenuActivity.class)).setup().get();
        for (int id : new int[]{R.id.Txt_WelocmeInFo, R.id.txt_hdr_info, R.id.txt_header_mid1, R.id.txt_header_mid2}) {
            System.out.println(((TextView) menu.findViewById(id)).getText());
        }
    }
}
