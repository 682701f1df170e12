package lib.okhttp.simple;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields and files of a request, in the order they were added. A request with files is
 * sent as a multipart form.
 */
public class RequestParam {

    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, File> files = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, File file) {
        files.put(key, file);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
