package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends StandInTest {
    private MyDatabase myDatabase;
    private MainActivity activity;
    private Menu menu;

    private void startWithTwoAccounts() {
        signedIn("auth-sara", "989120000002", "u0002", "سارا", "رضایی");
        myDatabase = signedInAsAli();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = activity.navigationView.getMenu();
    }

    @Test
    public void headerShowsTheAccountWithoutAMissingLastName() {
        startWithTwoAccounts();
        assertEquals("علی", ((TextView) activity.headerView.findViewById(R.id.fullName)).getText().toString());
        assertEquals("989120000001", ((TextView) activity.headerView.findViewById(R.id.phoneNumber)).getText().toString());
        activity.menuArrow.performClick();
        assertFalse(menu.findItem(R.id.accountsGroup).isVisible());
        activity.menuArrow.performClick();
        assertTrue(menu.findItem(R.id.accountsGroup).isVisible());
    }

    @Test
    public void switchAndAddAccount() {
        startWithTwoAccounts();
        Menu accounts = menu.findItem(R.id.accountsGroup).getSubMenu();
        assertEquals(2, accounts.size());
        menu.performIdentifierAction(R.id.menu_add_new_account, 0);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        accounts.performIdentifierAction(accounts.getItem(0).getItemId(), 0);
        assertEquals("auth-sara", myDatabase.getUserAuth());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitLogsOutToTheOtherAccount() throws Exception {
        startWithTwoAccounts();
        menu.performIdentifierAction(R.id.appBarTopExit, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "auth-sara".equals(myDatabase.getUserAuth()));
        assertEquals("[989120000002]", myDatabase.getAllPhoneNumbers().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        startWithTwoAccounts();
        int[] items = {R.id.appBarTopOrderList, R.id.appBarReferral, R.id.appBarTopLuckyWheel, R.id.appBarTopBestUsers, R.id.appBarTopBuyCoin};
        Class<?>[] screens = {OrderListActivity.class, ReferralActivity.class, LuckyWheelActivity.class, BestUsersActivity.class, BuyCoinActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }
        menu.performIdentifierAction(R.id.appBarDownloadUpdate, 0);
        assertEquals("bazaar://details?id=ir.lorvedor.membergirgroup", nextStartedActivity().getDataString());
    }
}
