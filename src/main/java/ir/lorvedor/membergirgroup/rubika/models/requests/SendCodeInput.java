package ir.lorvedor.membergirgroup.rubika.models.requests;

public class SendCodeInput {
    public String phone_number;
}
