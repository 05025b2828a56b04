package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addMemberOrder extends RobofollowRequestModel {
    public String link;
    public String orderCount;
}
