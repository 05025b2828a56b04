/*
 * Signs in as the first seed user before each test, then opens each secondary screen and checks it
 * against the server's answers: the order list (empty, another user's orders, avatars in its rows,
 * a failing backend), the bottom bar and fab, a new order, referral codes, best users and coin
 * purchases. The helpers read and set TextViews by id, read the latest toast, and lay out a
 * RecyclerView so that its rows exist before their text is read.
 */
package ir.lorvedor.membergirgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.BillingClient;

/** The screens the drawer, the bottom bar and the buttons open, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StandInTest {
    @Before
    public void signIn() {
        signedInAsAli();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The list is measured and laid out at a fixed 1000 x 2000, so the adapter's rows exist as
        // children; getChildAt(row) sees only rows that layout has created.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void orderListShowsTheUsersOrdersOrTheBuyButton() throws Exception {
        // The signed-in first user is expected to own no order, so getuserorderlist fails and the
        // screen must show its no-order text and the buy button.
        Activity none = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.btnBuyFollower).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.txtNoOrder).getVisibility());
        none.findViewById(R.id.btnBuyFollower).performClick();
        assertEquals(NewOrderActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        OrderListActivity orders = rezasOrders();
        // The third seed account owns three orders; the first row must show the reading group's
        // title and an order count of 5.
        assertEquals(3, orders.recyclerView.getAdapter().getItemCount());
        assertEquals("گروه کتابخوانی", rowText(orders.recyclerView, 0, R.id.txt_channelUsername));
        assertEquals("5", rowText(orders.recyclerView, 0, R.id.txtOrderCount));

        // A new screen is opened after the swap because the first ones already loaded their lists
        // from the working backend.
        backendFailsWithMessagesArray();
        Robolectric.buildActivity(OrderListActivity.class).setup();
        waitFor(() -> "[\"x\"]".equals(toast()));
    }

    private OrderListActivity rezasOrders() throws Exception {
        // The account is stored with "auth-reza" and the server's third account is given the same
        // auth before the screen opens, so the backend finds it for the token the app sends.
        signedIn("auth-reza", "989120000003", "u0003", "رضا", "احمدی");
        server.state.accounts.get(2).auth = "auth-reza";
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> orders.recyclerView.getAdapter() != null);
        return orders;
    }

    /**
     * Counts live threads named "Picasso-Dispatcher"; a new Picasso instance starts one, so the
     * growth shows how many loaders binding created.
     */
    private static long avatarLoaders() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void orderRowsShareOneAvatarLoaderAndARecycledRowDropsItsAvatar() throws Exception {
        OrderListAdapter adapter = (OrderListAdapter) rezasOrders().recyclerView.getAdapter();
        // The holder is made outside the list, with a FrameLayout parent, so binds can be called
        // by hand on one row.
        OrderListAdapter.OrderListViewHolder row = adapter.onCreateViewHolder(new FrameLayout(adapter.context), 0);
        long loaders = avatarLoaders();
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the same row twice must start fewer than two new dispatcher threads.
        assertTrue(avatarLoaders() - loaders < 2);
        adapter.onBindViewHolder(row, 1);
        // The real sleep lets background loading finish, and waitFor(() -> true) runs one main
        // looper pass to deliver what it posted.
        Thread.sleep(500);
        waitFor(() -> true);
        // After the rebind to row 1, the picture must be the default drawable, so nothing meant
        // for row 0 is left on the reused row.
        assertEquals(R.drawable.ic_default_pfp, shadowOf(row.profilePicture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bottomBarAndFabOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigationView);
        // Each selection or fab click must start the screen checked right after it; the
        // placeholder item must stay disabled.
        assertEquals(R.id.appBarTopOrderList, bar.getSelectedItemId());
        bar.setSelectedItemId(R.id.home);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        bar.setSelectedItemId(R.id.BuyPackage);
        assertEquals(BuyCoinActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(bar.getMenu().findItem(R.id.placeholder).isEnabled());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(NewOrderActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newOrderChecksTheLinkAndTakesTheCoins() throws Exception {
        Activity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        // No group has this link, so groupPreviewByJoinLink answers INVALID_INPUT and the
        // not-found text must appear.
        type(activity, R.id.edtText_channelUsername, "https://rubika.ir/joing/NONE");
        activity.findViewById(R.id.btn_checkGroupLink).performClick();
        waitFor(() -> activity.findViewById(R.id.txtChannelNotFound).getVisibility() == View.VISIBLE);
        type(activity, R.id.edtText_channelUsername, "https://rubika.ir/joing/SPORT02");
        activity.findViewById(R.id.btn_checkGroupLink).performClick();
        waitFor(() -> "گروه ورزشی".equals(text(activity, R.id.txtChannelTitle)));
        // count_members is members.size(), and the second group starts with one member.
        assertEquals("1", text(activity, R.id.txtMemberCount));

        // The message asks for 22 coins for 11 members, so each member costs 2 and the user's 20
        // coins fall short; 10 members cost exactly 20 and leave 0.
        type(activity, R.id.edtTxt_OrderCount, "11");
        activity.findViewById(R.id.btnOrder).performClick();
        waitFor(() -> "سکه کافی ندارید: برای این سفارش 22 سکه لازم است".equals(toast()));
        type(activity, R.id.edtTxt_OrderCount, "10");
        activity.findViewById(R.id.btnOrder).performClick();
        waitFor(() -> "سفارش شما ثبت شد".equals(toast()));
        assertEquals(0, server.state.users.get(0).coins);
        // The new order's id is the highest id + 1, and it is appended after the three seed orders
        // at index 3.
        assertEquals("u0001", server.state.orders.get(3).owner);
    }

    @Test
    public void referralCodeIsSharedAndAFriendsCodeTakenOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        waitFor(() -> "ALI1001".equals(text(activity, R.id.edtTextMyCode)));
        TextInputLayout enterCode = activity.findViewById(R.id.textInputLayoutEnterCode);
        // Entering one's own code finds referrer == user, so setReferralCode refuses it before any
        // coins move.
        type(activity, R.id.edtTextEnterCode, "ALI1001");
        activity.findViewById(R.id.btnEnterCode).performClick();
        waitFor(() -> "نمی‌توانید کد خودتان را وارد کنید".equals(String.valueOf(enterCode.getError())));
        // This code belongs to users.get(2); both sides get referral_coins, so the user's 20 coins
        // becoming 30 shows a reward of 10.
        type(activity, R.id.edtTextEnterCode, "REZA3003");
        activity.findViewById(R.id.btnEnterCode).performClick();
        waitFor(() -> activity.findViewById(R.id.layoutEnterReferralCode).getVisibility() == View.GONE);
        assertEquals(30, server.state.users.get(0).coins);
        assertEquals(1, server.state.users.get(2).invited_count);
        activity.findViewById(R.id.btnShareMyCode).performClick();
        // Sharing must start a chooser intent, seen in the intent's text.
        assertEquals(true, nextStartedActivity().toString().contains("CHOOSER"));
    }

    @Test
    public void bestUsersAreRankedWithMaskedPhones() throws Exception {
        BestUsersActivity activity = Robolectric.buildActivity(BestUsersActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        // getBestUsers sorts by total_joins, highest first, and keeps four characters, "****" and
        // the last three: 989120000003 gives 9891****003.
        assertEquals("9891****003", rowText(activity.recyclerView, 0, R.id.txtPhoneNumber));
        assertEquals("12", rowText(activity.recyclerView, 0, R.id.txtJoinedCount));
    }

    @Test
    public void buyingACoinPackageCreditsOnlyWhenPaid() throws Exception {
        BuyCoinActivity activity = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        assertEquals("100", rowText(activity.recyclerView, 0, R.id.txt_cafeBazarProducts_coins));
        // BillingClient.purchase reports onCanceled unless payNextPurchase was called, so no coins
        // may be added and the cancel toast must show.
        activity.recyclerView.getChildAt(0).performClick();
        waitFor(() -> activity.getString(R.string.cancelCafeBazaar).equals(toast()));
        assertEquals(20, server.state.users.get(0).coins);
        // The next purchase pays with a fresh token; addCoinPurchase credits a token only once, so
        // 20 + 100 = 120.
        BillingClient.payNextPurchase();
        activity.recyclerView.getChildAt(0).performClick();
        waitFor(() -> "120".equals(text(activity, R.id.coins_count)));
        assertEquals(120, server.state.users.get(0).coins);
    }
}
