package ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import ltd.pvt.mungiengineers.monish.com.inprocessinsepectionreport.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user would: wait for the server's answer, see which screen opens, sign.
 */
public class Screens {

    /** Runs the main looper until the condition holds: a server's answer arrives on it. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    /** The screen that the activity opened, checked to be of the given class. */
    public static Intent opened(Activity activity, Class<?> screen) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the entry form's signature dialog and draws a stroke on its pad. */
    public static Dialog sign(MainActivity form) {
        form.findViewById(R.id.btn_Signature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        stroke(((LinearLayout) dialog.findViewById(R.id.linearLayout)).getChildAt(0));
        return dialog;
    }

    public static void stroke(View pad) {
        long time = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {60, 80}, {120, 40}, {160, 90}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, action, points[i][0], points[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
