/*
 * Stand-in for a store billing client: the store's billing service can't be had here. It takes no
 * payment, so every purchase answers unpaid. Only a test's own call to setPaidForTest makes it
 * answer paid, playing a store that took the payment.
 */
package billing;

public final class BillingClient {
    private static boolean paid;

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private BillingClient() {
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void launchPurchase(PurchaseListener listener) {
        listener.onPurchaseResult(paid);
    }
}
