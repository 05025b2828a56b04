package ir.lorvedor.membergirgroup.models.responses;

public class RobofollowResponseModel_getCoins extends RobofollowResponseModel {
    public int coins;
}
