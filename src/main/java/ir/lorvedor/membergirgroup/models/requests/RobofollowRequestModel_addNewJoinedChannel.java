package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addNewJoinedChannel extends RobofollowRequestModel {
    public String orderId;
    public String channelGuid;
}
