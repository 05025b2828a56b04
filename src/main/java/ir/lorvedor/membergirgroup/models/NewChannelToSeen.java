package ir.lorvedor.membergirgroup.models;

public class NewChannelToSeen {
    public String id;
    public String guid;
    public String max_id;
    public String min_id;
}
