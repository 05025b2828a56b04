/*
 * Exercises the join screen. start() opens MainActivity and waits until the first offered group's
 * title is shown and follow is enabled. Each test then changes server state or the screen and
 * checks both the UI and the server's records: a muted join credits a coin and loads the next
 * group, the rate limit raises an alert, an auth the server no longer knows logs out, other Rubika
 * errors are reported to the backend, a report skips an order, and auto-join repeats every five
 * seconds under its dialog until it is cancelled or reaches fifty. ali() is the first seed user,
 * guid u0001.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {
    private MainActivity activity;

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getText returns a CharSequence, hence contentEquals rather than equals.
        waitFor(() -> "گروه کتابخوانی".contentEquals(activity.txtUsername.getText()) && activity.btnFollow.isEnabled());
        return activity;
    }

    private String coins() {
        return ((TextView) activity.findViewById(R.id.coins_count)).getText().toString();
    }

    private StandInServer.User ali() {
        return server.state.users.get(0);
    }

    @Test
    public void joinMutesCreditsACoinAndLoadsTheNextGroup() throws Exception {
        signedInAsAli();
        start();
        // Also waits until the first seen order counts a view (done == 1), so that request has
        // settled before the join click.
        waitFor(() -> coins().equals("20") && server.state.seen_orders.get(0).done == 1);
        activity.chkBoxMuteChannel.setChecked(true);
        activity.btnFollow.performClick();
        // The next title appears only after addNewJoinedChannel and a fresh getNewChannelToJoin;
        // nextOrderToJoin returns the first open order whose id is above last_offered.
        waitFor(() -> "گروه ورزشی".contentEquals(activity.txtUsername.getText()));
        assertEquals("21", coins());
        assertEquals(21, ali().coins);
        // Membership shows that joinGroup went through, and muted shows that setActionChat was
        // sent with Mute because the box was checked.
        assertEquals(1, server.state.orders.get(0).doned_count);
        assertTrue(server.state.groups.get(0).members.contains("u0001"));
        assertTrue(server.state.groups.get(0).muted.contains("u0001"));
    }

    @Test
    public void tooManyJoinsShowTheAlert() throws Exception {
        signedInAsAli();
        start();
        // With a limit of 0, the server's check times.size() >= 0 is true on the first join, so
        // joinGroup answers TOO_REQUESTS and adds no member or coin.
        server.state.join_rate_per_minute = 0;
        activity.btnFollow.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.state.groups.get(0).members.contains("u0001"));
        assertEquals(20, ali().coins);
    }

    @Test
    public void notRegisteredLogsOutToLogin() throws Exception {
        MyDatabase myDatabase = signedInAsAli();
        start();
        // A replaced auth makes every Rubika and backend lookup of the stored token fail; the
        // screen must then finish and clear the stored account.
        server.state.accounts.get(0).auth = "expired";
        activity.btnFollow.performClick();
        waitFor(() -> activity.isFinishing());
        assertFalse(myDatabase.hasAnyRubikaAccountRecord());
    }

    @Test
    public void anotherRubikaErrorIsReportedAndTheNextGroupLoads() throws Exception {
        signedInAsAli();
        start();
        // No group has this link, so joinGroup answers INVALID_INPUT; addMemberOrderErrorReport
        // stores the report as "guid: errorText".
        server.state.groups.get(0).link = "https://rubika.ir/joing/GONE";
        activity.btnFollow.performClick();
        waitFor(() -> !server.state.orders.get(0).error_reports.isEmpty());
        assertEquals("u0001: INVALID_INPUT", server.state.orders.get(0).error_reports.get(0));
        waitFor(() -> "گروه ورزشی".contentEquals(activity.txtUsername.getText()));
    }

    @Test
    public void reportAfterConfirmingAndSkip() throws Exception {
        signedInAsAli();
        start();
        activity.btnReport.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ali().reported.contains(1) && "گروه ورزشی".contentEquals(activity.txtUsername.getText()));
        // Skip writes nothing on the server side; the screen just moves on to the third group's
        // title.
        activity.btnSkip.performClick();
        waitFor(() -> "گروه برنامه‌نویسی".contentEquals(activity.txtUsername.getText()));
    }

    /**
     * Checking the auto-follow box before the click makes follow open the auto-join dialog. The
     * helper waits for the first join and for isInProgress to clear, since the later ticks read
     * that flag.
     */
    private void startAutoJoin() throws Exception {
        signedInAsAli();
        start();
        activity.chkBoxAutoFollow.setChecked(true);
        activity.btnFollow.performClick();
        assertTrue(activity.dialog.isShowing());
        waitFor(() -> ali().joined.size() == 1 && !activity.isInProgress);
    }

    @Test
    public void autoJoinCountsAJoinEveryFiveSecondsUntilCancelled() throws Exception {
        startAutoJoin();
        // Advancing the main looper by five seconds lets the next auto-join tick run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> ali().joined.size() == 2 && !activity.isInProgress);
        assertEquals("2", activity.txtNumberOfAutoFollowDone.getText().toString());
        activity.btnCancelAutoFollowDialog.performClick();
        assertFalse(activity.dialog.isShowing());
        // After the cancel, five more seconds, a real sleep and one looper pass give any late tick
        // time to land; joined must stay at 2.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(2, ali().joined.size());
    }

    @Test
    public void autoJoinWaitsOutARequestInProgress() throws Exception {
        startAutoJoin();
        // The first five-second tick runs while the flag is set; after the flag is cleared, a
        // later tick must still make the second join.
        activity.isInProgress = true;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.isInProgress = false;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> ali().joined.size() == 2);
    }

    @Test
    public void autoJoinStopsAfterFiftyJoins() throws Exception {
        startAutoJoin();
        // A count of 50 is the limit, so the next tick closes the dialog instead of joining, and
        // joined stays at 1.
        activity.numberOfAutoFollowDone = 50;
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(activity.dialog.isShowing());
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, ali().joined.size());
    }
}
