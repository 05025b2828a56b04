package ir.lorvedor.membergirgroup.rubika.models.responses;

public class GroupPreviewByJoinLinkOutput {
    public Group group;

    public static class Group {
        public String group_guid;
        public String group_title;
        public int count_members;
    }
}
