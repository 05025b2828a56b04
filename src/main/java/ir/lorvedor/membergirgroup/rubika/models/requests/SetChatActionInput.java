package ir.lorvedor.membergirgroup.rubika.models.requests;

public class SetChatActionInput {
    public enum ChatAction {
        Mute,
        Unmute
    }

    public String object_guid;
    public ChatAction action;
}
