package ir.lorvedor.membergirgroup.rubika.network;

/** Rubika answered {"status": "ERROR", "status_det": NAME}. */
public class ApiServerException extends Exception {
    public enum EnumStatusDet {
        TOO_REQUESTS,
        NOT_REGISTERED,
        INVALID_INPUT,
        CODE_IS_INVALID
    }

    public final EnumStatusDet status_det;

    public ApiServerException(EnumStatusDet status_det) {
        super(status_det.name());
        this.status_det = status_det;
    }
}
