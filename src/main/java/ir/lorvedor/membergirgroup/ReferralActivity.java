/*
 * Shows the user's referral code and stats and lets them enter someone else's code once.
 * getReferral loads the code, the invited count and the earned coins, and hides the entry section
 * when the backend reports that a code was already entered. Entering a code sends it; on success
 * the screen refreshes the coins and reloads the referral data, which is how the entry section
 * disappears. Sharing sends the code in the field as plain text through the system chooser.
 */
package ir.lorvedor.membergirgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_getReferral;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_setReferralCode;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getReferral;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;

// معرفی به دوستان
public class ReferralActivity extends AppCompatActivity {
    ProgressBar progressBar;
    TopAppBar topAppBar;
    TextInputEditText edtTextMyCode, edtTextEnterCode;
    TextInputLayout textInputLayoutEnterCode;
    TextView txtInvitedCount, txtReferralGetCoins;
    View layoutEnterReferralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        topAppBar = new TopAppBar(this, findViewById(R.id.MaterialToolBarTop), true);
        progressBar = findViewById(R.id.progressBar);
        edtTextMyCode = findViewById(R.id.edtTextMyCode);
        edtTextEnterCode = findViewById(R.id.edtTextEnterCode);
        textInputLayoutEnterCode = findViewById(R.id.textInputLayoutEnterCode);
        txtInvitedCount = findViewById(R.id.txtInvitedCount);
        txtReferralGetCoins = findViewById(R.id.txtReferralGetCoins);
        layoutEnterReferralCode = findViewById(R.id.layoutEnterReferralCode);
        findViewById(R.id.btnShareMyCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                // Reads the code from the field, so it shares whatever the field holds; before the
                // load finishes, that is the layout's initial text.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_subject) + "\n" + edtTextMyCode.getText());
                // createChooser asks every time which app to use instead of falling back to a
                // saved default.
                startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
            }
        });
        findViewById(R.id.btnEnterCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterReferralCode();
            }
        });
        // Called last, so the views and listeners that the reply uses are already set.
        getReferral();
    }

    private void getReferral() {
        progressBar.setVisibility(View.VISIBLE);
        new RobofollowConnectionManager().sendRequest(new RobofollowRequestModel_getReferral(), new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                // Hidden on both outcomes.
                progressBar.setVisibility(View.INVISIBLE);
                if (errorMessage != null) {
                    Toast.makeText(ReferralActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                RobofollowResponseModel_getReferral referral = (RobofollowResponseModel_getReferral) robofollowResponseModel;
                edtTextMyCode.setText(referral.referral_code);
                txtInvitedCount.setText(String.valueOf(referral.invited_count));
                txtReferralGetCoins.setText(String.valueOf(referral.referral_coins));
                // code_entered decides whether the user may still enter a code; GONE also removes
                // the space the section took.
                layoutEnterReferralCode.setVisibility(referral.code_entered ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void enterReferralCode() {
        String code = String.valueOf(edtTextEnterCode.getText()).trim();
        // Only emptiness is checked locally; the backend decides whether the code is valid.
        if (code.isEmpty()) {
            textInputLayoutEnterCode.setError(getString(R.string.verifyReferralCode));
            return;
        }
        // Clears any earlier error before the request goes out.
        textInputLayoutEnterCode.setError(null);
        RobofollowRequestModel_setReferralCode request = new RobofollowRequestModel_setReferralCode();
        request.referralCode = code;
        progressBar.setVisibility(View.VISIBLE);
        new RobofollowConnectionManager().sendRequest(request, new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
                progressBar.setVisibility(View.INVISIBLE);
                if (errorMessage != null) {
                    // Backend errors appear under the code field rather than as a toast.
                    textInputLayoutEnterCode.setError(errorMessage);
                    return;
                }
                Toast.makeText(ReferralActivity.this, String.valueOf(robofollowResponseModel.messages), Toast.LENGTH_SHORT).show();
                topAppBar.updateCoins();
                // Reloading after success picks up the new state, including code_entered, which
                // hides the entry section.
                getReferral();
            }
        });
    }
}
