package ir.lorvedor.membergirgroup.rubika.models.requests;

public class SeenChannelMessagesInput {
    public String channel_guid;
    public long min_id;
    public long max_id;
}
