package ir.lorvedor.membergirgroup.models.responses;

import java.util.List;

public class RobofollowResponseModel_getCoinPackages extends RobofollowResponseModel {
    public List<CoinPackage> packages;

    public static class CoinPackage {
        public String sku;
        public int coins;
        public String price;
    }
}
