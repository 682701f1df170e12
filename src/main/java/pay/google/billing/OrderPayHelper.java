package pay.google.billing;

import android.app.Activity;

import com.bratetix.commonbase.event.GooglePayStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Buys a Google Play product by its key. No Google Play billing service runs here, so every
 * purchase answers unpaid.
 */
public class OrderPayHelper {

    public OrderPayHelper(Activity activity) {
    }

    public void pay(String productKey) {
        GooglePayStatusData status = new GooglePayStatusData();
        status.success = false;
        EventBus.getDefault().post(status);
    }

    /**
     * The server has verified the purchase.
     */
    public void onSuccess() {
        GooglePayStatusData status = new GooglePayStatusData();
        status.success = true;
        EventBus.getDefault().post(status);
    }
}
