/*
 * Checks the lucky wheel screen against the server's getLuckyWheel counts and its
 * addLuckyWheelGift step. start() dates the first seed user to today with a chosen number of
 * joins, signs in, and waits until the screen has its package list. spin() taps the wheel and then
 * runs the main looper past the wheel's animation, so the reach-target callback runs before the
 * test checks the server.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest extends StandInTest {
    private LuckyWheelActivity start(int todayJoins) throws Exception {
        StandInServer.User ali = server.state.users.get(0);
        // The server's today() zeroes today_actions and consumed_chances when day is not the
        // current date, so day is set first or the chosen count would be wiped.
        ali.day = LocalDate.now().toString();
        ali.today_actions = todayJoins;
        signedInAsAli();
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        waitFor(() -> activity.packagesModelList != null);
        return activity;
    }

    private static String text(LuckyWheelActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void spin(LuckyWheelActivity activity) {
        activity.findViewById(R.id.lwv).performClick();
        // The wheel animates for 3000 ms, so four seconds of looper time is enough for its end
        // action to call the listener.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @Test
    public void spinWithAChanceWinsTheTargetPackage() throws Exception {
        LuckyWheelActivity activity = start(4);
        // With 4 joins and a chance every 3 joins, the server's remaining chances are 4 / 3 - 0 =
        // 1.
        assertEquals("3", text(activity, R.id.txt_per_action_chance));
        assertEquals("9", text(activity, R.id.txt_three_per_action_chance));
        assertEquals("1", text(activity, R.id.text_today_remain_chance_count));
        // selectedRandomItem is 1-based, so its package sits at index target - 1; the package is
        // read before the spin changes anything.
        int won = server.state.wheel_packages.get(activity.selectedRandomItem - 1).coins;
        spin(activity);
        waitFor(() -> server.state.users.get(0).consumed_chances == 1);
        // 20 is the user's starting coin count that the other tests also expect; the gift adds the
        // won package's coins once.
        assertEquals(20 + won, server.state.users.get(0).coins);
        waitFor(() -> "0".equals(text(activity, R.id.text_today_remain_chance_count)));
    }

    @Test
    public void spinWithoutAChanceSaysHowManyJoinsAreLeft() throws Exception {
        LuckyWheelActivity activity = start(1);
        spin(activity);
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        String message = text(activity, com.google.android.material.R.id.snackbar_text);
        // With 1 join, today_remain_count_to_next_chance is 3 - 1 % 3 = 2, which the message must
        // carry. No chance is consumed, because 1 / 3 = 0 chances are left.
        assertEquals(true, message.contains(" 2 گروه"));
        assertEquals(0, server.state.users.get(0).consumed_chances);
    }

    @Test
    public void aFailureWhoseMessagesAreAListIsShown() throws Exception {
        signedInAsAli();
        // The backend now answers every request with messages as a JSON array, and the screen must
        // show that array's JSON text as it is.
        backendFailsWithMessagesArray();
        LuckyWheelActivity activity = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("[\"x\"]", text(activity, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void everyPackageCanBeTheTarget() throws Exception {
        LuckyWheelActivity activity = start(0);
        // The picker is private, so it is called by reflection; 400 draws must hit every 1-based
        // target from 1 to 4.
        Method pick = LuckyWheelActivity.class.getDeclaredMethod("getNewWheelRandomItem");
        pick.setAccessible(true);
        TreeSet<Integer> targets = new TreeSet<>();
        for (int i = 0; i < 400; i++) {
            targets.add((Integer) pick.invoke(activity));
        }
        assertEquals("[1, 2, 3, 4]", targets.toString());
    }
}
