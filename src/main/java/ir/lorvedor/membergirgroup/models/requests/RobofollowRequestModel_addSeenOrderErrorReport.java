package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addSeenOrderErrorReport extends RobofollowRequestModel {
    public String orderId;
    public String errorText;
}
