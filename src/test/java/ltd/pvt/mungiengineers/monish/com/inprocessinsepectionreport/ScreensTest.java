/*
 * Robolectric tests that drive each screen through its views and check the results in the views,
 * the stored preferences and the started activities. Before each test the active network is
 * removed and external-storage write is granted, so the form's screens make no server call and the
 * signature can be saved. The shared DataHandler uses the same preferences as the screens, so a
 * test can seed values before a screen starts or check them after. Screens helpers wait for
 * started activities and draw signatures.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.ApiSettingActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.LoginActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MainActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MenuActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.SettingActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.ViewInspectionReportActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens' jobs that need no server: the form's screens start offline, so they make no call.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Both this and the screens pass the application context, so they open the same preferences
     * file.
     */
    private final DataHandler datHandler = new DataHandler(context);

    @Before
    public void offline() {
        // With no active network, ConnectionDetector.isConnectingToInternet returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Needed by the signature test, which writes a JPEG under the public Pictures folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void menuGreetsTheStoredUserAndItsCardsOpenTheirScreens() {
        // Seeded before the menu is built, because the menu greets with this name when it starts.
        datHandler.addData("UserName", "RAVI KUMAR");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        String greeting = ((TextView) menu.findViewById(R.id.Txt_WelocmeInFo)).getText().toString();
        // Two spaces separate the greeting from the name; the part of the day depends on the
        // clock, so all four are accepted.
        assertTrue(greeting, greeting.matches("GOOD (MORNING|AFTERNOON|EVENING|NIGHT)  RAVI KUMAR"));

        // opened takes each started intent off the queue, so the next check sees only the next
        // screen.
        menu.findViewById(R.id.crd_assignmanpower).performClick();
        Screens.opened(menu, MainActivity.class);
        menu.findViewById(R.id.crd_line_report).performClick();
        Screens.opened(menu, ViewInspectionReportActivity.class);
        // Two different cards lead to the same filter screen.
        menu.findViewById(R.id.crd_machine_report).performClick();
        Screens.opened(menu, ViewInspectionReportActivity.class);
    }

    @Test
    public void headerGoesHomeAndItsOverflowLogsOutClosesAndOpensTheSettings() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.img_Home).performClick();
        Screens.opened(screen, MenuActivity.class);
        // The home icon also finishes the screen it was tapped on.
        assertTrue(screen.isFinishing());

        // Stored so that the logout item can be seen clearing them after the loop.
        datHandler.addData("UserCode", "E101");
        datHandler.addData("Password", "seal101");
        // Overflow items in popup order; null marks the item that starts no screen and leaves this
        // one running.
        Class<?>[] opens = {LoginActivity.class, null, ApiSettingActivity.class, SettingActivity.class};
        for (int item = 0; item < opens.length; item++) {
            // A fresh screen and popup for each item, so one item's effect does not carry into the
            // next check.
            screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
            screen.findViewById(R.id.img_Overflow).performClick();
            ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.getChildAt(item).performClick();
            // Every item closes the popup, including the one that opens nothing.
            assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            if (opens[item] == null) {
                assertFalse(screen.isFinishing());
            } else {
                Screens.opened(screen, opens[item]);
            }
        }
        // The logout item emptied both stored credentials.
        assertEquals("", datHandler.getData("UserCode"));
        assertEquals("", datHandler.getData("Password"));
    }

    @Test
    public void entryFormChecksItsFieldsInFormOrderAndComputesTheSealantWeight() {
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fields in the order the form checks them, each with its expected error and a value that
        // passes.
        int[] fields = {R.id.spn_Shift, R.id.Auto_Store, R.id.Auto_partno, R.id.edt_weight, R.id.edt_with_weight};
        String[] errors = {"Select Shift", "Select Assembly Line", "Select PartNo", "Enter Sealant Without Weight", "Enter Sealant Weight"};
        String[] values = {"SHIFT A", "DOOR LINE", "DP-1001", "100", "90"};
        Button submit = (Button) form.findViewById(R.id.btn_Submit);
        for (int i = 0; i < fields.length; i++) {
            // Each click stops at the first empty field, so filling that field moves the error on
            // to the next one.
            submit.performClick();
            TextView field = (TextView) form.findViewById(fields[i]);
            assertEquals(errors[i], String.valueOf(field.getError()));
            field.setText(values[i]);
        }
        TextView result = (TextView) form.findViewById(R.id.txt_acutal_weight);
        TextView withWeight = (TextView) form.findViewById(R.id.edt_with_weight);
        // Against 100 without sealant, 90 gives -10 and 100 gives 0; both are refused, so zero
        // counts as negative here.
        for (String weight : new String[]{"90", "100"}) {
            withWeight.setText(weight);
            submit.performClick();
            assertEquals("Negative Weight Not Allowed", String.valueOf(result.getError()));
        }
        // After the last refusal the result shows 100 - 100 as 0.0.
        assertEquals("0.0", result.getText().toString());

        // Changing the text alone updates the result, with no click: 125.5 - 100 = 25.5.
        withWeight.setText("125.5");
        assertEquals("25.5", result.getText().toString());
        // With every field valid, the missing signature is the only thing left, and the button
        // flags it in red.
        submit.performClick();
        Button signature = (Button) form.findViewById(R.id.btn_Signature);
        assertEquals("sign here, please", signature.getText().toString());
        assertEquals(Color.RED, signature.getCurrentTextColor());

        Screens.sign(form).findViewById(R.id.getsign).performClick();
        // After signing, an unparsable weight "." empties the result.
        withWeight.setText(".");
        submit.performClick();
        assertEquals("", result.getText().toString());
    }

    @Test
    public void signatureDialogCancelsClearsAndSavesTheSignatureAsAJpeg() {
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = Screens.sign(form);
        LinearLayout pad = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        Button save = (Button) dialog.findViewById(R.id.getsign);
        Button clear = (Button) dialog.findViewById(R.id.clear);
        // The stroke drawn by sign enabled save.
        assertTrue(save.isEnabled());
        // Clear disables both buttons until the next stroke.
        clear.performClick();
        assertFalse(save.isEnabled());
        assertFalse(clear.isEnabled());
        // Cancel closes the dialog and removes the pad from its holder.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, pad.getChildCount());
        // A second opening is closed through Dialog.cancel instead of the button.
        Screens.sign(form).cancel();

        // The views held from the first opening belong to the reopened dialog too, which now holds
        // one new pad.
        dialog = Screens.sign(form);
        assertEquals(1, pad.getChildCount());
        save.performClick();
        assertFalse(dialog.isShowing());
        Button signature = (Button) form.findViewById(R.id.btn_Signature);
        // Save marks the button done and disables it, so the form cannot be signed twice.
        assertEquals("SIGNATURE DONE", signature.getText().toString());
        assertFalse(signature.isEnabled());
        // Exactly one non-empty .jpg file lands in Pictures/SignaturePad, so the cancelled
        // openings saved nothing.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SignaturePad").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void apiSettingRefusesAnEmptyLinkAndSavesTheLinkForTheLogin() {
        ApiSettingActivity setting = Robolectric.buildActivity(ApiSettingActivity.class).setup().get();
        TextView link = (TextView) setting.findViewById(R.id.edt_api_link);
        // An empty link is refused and no screen starts.
        link.setText("");
        setting.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter API Link", String.valueOf(link.getError()));
        assertNull(shadowOf(setting).getNextStartedActivity());

        link.setText("http://localhost:9090");
        setting.findViewById(R.id.btn_save).performClick();
        // The login is created from the started intent so that its onCreate copies the stored link
        // into RestAdapter, which the new setting screen then shows.
        Robolectric.buildActivity(LoginActivity.class, Screens.opened(setting, LoginActivity.class)).setup();
        setting = Robolectric.buildActivity(ApiSettingActivity.class).setup().get();
        assertEquals("http://localhost:9090", ((TextView) setting.findViewById(R.id.edt_api_link)).getText().toString());
    }

    @Test
    public void settingSavesAndShowsTheSiteCodeAndName() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((TextView) setting.findViewById(R.id.edt_site_code)).setText("PUNE-2");
        ((TextView) setting.findViewById(R.id.edt_site_name)).setText("CHAKAN PLANT");
        setting.findViewById(R.id.btn_save).performClick();
        // One value is checked in storage and the other through a new screen, so both the save and
        // the load are covered.
        assertEquals("PUNE-2", datHandler.getData("SiteCode"));

        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("CHAKAN PLANT", ((TextView) setting.findViewById(R.id.edt_site_name)).getText().toString());
    }
}
