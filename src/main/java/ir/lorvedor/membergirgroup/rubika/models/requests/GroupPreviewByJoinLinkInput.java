package ir.lorvedor.membergirgroup.rubika.models.requests;

public class GroupPreviewByJoinLinkInput {
    public String link;

    public GroupPreviewByJoinLinkInput(String link) {
        this.link = link;
    }
}
