package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addNewChannelSeen extends RobofollowRequestModel {
    public String orderId;
}
