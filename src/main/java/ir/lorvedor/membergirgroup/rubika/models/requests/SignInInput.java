package ir.lorvedor.membergirgroup.rubika.models.requests;

public class SignInInput {
    public String phone_number;
    public String phone_code_hash;
    public String phone_code;
    public String public_key;
}
