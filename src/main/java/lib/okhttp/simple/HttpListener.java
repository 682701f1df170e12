package lib.okhttp.simple;

/**
 * Receives the result of a request: the body of a success, or the failure.
 */
public abstract class HttpListener {

    public void onSuccess(CallMessage callMessage, String result) {
    }

    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }

    public void onProgress(long current, long total, boolean done) {
    }

    public void onDownloadSuccess(String filePath) {
    }
}
