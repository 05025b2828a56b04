package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_setReferralCode extends RobofollowRequestModel {
    public String referralCode;
}
