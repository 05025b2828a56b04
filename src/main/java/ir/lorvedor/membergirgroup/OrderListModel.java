/*
 * An order record with only getters, where every field is a String, including the counts and the
 * creation time, so callers that need numbers must parse them. The avatar arrives as three
 * separate values: file id, access hash and dc id.
 */
package ir.lorvedor.membergirgroup;

/** A member order as getuserorderlist lists it; each value is text, as the row shows it. */
public class OrderListModel {
    private String username;
    private String avatar_file_id;
    private String avatar_access_hash_rec;
    private String avatar_dc_id;
    private String created_at;
    /**
     * order_count and doned_count are text, so comparing them as strings puts "9" after "10".
     */
    private String order_count;
    private String doned_count;
    private String status;

    public String getUsername() {
        return username;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public String getAvatar_access_hash_rec() {
        return avatar_access_hash_rec;
    }

    public String getAvatar_dc_id() {
        return avatar_dc_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getDoned_count() {
        return doned_count;
    }

    public String getStatus() {
        return status;
    }
}
