package ir.lorvedor.membergirgroup.models.responses;

import java.util.List;

public class RobofollowResponseModel_getBestUsers extends RobofollowResponseModel {
    public List<BestUser> users;

    public static class BestUser {
        public String phone_number;
        public int joined_count;
    }
}
