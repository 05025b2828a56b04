package ir.lorvedor.membergirgroup.rubika.models.requests;

public class GetUserInfoInput {
    public String user_guid;
}
