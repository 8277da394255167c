/*
 * Robolectric tests that start TaxCalculator from its launcher intent and drive it through its
 * views, checking the toolbar, the result dialog and toast, the history list and double-back exit.
 * Each test gets a fresh activity from launch(), so nothing carries over between tests. The
 * calculate helper types a price, clicks the button, runs the main looper and hands back the
 * newest dialog. Tests then read texts from that dialog, from ShadowToast or from the history
 * RecyclerView.
 */
package tech.talsatec.taxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxCalculatorTest {

    private Intent launcher;
    private TaxCalculator activity;

    /** Starts the screen from the launch intent that the manifest gives, as Android's launcher does. */
    @Before
    public void launch() {
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tech.talsatec.taxapp");
        // setup() runs the activity through create, start, resume and visible, so its views and
        // action bar exist before any test touches them.
        activity = Robolectric.buildActivity(TaxCalculator.class, launcher).setup().get();
    }

    private Dialog calculate(String price) {
        ((TextView) activity.findViewById(R.id.mobilePrice)).setText(price);
        activity.findViewById(R.id.btnCalculater).performClick();
        // Without idling, work posted to the main looper (such as showing the dialog) would not
        // have run yet when the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when no dialog has been shown in the test yet;
        // emptyOrNonNumericPriceOnlyAsksForIt relies on this.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startSetsToolbarAsUntitledActionBarAndGreenStatusBar() {
        // Proves the manifest's launcher entry is this activity, so the test starts the screen a
        // user would see.
        assertEquals(TaxCalculator.class.getName(), launcher.getComponent().getClassName());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(TextUtils.isEmpty(toolbar.getTitle()));
        assertEquals(activity.getResources().getColor(R.color.green_400), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void calculateShowsDollarToastAndTotalWithBreakdown() {
        Dialog dialog = calculate("50000");
        assertTrue(dialog.isShowing());
        // Only the start of the toast is fixed, so any text after this number passes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("354.12"));
        View content = dialog.getWindow().getDecorView();
        // The exact string is compared, so the total must print in Java's double form, 19200.0,
        // not 19200.
        assertEquals("Total Payable Amount = 19200.0 PKR (Approx.)", text(content, R.id.detailTax));
        assertTrue(text(content, R.id.completeDetails).startsWith("Fix Sales Tax = PKR 1500."));
    }

    @Test
    public void totalsFollowLevyAndDutyBandsAndDeduction() {
        String[][] cases = {{"5000", "2645.0"}, {"10000", "4040.0"}, {"30000", "10620.0"}, {"100000", "37650.0"}};
        for (String[] c : cases) {
            // The price is the failure message, so a failing assertion names the band that broke;
            // each pass reads the dialog that call just opened.
            assertEquals(c[0], "Total Payable Amount = " + c[1] + " PKR (Approx.)",
                    text(calculate(c[0]).getWindow().getDecorView(), R.id.detailTax));
        }
    }

    @Test
    public void closeButtonDismissesDialog() {
        Dialog dialog = calculate("50000");
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachCalculationAddsHistoryRowInOrder() throws InterruptedException {
        calculate("50000");
        Thread.sleep(1100); // the stamp is wall-clock time to the second
        calculate("5000");
        RecyclerView history = activity.findViewById(R.id.historyItems);
        // The wait lets the RecyclerView lay out its rows; getChildCount counts only laid-out
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, history.getChildCount());
        View first = history.getChildAt(0);
        // Row 0 is the first calculation, so history is kept oldest first.
        assertEquals("50000", text(first, R.id.PKR));
        assertEquals("19200.0", text(first, R.id.payable));
        // The stamp must read as HH:mm:ss | dd-MM-yyyy, for example 14:05:09 | 03-07-2024.
        assertTrue(text(first, R.id.timeStamp).matches("\\d\\d:\\d\\d:\\d\\d \\| \\d\\d-\\d\\d-\\d{4}"));
        assertEquals("5000", text(history.getChildAt(1), R.id.PKR));
        assertEquals("2645.0", text(history.getChildAt(1), R.id.payable));
        assertFalse(text(first, R.id.timeStamp).equals(text(history.getChildAt(1), R.id.timeStamp)));
    }

    @Test
    public void emptyOrNonNumericPriceOnlyAsksForIt() {
        // An empty string and a lone dot both fail as numbers, so neither may open a dialog.
        for (String price : new String[] {"", "."}) {
            assertNull(price, calculate(price));
            assertEquals("Please Enter The Price In PKR", ShadowToast.getTextOfLatestToast());
        }
        // A null adapter shows that a rejected price never set up the history list.
        assertNull(((RecyclerView) activity.findViewById(R.id.historyItems)).getAdapter());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        activity.onBackPressed();
        assertEquals("Press Again To Exit App", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting past two seconds means the next press counts as a fresh first press and does not
        // exit.
        Thread.sleep(2100); // the app reads the wall clock
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
