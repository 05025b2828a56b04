package ir.lorvedor.membergirgroup.models.responses;

public class RobofollowResponseModel_getReferral extends RobofollowResponseModel {
    public String referral_code;
    public int invited_count;
    public int referral_coins;
    public boolean code_entered;
}
