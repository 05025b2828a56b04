package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getCoins;

public class RobofollowRequestModel_getCoins extends RobofollowRequestModel {
    @Override
    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel_getCoins.class;
    }
}
