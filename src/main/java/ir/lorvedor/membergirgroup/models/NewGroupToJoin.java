package ir.lorvedor.membergirgroup.models;

public class NewGroupToJoin {
    public String id;
    public String guid;
    public String link;
    public String title;
    public String avatar_file_id;
    public String avatar_access_hash_rec;
    public String avatar_dc_id;
}
