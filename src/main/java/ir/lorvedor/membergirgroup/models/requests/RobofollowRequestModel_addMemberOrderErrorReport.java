package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addMemberOrderErrorReport extends RobofollowRequestModel {
    public String orderId;
    public String errorText;
}
