/*
 * Drives the login screen through Robolectric against the local server that StandInTest starts. An
 * empty phone number must put an error on its field. A full login, with a wrong code and then the
 * right one, must finish the screen, start MainActivity and leave the account's auth, name and key
 * in MyDatabase. The right code is read back from the server, because signIn accepts only the hash
 * and code that the last sendCode made for that phone.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {
    /**
     * Must be the phone of the second seed account: sendCode answers INVALID_INPUT for a phone
     * that no account has, and the checks below read accounts.get(1).
     */
    private static final String PHONE = "989120000002";

    @Test
    public void emptyPhoneNumberShowsAnError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        assertNotNull(((TextInputLayout) activity.findViewById(R.id.textInputLayout_phoneNumber)).getError());
        assertNotNull(activity.findViewById(R.id.edtText_phoneNumber));
    }

    @Test
    public void wrongCodeShowsAnErrorAndTheRightOneStoresTheAccount() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtText_phoneNumber)).setText(PHONE);
        activity.findViewById(R.id.btn_login).performClick();
        // The code field exists only after the sendCode round trip, so the main looper is run
        // until it appears.
        waitFor(() -> activity.findViewById(R.id.edtText_verificationCode) != null);
        EditText code = activity.findViewById(R.id.edtText_verificationCode);
        TextInputLayout codeLayout = activity.findViewById(R.id.textInputLayout_verificationCode);
        // Server codes are 10000 + nextInt(90000), always five digits from 10000 to 99999, so "0"
        // never matches and signIn answers CODE_IS_INVALID.
        code.setText("0");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "کد وارد شده اشتباه است".equals(String.valueOf(codeLayout.getError())));

        // signIn removes the stored [hash, code] pair on success, so the code must be read before
        // this click.
        code.setText(server.lastCode(PHONE));
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        MyDatabase myDatabase = new MyDatabase(RuntimeEnvironment.getApplication());
        // signIn gives the account a fresh UUID without dashes, so this matches only if the app
        // stored the auth from that reply.
        assertEquals(server.state.accounts.get(1).auth, myDatabase.getUserAuth());
        assertEquals("سارا رضایی", myDatabase.getFullNameByAuth(myDatabase.getUserAuth()));
        assertTrue(myDatabase.hasAnyKey(PHONE));
        // signIn copies public_key from the request, or null when it is absent, so a non-null key
        // shows that the app sent one.
        assertNotNull(server.state.accounts.get(1).public_key);

        // With its key pair the account talks to Rubika encrypted: a join still goes through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a group is offered and follow is enabled, so the click below has an order to
        // join.
        waitFor(() -> main.newGroupToJoin != null && main.btnFollow.isEnabled());
        main.btnFollow.performClick();
        // addNewJoinedChannel credits a coin only after joinGroup has put u0002 among the group's
        // members, so one coin on users.get(1) means the whole encrypted join went through.
        waitFor(() -> server.state.groups.get(0).members.contains("u0002") && server.state.users.get(1).coins == 1);
    }
}
