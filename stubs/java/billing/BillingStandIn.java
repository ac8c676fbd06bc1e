// Stand-in: plain stand-in for the billing service, which is not rebuilt: answers unpaid unless a test sets it.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class BillingStandIn {
    public interface PayCallback {
        void onResult(boolean paid, String message);
    }

    private static volatile boolean paidForTest;

    private BillingStandIn() {
    }

    /** For tests only: makes later pay() calls answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers on the main thread: unpaid ("支付服务不可用") unless a test set it paid. */
    public static void pay(Activity activity, String payType, String orderId, String price, PayCallback callback) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid, paid ? "支付成功" : "支付服务不可用"));
    }
}
