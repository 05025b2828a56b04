package ir.lorvedor.membergirgroup.rubika.models;

public class AvatarFileInline {
    public String file_id;
    public String dc_id;
    public String access_hash_rec;
}
