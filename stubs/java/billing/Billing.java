// Billing stand-in: a plain stand-in for the app-store / payment service the VIP centres pay
// through (the service itself is not rebuilt here). It takes no money and ALWAYS answers unpaid.
// Only test code can make it answer paid, by installing a subclass of its own (see use()).
package billing;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Billing {

    /** The payment service's answer: paid or not, and the order number it gave the purchase. */
    public interface PayListener {
        void onPayResult(boolean paid, String orderNum);
    }

    private static Billing billing = new Billing();

    public static Billing get() {
        return billing;
    }

    /** For a test's subclass only: it installs itself with this. */
    protected static void use(Billing answering) {
        billing = answering;
    }

    /** Asks to pay price (yuan) for item; the answer comes later on the main thread. */
    public final void pay(final String item, final String price, final PayListener listener) {
        final String orderNum = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(answer(item, price), orderNum);
            }
        });
    }

    /** The stand-in never takes a payment. */
    protected boolean answer(String item, String price) {
        return false;
    }
}
