package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getCoinPackages;

public class RobofollowRequestModel_getCoinPackages extends RobofollowRequestModel {
    @Override
    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel_getCoinPackages.class;
    }
}
