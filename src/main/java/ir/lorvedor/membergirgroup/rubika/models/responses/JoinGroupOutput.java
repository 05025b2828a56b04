package ir.lorvedor.membergirgroup.rubika.models.responses;

public class JoinGroupOutput {
    public GroupPreviewByJoinLinkOutput.Group group;
}
