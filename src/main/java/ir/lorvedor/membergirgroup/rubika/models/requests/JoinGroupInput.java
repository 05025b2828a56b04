package ir.lorvedor.membergirgroup.rubika.models.requests;

public class JoinGroupInput {
    public String link;

    public JoinGroupInput(String link) {
        this.link = link;
    }
}
