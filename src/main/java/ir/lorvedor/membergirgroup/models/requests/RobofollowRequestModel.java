package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;

/**
 * A backend request: its public fields are the body, posted to the name after
 * "RobofollowRequestModel_" in its class name.
 */
public abstract class RobofollowRequestModel {
    public String name() {
        return getClass().getSimpleName().substring("RobofollowRequestModel_".length());
    }

    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel.class;
    }
}
