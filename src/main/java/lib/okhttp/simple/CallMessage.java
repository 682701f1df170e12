package lib.okhttp.simple;

import okhttp3.Call;

/**
 * The request a result belongs to, handed to every callback.
 */
public class CallMessage {

    public final Call call;

    public CallMessage(Call call) {
        this.call = call;
    }
}
