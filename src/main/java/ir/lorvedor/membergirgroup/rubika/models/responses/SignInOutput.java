package ir.lorvedor.membergirgroup.rubika.models.responses;

public class SignInOutput {
    public String auth;
    public GetUserInfoOutput.User user;
}
