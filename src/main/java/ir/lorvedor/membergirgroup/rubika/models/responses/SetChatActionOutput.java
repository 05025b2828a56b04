package ir.lorvedor.membergirgroup.rubika.models.responses;

public class SetChatActionOutput {
    public String chat_update;
}
