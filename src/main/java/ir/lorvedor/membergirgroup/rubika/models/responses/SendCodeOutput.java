package ir.lorvedor.membergirgroup.rubika.models.responses;

public class SendCodeOutput {
    public String phone_code_hash;
}
