package ir.lorvedor.membergirgroup.models.requests;

import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel;
import ir.lorvedor.membergirgroup.models.responses.RobofollowResponseModel_getNewChannelToSeen;

public class RobofollowRequestModel_getNewChannelToSeen extends RobofollowRequestModel {
    @Override
    public Class<? extends RobofollowResponseModel> responseType() {
        return RobofollowResponseModel_getNewChannelToSeen.class;
    }
}
