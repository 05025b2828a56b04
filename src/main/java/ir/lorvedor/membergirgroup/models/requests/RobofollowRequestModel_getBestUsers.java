package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getBestUsers;

public class RobofollowRequestModel_getBestUsers extends RobofollowRequestModel {
    @Override
    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel_getBestUsers.class;
    }
}
