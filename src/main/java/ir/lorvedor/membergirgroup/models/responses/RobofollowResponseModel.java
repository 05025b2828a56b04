package ir.lorvedor.membergirgroup.models.responses;

/**
 * The backend's answer: "success", and "messages" as text or as an object of texts by field.
 */
public class RobofollowResponseModel {
    public boolean success;
    public Object messages;
}
