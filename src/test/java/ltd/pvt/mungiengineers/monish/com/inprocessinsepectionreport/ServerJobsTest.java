/*
 * Drives the app's screens under Robolectric against a PlantServer on a free local port, so each
 * login, list load, entry submit and record query makes real HTTP calls. Every test but one first
 * saves the server's address through the API setting screen with openLogin and then mostly logs in
 * as E101, because PlantServer answers every call except Login only for a known session. The
 * static server is shared by all tests, so entries stored in one test stay for the others, and the
 * queries keep apart by line, part and date range. The helpers wait through Screens, pick list
 * items by calling the click listener directly and read the single card of a record list.
 */
package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.ApiSettingActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.LoginActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MainActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MenuActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.RecordListActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.ViewInspectionReportActivity;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.datHandler.DataHandler;
import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.util.RestAdapter;
import plantserver.PlantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that talk to the plant's API server, against the stand-in on a free port of this
 * machine, its link saved through the app's API setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Started once for the whole class and never reset, so its sessions and stored entries carry
     * over between tests; a test whose record query asserts exactly one card must be the only one
     * storing entries for that line, part and day.
     */
    private static PlantServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free port, read back through getPort in openLogin; the data file path is
        // resolved against the working directory of the test run.
        server = new PlantServer(0, "stubs/plant-data.json");
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server so its port is released after the last test.
        server.stop();
    }

    private static LoginActivity openLogin(PlantServer plant) {
        // The server address is typed and saved on the setting screen before LoginActivity is
        // built, so the login call goes to the given server; the login screen is built from the
        // intent the setting screen opened, as Screens.opened hands it back.
        ApiSettingActivity setting = Robolectric.buildActivity(ApiSettingActivity.class).setup().get();
        ((TextView) setting.findViewById(R.id.edt_api_link)).setText("http://localhost:" + plant.getPort());
        setting.findViewById(R.id.btn_save).performClick();
        return Robolectric.buildActivity(LoginActivity.class, Screens.opened(setting, LoginActivity.class)).setup().get();
    }

    /**
     * Returns the intent Screens.opened gives for MenuActivity after a login, so a caller can
     * build the menu from it or, as most tests do, ignore it and only rely on having logged in.
     */
    private static Intent logIn(LoginActivity login, String userCode, String password) {
        ((TextView) login.findViewById(R.id.edt_user_code)).setText(userCode);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return Screens.opened(login, MenuActivity.class);
    }

    /**
     * The listener gets a null parent and view and id 0, so this works only while the form's
     * listeners read nothing but the position; waiting for the adapter first keeps the position
     * from pointing into a list that has not loaded.
     */
    private static void pick(AutoCompleteTextView field, int position) {
        Screens.waitFor(() -> field.getAdapter() != null);
        field.getOnItemClickListener().onItemClick(null, null, position, 0);
    }

    /**
     * Waits for the first card to be laid out, then asserts the adapter holds exactly one record,
     * so a query that also matched entries from another test fails here instead of reading the
     * wrong card.
     */
    private static String card(RecordListActivity list) {
        RecyclerView records = (RecyclerView) list.findViewById(R.id.card_recycler_view);
        Screens.waitFor(() -> records.getChildCount() > 0);
        assertEquals(1, records.getAdapter().getItemCount());
        return ((TextView) records.getChildAt(0).findViewById(R.id.txt_record)).getText().toString();
    }

    /**
     * "StoreCode" gets the same value as "AssyLine", so both extras carry a store code such as
     * "AL11"; the dates go in as dd/MM/yyyy strings, as today() gives them.
     */
    private static Intent records(String from, String to, String line, String itemCode) {
        return new Intent(RuntimeEnvironment.getApplication(), RecordListActivity.class).putExtra("FromDateTime", from)
                .putExtra("ToDateTime", to).putExtra("AssyLine", line).putExtra("StoreCode", line).putExtra("LstrItemCode", itemCode);
    }

    /**
     * Formats the current date, the same day PlantServer stamps on entries stored during the run,
     * so a today-to-today query finds them.
     */
    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndOpensTheMenuWithTheUsersName() {
        LoginActivity login = openLogin(server);
        TextView userCode = (TextView) login.findViewById(R.id.edt_user_code);
        TextView password = (TextView) login.findViewById(R.id.edt_password);
        // Both fields are empty, so this click only sets the user-code error; each later click
        // reaches the next missing field in turn, and the wrong password goes to the server, whose
        // refusal shows as a toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter User Code", String.valueOf(userCode.getError()));
        userCode.setText("E101");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Password", String.valueOf(password.getError()));
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(() -> "Invalid User Code or Password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must start no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, logIn(login, "E101", "seal101")).setup().get();
        // The welcome line ends with two spaces and the employee name of the data file's E101
        // user.
        assertTrue(((TextView) menu.findViewById(R.id.Txt_WelocmeInFo)).getText().toString().endsWith("  RAVI KUMAR"));
        // A fresh login screen already holds the password of the last successful login, so the
        // credentials outlive the first activity.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("seal101", ((TextView) login.findViewById(R.id.edt_password)).getText().toString());
    }

    @Test
    public void entryFormLoadsItsListsAndStoresASignedEntry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn(openLogin(server), "E101", "seal101");
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shift position 1 is the second shift, which the stored card later shows as "Shift : 2".
        pick((AutoCompleteTextView) form.findViewById(R.id.spn_Shift), 1);
        AutoCompleteTextView line = (AutoCompleteTextView) form.findViewById(R.id.Auto_Store);
        Screens.waitFor(() -> line.getAdapter() != null);
        // Two assembly lines come back for E101; position 0 is the door line whose first part is
        // described as "FRONT DOOR PANEL", and position 1 the roof line the report test picks.
        assertEquals(2, line.getAdapter().getCount());
        pick(line, 0);
        pick((AutoCompleteTextView) form.findViewById(R.id.Auto_partno), 0);
        assertEquals("FRONT DOOR PANEL", ((TextView) form.findViewById(R.id.Auto_PartDesc)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_weight)).setText("100");
        ((TextView) form.findViewById(R.id.edt_with_weight)).setText("112.5");
        ((TextView) form.findViewById(R.id.edt_remark)).setText("EVEN BEAD");
        Screens.sign(form).findViewById(R.id.getsign).performClick();
        form.findViewById(R.id.btn_Submit).performClick();
        Screens.opened(form, MainActivity.class);

        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, records(today(), today(), "AL11", "IT1001")).setup().get();
        String card = card(list);
        // Worked from the typed weights: 112.5 − 100 = 12.5, which the card must show as the
        // sealant weight without it being typed anywhere.
        assertTrue(card, card.contains("Shift : 2") && card.contains("Sealant Weight : 12.5") && card.contains("Remark : EVEN BEAD"));

        // A part picked on another line: after the line changes, a typed part number sends none of its code.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick((AutoCompleteTextView) next.findViewById(R.id.spn_Shift), 0);
        AutoCompleteTextView nextLine = (AutoCompleteTextView) next.findViewById(R.id.Auto_Store);
        AutoCompleteTextView nextPart = (AutoCompleteTextView) next.findViewById(R.id.Auto_partno);
        pick(nextLine, 1);
        pick(nextPart, 0);
        nextLine.setText("DOOR");
        // Typing "DOOR" filters the line list; the wait makes sure the filtered list, not the full
        // one, is in the adapter before position 0 is picked.
        Screens.waitFor(() -> "DOOR LINE".equals(nextLine.getAdapter().getItem(0).toString()));
        pick(nextLine, 0);
        nextPart.setText("DP-1001");
        ((TextView) next.findViewById(R.id.edt_weight)).setText("100");
        ((TextView) next.findViewById(R.id.edt_with_weight)).setText("110");
        Screens.sign(next).findViewById(R.id.getsign).performClick();
        next.findViewById(R.id.btn_Submit).performClick();
        Screens.opened(next, MainActivity.class);
        // Querying the door line's store code with the roof part's code must find nothing, showing
        // the submitted entry did not carry IT2001 over to the new line.
        Robolectric.buildActivity(RecordListActivity.class, records(today(), today(), "AL11", "IT2001")).setup();
        Screens.waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void entryFormClosesItsProgressWhenTheServerAnswersAnotherSuccessStatus() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bare JDK server with no session check: 201 with an empty object for the entry call,
        // 200 with an empty list for every other /api/ call.
        HttpServer plant = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        plant.createContext("/api/", exchange -> {
            boolean entry = exchange.getRequestURI().getPath().endsWith("/SealantWeightEntry");
            byte[] body = (entry ? "{}" : "[]").getBytes();
            exchange.sendResponseHeaders(entry ? 201 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plant.start();
        try {
            // The link is set directly on RestAdapter and no login is made; every other test calls
            // openLogin first, so this link does not carry into them.
            RestAdapter.gStrApiLink = "http://localhost:" + plant.getAddress().getPort();
            MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With every list empty the form shows "No Record Found" while loading, so the fields
            // below are typed rather than picked.
            Screens.waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
            int[] fields = {R.id.spn_Shift, R.id.Auto_Store, R.id.Auto_partno, R.id.edt_weight, R.id.edt_with_weight};
            String[] values = {"SHIFT A", "DOOR LINE", "DP-1001", "100", "112.5"};
            for (int i = 0; i < fields.length; i++) {
                ((TextView) form.findViewById(fields[i])).setText(values[i]);
            }
            Screens.sign(form).findViewById(R.id.getsign).performClick();
            form.findViewById(R.id.btn_Submit).performClick();
            // A 201 is a success status other than 200; the app answers it with this toast text,
            // matched exactly as the app shows it.
            Screens.waitFor(() -> "Fali ".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog must be closed on this path too.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally so the port is released even when an assertion above fails.
            plant.stop(0);
        }
    }

    @Test
    public void reportFilterNeedsALineAndAPartAndListsTheirEntriesOfTheDates() {
        // Gson's fromJson reads the single-quoted, unquoted-key text leniently; addEntry stamps it
        // with the current time and user E101, so it falls inside the January 2020 to today range
        // queried below.
        server.addEntry(new Gson().fromJson("{StoreCode: 'AL12', ItemCode: 'IT2001', ShiftNo: 3, WeightWoSealant: 80,"
                + " WeightWithSealant: 86.5, SealantWeight: 6.5, Remark: 'ROOF SEAM'}", JsonObject.class), "E101");
        logIn(openLogin(server), "E101", "seal101");
        ViewInspectionReportActivity filter = Robolectric.buildActivity(ViewInspectionReportActivity.class).setup().get();
        AutoCompleteTextView line = (AutoCompleteTextView) filter.findViewById(R.id.Auto_Store);
        AutoCompleteTextView part = (AutoCompleteTextView) filter.findViewById(R.id.Auto_partno);
        filter.findViewById(R.id.txt_from_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2020, 0, 5) is 5 January 2020, which the intent
        // carries as "05/01/2020".
        picker.updateDate(2020, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> line.getAdapter() != null);
        filter.findViewById(R.id.btn_view).performClick();
        assertEquals("Select Assembly Line", String.valueOf(line.getError()));
        pick(line, 1);
        filter.findViewById(R.id.btn_view).performClick();
        assertEquals("Select PartNo", String.valueOf(part.getError()));
        pick(part, 0);
        filter.findViewById(R.id.btn_view).performClick();

        Intent intent = Screens.opened(filter, RecordListActivity.class);
        assertEquals("05/01/2020", intent.getStringExtra("FromDateTime"));
        // The to-date was never picked, so it stays at the current day.
        assertEquals(today(), intent.getStringExtra("ToDateTime"));
        // Here "AssyLine" carries the line's name, not a store code as records() puts it.
        assertEquals("ROOF LINE", intent.getStringExtra("AssyLine"));
        String card = card(Robolectric.buildActivity(RecordListActivity.class, intent).setup().get());
        assertTrue(card, card.contains("Item Code : IT2001") && card.contains("Remark : ROOF SEAM"));
    }

    @Test
    public void recordListSaysNoRecordFoundForDatesWithoutEntries() {
        logIn(openLogin(server), "E101", "seal101");
        // Every entry in the shared server is stamped with the day of the run, so a range wholly
        // in 2001 matches none, even for a line and part that have entries today.
        Robolectric.buildActivity(RecordListActivity.class, records("01/01/2001", "31/12/2001", "AL11", "IT1001")).setup();
        Screens.waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCallWithoutAValidSessionOpensTheLoginScreen() throws Exception {
        // Logging in on the shared server leaves the app holding a session id only that server
        // knows.
        logIn(openLogin(server), "E101", "seal101");
        // A second server from the same data file starts with no sessions.
        PlantServer restarted = new PlantServer(0, "stubs/plant-data.json");
        try {
            // Only the address is switched to the new server, with no login, so the form's first
            // call carries a session id that server refuses with 403.
            openLogin(restarted);
            MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The app answers the refusal by opening the login screen and showing the server's
            // message as a toast.
            Screens.opened(form, LoginActivity.class);
            assertEquals("Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
        } finally {
            restarted.stop();
        }
    }
}
