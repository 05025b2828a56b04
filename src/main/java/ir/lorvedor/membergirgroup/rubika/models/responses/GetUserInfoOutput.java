package ir.lorvedor.membergirgroup.rubika.models.responses;

import ir.lorvedor.membergirgroup.rubika.models.AvatarFileInline;

public class GetUserInfoOutput {
    public User user;

    public static class User {
        public String user_guid;
        public String first_name;
        public String last_name;
        public String phone;
        public AvatarFileInline avatar_thumbnail;
    }
}
