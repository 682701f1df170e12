package lib.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * An intent that opens the url in the browser (or the app that handles its scheme).
     */
    public static Intent getExplorerIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
