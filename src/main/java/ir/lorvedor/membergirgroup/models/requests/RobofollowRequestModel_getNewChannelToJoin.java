package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getNewChannelToJoin;

public class RobofollowRequestModel_getNewChannelToJoin extends RobofollowRequestModel {
    @Override
    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel_getNewChannelToJoin.class;
    }
}
