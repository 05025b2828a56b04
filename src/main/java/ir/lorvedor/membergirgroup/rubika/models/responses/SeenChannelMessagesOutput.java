package ir.lorvedor.membergirgroup.rubika.models.responses;

public class SeenChannelMessagesOutput {
    public String channel_guid;
}
