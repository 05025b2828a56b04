/*
 * Stand-in for the app store's billing service, which can't be had here: no store, no payment.
 * Every purchase answers unpaid (canceled). Only a test's own call to payNextPurchase() makes the
 * next purchase pay, with a fresh purchase token.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BillingClient {
    public interface PurchaseListener {
        void onPurchased(String sku, String purchaseToken);

        void onCanceled(String sku);
    }

    private static boolean payNext;

    /** For tests only: the next purchase pays. */
    public static void payNextPurchase() {
        payNext = true;
    }

    public void purchase(final String sku, final PurchaseListener listener) {
        final boolean paid = payNext;
        payNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPurchased(sku, UUID.randomUUID().toString());
                } else {
                    listener.onCanceled(sku);
                }
            }
        });
    }
}
