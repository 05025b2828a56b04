/*
 * Holds the backend address and two helpers that read the current Rubika account from MyDatabase.
 * One helper reports that account to the backend and the other tells Rubika calls whether to
 * encrypt. Both start from getUserAuth and look up the phone number by that auth, so they expect
 * the login flow to have stored an account first.
 */
package ir.lorvedor.membergirgroup;

import android.app.Activity;

import ir.lorvedor.membergirgroup.interfaces.RobofollowResponseListener;
import ir.lorvedor.membergirgroup.models.requests.RobofollowRequestModel_afterLogin;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.robofollow.RobofollowConnectionManager;

public class BaseRequest {
    /** The backend's address: the stand-in on this machine unless the system property names another. */
    public static final String BASE_API_URL_PROPERTY = "robofollow.url";
    public static final String DEFAULT_BASE_API_URL = "http://127.0.0.1:8085/api/";

    public String getBaseApiUrl() {
        // The system property wins when it is set and the default is used otherwise; it is read on
        // every call, so a property set later takes effect.
        return System.getProperty(BASE_API_URL_PROPERTY, DEFAULT_BASE_API_URL);
    }

    /** Tells the backend which Rubika account is current. */
    public void afterLoginRequests(MyDatabase myDatabase, Activity activity) {
        String auth = myDatabase.getUserAuth();
        RobofollowRequestModel_afterLogin request = new RobofollowRequestModel_afterLogin();
        request.phoneNumber = myDatabase.getPhoneNumberByAuth(auth);
        request.userGuid = myDatabase.getUserGuidFromAuth(auth);
        // The listener is empty, so success and failure of this report are both ignored and
        // nothing on screen changes.
        new RobofollowConnectionManager().sendRequest(request, new RobofollowResponseListener() {
            @Override
            public void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage) {
            }
        });
    }

    /** True when the current account has a key pair, so Rubika inputs travel encrypted. */
    public boolean isV6(MyDatabase myDatabase) {
        // Keys are looked up by phone number, so this answers for the phone of the current auth,
        // not for the auth itself.
        return myDatabase.hasAnyKey(myDatabase.getPhoneNumberByAuth(myDatabase.getUserAuth()));
    }
}
