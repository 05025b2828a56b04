/*
 * Places a member order for a group link. The check button asks Rubika for a preview of the group
 * by its join link, using the current account's auth and encrypting when that account has a key.
 * It then shows the group's title and member count, or a not-found notice. The order button sends
 * the link and count to the backend whether or not a check was made, and refreshes the coin count
 * on success. Both paths check only that their fields are not empty.
 */
package ir.lorvedor.membergirgroup;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_addMemberOrder;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;
import ir.lorvedor.membergirgroup.rubika.RubikaHelper;
import ir.lorvedor.membergirgroup.rubika.interfaces.RubikaNetworkResponseListener;
import ir.lorvedor.membergirgroup.rubika.models.requests.GroupPreviewByJoinLinkInput;
import ir.lorvedor.membergirgroup.rubika.models.responses.GroupPreviewByJoinLinkOutput;

// سفارش ممبر
public class NewOrderActivity extends AppCompatActivity {
    ProgressBar progressBar;
    TopAppBar topAppBar;
    MyDatabase myDatabase;
    BaseRequest baseRequest;
    /**
     * edtTextGroupLink reads the field with id edtText_channelUsername; its text is used as a join
     * link.
     */
    TextInputEditText edtTextGroupLink, edtTxtOrderCount;
    TextView txtChannelTitle, txtMemberCount, txtChannelNotFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        myDatabase = new MyDatabase(getApplicationContext());
        baseRequest = new BaseRequest();
        topAppBar = new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        progressBar = findViewById(R.id.progressBar);
        edtTextGroupLink = findViewById(R.id.edtText_channelUsername);
        edtTxtOrderCount = findViewById(R.id.edtTxt_OrderCount);
        txtChannelTitle = findViewById(R.id.txtChannelTitle);
        txtMemberCount = findViewById(R.id.txtMemberCount);
        txtChannelNotFound = findViewById(R.id.txtChannelNotFound);
        findViewById(R.id.btn_checkGroupLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupLink();
            }
        });
        findViewById(R.id.btnOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrder();
            }
        });
    }

    private void checkGroupLink() {
        String link = String.valueOf(edtTextGroupLink.getText()).trim();
        if (link.isEmpty()) {
            Toast.makeText(this, R.string.pleaseEnterChannelUsername, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        try {
            // isV6 is worked out on every check, so once an account gains a key its later calls
            // are encrypted.
            new RubikaHelper().groupPreviewByJoinLink(myDatabase.getUserAuth(), new GroupPreviewByJoinLinkInput(link), baseRequest.isV6(myDatabase),
                    new RubikaNetworkResponseListener<GroupPreviewByJoinLinkOutput>() {
                        @Override
                        public void onResponse(GroupPreviewByJoinLinkOutput output) {
                            progressBar.setVisibility(View.INVISIBLE);
                            // Hidden on success in case an earlier failed check showed it.
                            txtChannelNotFound.setVisibility(View.GONE);
                            txtChannelTitle.setText(output.group.group_title);
                            txtMemberCount.setText(String.valueOf(output.group.count_members));
                        }

                        @Override
                        public void onError(Exception error) {
                            progressBar.setVisibility(View.INVISIBLE);
                            // Clears earlier results so a failed check does not leave the previous
                            // group's title and count on screen.
                            txtChannelTitle.setText("");
                            txtMemberCount.setText("");
                            txtChannelNotFound.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception e) {
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.errorConnectToRubika, Toast.LENGTH_SHORT).show();
        }
    }

    private void addOrder() {
        String link = String.valueOf(edtTextGroupLink.getText()).trim();
        // The count stays text and is sent as typed, with no numeric check here.
        String count = String.valueOf(edtTxtOrderCount.getText()).trim();
        if (link.isEmpty()) {
            Toast.makeText(this, R.string.pleaseEnterChannelUsername, Toast.LENGTH_SHORT).show();
            return;
        }
        if (count.isEmpty()) {
            Toast.makeText(this, R.string.pleasEnterCount, Toast.LENGTH_SHORT).show();
            return;
        }
        RobofollowRequestModel_addMemberOrder request = new RobofollowRequestModel_addMemberOrder();
        request.link = link;
        request.orderCount = count;
        progressBar.setVisibility(View.VISIBLE);
        new RobofollowConnectionManager().sendRequest(request, new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                progressBar.setVisibility(View.INVISIBLE);
                if (errorMessage == null) {
                    // Coins are refreshed only when there is no error.
                    topAppBar.updateCoins();
                    // The success toast shows the messages field through String.valueOf, so a null
                    // field appears as the word null.
                    errorMessage = String.valueOf(robofollowResponseModel.messages);
                }
                Toast.makeText(NewOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
