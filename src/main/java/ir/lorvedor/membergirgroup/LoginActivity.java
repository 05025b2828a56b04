/*
 * Runs a two-step sign-in inside one activity by swapping layouts. The phone step stores the
 * number and asks Rubika to send a code; the phone_code_hash from the reply is kept and the code
 * step is shown. The code step signs in with the number, hash, code and this phone's public key.
 * On success it saves the account and restarts the task at MainActivity. phoneNumber and
 * phoneCodeHash are shared between the steps, so the code step depends on an earlier sendCode
 * having succeeded.
 */
package ir.lorvedor.membergirgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.lorvedor.membergirgroup.rubika.RubikaHelper;
import ir.lorvedor.membergirgroup.rubika.interfaces.RubikaNetworkResponseListener;
import ir.lorvedor.membergirgroup.rubika.models.requests.SendCodeInput;
import ir.lorvedor.membergirgroup.rubika.models.requests.SignInInput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SendCodeOutput;
import ir.lorvedor.membergirgroup.rubika.models.responses.SignInOutput;
import ir.lorvedor.membergirgroup.rubika.network.ApiServerException;

/** Adds a Rubika account: the phone number, then the code Rubika sends to it. */
public class LoginActivity extends AppCompatActivity {
    MyDatabase myDatabase;
    RubikaHelper rubikaHelper;
    /**
     * Set by the phone step and kept, so going back to that step refills the field and resending
     * the code reuses it.
     */
    String phoneNumber;
    /**
     * Taken from the most recent sendCode reply; a resend replaces it.
     */
    String phoneCodeHash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDatabase = new MyDatabase(getApplicationContext());
        rubikaHelper = new RubikaHelper();
        showPhoneNumberStep();
    }

    private void showPhoneNumberStep() {
        // setContentView replaces the whole view tree, so every view and listener is looked up
        // again each time the steps switch.
        setContentView(R.layout.activity_login);
        final TextInputLayout phoneLayout = findViewById(R.id.textInputLayout_phoneNumber);
        final TextInputEditText edtPhoneNumber = findViewById(R.id.edtText_phoneNumber);
        // Filled in when the user comes back through the correction link.
        if (phoneNumber != null) {
            edtPhoneNumber.setText(phoneNumber);
        }
        final MaterialButton btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = String.valueOf(edtPhoneNumber.getText()).trim();
                // Only emptiness is checked locally; any other check on the number is left to
                // Rubika's reply.
                if (phone.isEmpty()) {
                    phoneLayout.setError(getString(R.string.for_login_enter_number));
                    return;
                }
                phoneLayout.setError(null);
                phoneNumber = phone;
                sendCode(btnLogin, phoneLayout);
            }
        });
    }

    private void sendCode(final MaterialButton button, final TextInputLayout errorLayout) {
        SendCodeInput input = new SendCodeInput();
        input.phone_number = phoneNumber;
        // The button is disabled while waiting so a second tap cannot send a second code request.
        setWaiting(button, true);
        try {
            rubikaHelper.sendCode(input, new RubikaNetworkResponseListener<SendCodeOutput>() {
                @Override
                public void onResponse(SendCodeOutput output) {
                    phoneCodeHash = output.phone_code_hash;
                    // The waiting state is not cleared on success because switching the layout
                    // replaces both the button and the progress bar.
                    showVerificationCodeStep();
                }

                @Override
                public void onError(Exception error) {
                    setWaiting(button, false);
                    errorLayout.setError(errorText(error));
                }
            });
        } catch (Exception e) {
            setWaiting(button, false);
            errorLayout.setError(errorText(e));
        }
    }

    private void showVerificationCodeStep() {
        setContentView(R.layout.activity_login_verification_code);
        final TextInputLayout codeLayout = findViewById(R.id.textInputLayout_verificationCode);
        final TextInputEditText edtCode = findViewById(R.id.edtText_verificationCode);
        final MaterialButton btnLogin = findViewById(R.id.btn_login);
        TextView txtPhoneNumber = findViewById(R.id.txtPhoneNumber);
        txtPhoneNumber.setText(phoneNumber);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = String.valueOf(edtCode.getText()).trim();
                if (code.isEmpty()) {
                    codeLayout.setError(getString(R.string.enter_verification_code));
                    return;
                }
                codeLayout.setError(null);
                signIn(code, btnLogin, codeLayout);
            }
        });
        findViewById(R.id.txt_verificationSendAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending uses the stored phoneNumber and, on success, rebuilds this step, which
                // replaces the hash and clears any typed code.
                sendCode(btnLogin, codeLayout);
            }
        });
        findViewById(R.id.txt_phoneNumberCorrection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back without sending anything; the stored number fills the field again.
                showPhoneNumberStep();
            }
        });
    }

    private void signIn(String code, final MaterialButton button, final TextInputLayout codeLayout) {
        // Runs before getPublicKey so that the public key read below belongs to this phone number.
        myDatabase.generateKeyIfNeeded(phoneNumber);
        SignInInput input = new SignInInput();
        input.phone_number = phoneNumber;
        input.phone_code_hash = phoneCodeHash;
        input.phone_code = code;
        // Keys are stored per phone number, the same lookup that BaseRequest.isV6 uses to decide
        // on encryption.
        input.public_key = myDatabase.getPublicKey(phoneNumber);
        setWaiting(button, true);
        try {
            rubikaHelper.signIn(input, new RubikaNetworkResponseListener<SignInOutput>() {
                @Override
                public void onResponse(SignInOutput output) {
                    // Saved before MainActivity starts, because other screens read the current
                    // account from MyDatabase through getUserAuth.
                    myDatabase.insertOrUpdateRubikaAccount(output.auth, phoneNumber, output.user.user_guid,
                            output.user.first_name, output.user.last_name);
                    myDatabase.addUserInfo(output.auth);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops the login screen and every screen
                    // under it, so Back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Exception error) {
                    setWaiting(button, false);
                    codeLayout.setError(errorText(error));
                }
            });
        } catch (Exception e) {
            setWaiting(button, false);
            codeLayout.setError(errorText(e));
        }
    }

    private String errorText(Exception error) {
        // Only ApiServerException carries a status. Two statuses get fixed messages, any other
        // status shows its enum name, and every other exception shows the generic connection
        // error.
        if (error instanceof ApiServerException) {
            ApiServerException.EnumStatusDet statusDet = ((ApiServerException) error).status_det;
            if (statusDet == ApiServerException.EnumStatusDet.CODE_IS_INVALID) {
                return "کد وارد شده اشتباه است";
            } else if (statusDet == ApiServerException.EnumStatusDet.INVALID_INPUT) {
                return "شماره وارد شده معتبر نیست";
            }
            return statusDet.name();
        }
        return getString(R.string.errorConnectToRubika);
    }

    private void setWaiting(MaterialButton button, boolean waiting) {
        // Looked up on every call because each step's layout supplies its own view with this id.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
        button.setEnabled(!waiting);
    }
}
