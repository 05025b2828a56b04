package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_reportMemberOrder extends RobofollowRequestModel {
    public String orderId;
    public String channelGuid;
}
