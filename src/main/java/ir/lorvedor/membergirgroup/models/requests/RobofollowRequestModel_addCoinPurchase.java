package ir.lorvedor.membergirgroup.models.requests;

public class RobofollowRequestModel_addCoinPurchase extends RobofollowRequestModel {
    public String sku;
    public String purchaseToken;
}
