package ir.lorvedor.membergirgroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_getCoins;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getCoins;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;

import java.util.List;

/** The screen's top bar: the user's coins, a back arrow where asked for, and logging out. */
public class TopAppBar {
    private final Activity activity;
    private final TextView txtCoins;
    private int coins;

    public TopAppBar(final Activity activity, MaterialToolbar toolbar, boolean showBack) {
        this.activity = activity;
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.top_app_bar_menu);
        txtCoins = toolbar.getMenu().findItem(R.id.appBarTopCoin).getActionView().findViewById(R.id.coins_count);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.ic_go_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        updateCoins();
    }

    public void updateCoins() {
        new RobofollowConnectionManager().sendRequest(new RobofollowRequestModel_getCoins(), new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                if (errorMessage == null) {
                    coins = ((RobofollowResponseModel_getCoins) robofollowResponseModel).coins;
                    txtCoins.setText(String.valueOf(coins));
                }
            }
        });
    }

    public void increaseCoin() {
        coins++;
        txtCoins.setText(String.valueOf(coins));
    }

    /** Removes the current account; another stored one becomes current, else none is left. */
    public void logOut() {
        MyDatabase myDatabase = new MyDatabase(activity.getApplicationContext());
        myDatabase.deleteRubikaAccountByAuth(myDatabase.getUserAuth());
        List<String> phoneNumbers = myDatabase.getAllPhoneNumbers();
        if (phoneNumbers.isEmpty()) {
            myDatabase.deleteUserAll();
        } else {
            myDatabase.addUserInfo(myDatabase.getAuthByPhoneNumber(phoneNumbers.get(0)));
        }
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
