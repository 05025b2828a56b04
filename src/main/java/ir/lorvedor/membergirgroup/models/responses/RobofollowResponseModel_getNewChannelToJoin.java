package ir.lorvedor.membergirgroup.models.responses;

import ir.lorvedor.membergirgroup.models.NewGroupToJoin;

public class RobofollowResponseModel_getNewChannelToJoin extends RobofollowResponseModel {
    public NewGroupToJoin group_to_join;
}
