package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_afterLogin extends RobofollowRequestModel {
    public String phoneNumber;
    public String userGuid;
}
