package ir.lorvedor.membergirgroup.interfaces;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;

/**
 * Gets the backend's answer on the main thread: errorMessage is null on success, else the answer's
 * messages or the connection error (the model is then null on a connection error).
 */
public interface RobofollowResponseListener {
    void onResponseReceived(RobofollowResponseModel robofollowResponseModel, String errorMessage);
}
