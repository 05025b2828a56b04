package ir.lorvedor.membergirgroup.rubika.interfaces;

/** Gets a Rubika answer on the main thread: its data, or the error (ApiServerException for a refused call). */
public interface RubikaNetworkResponseListener<T> {
    void onResponse(T output);

    void onError(Exception error);
}
