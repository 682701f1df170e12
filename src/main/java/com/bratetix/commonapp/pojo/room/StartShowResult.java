/*
 * Result of starting a show. It adds a room password, whiteboard data and an int hashCode to
 * ResponseResult, and reads the inherited api_code and api_msg to judge success and choose an
 * error text.
 */
package com.bratetix.commonapp.pojo.room;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.ResponseResult;

public class StartShowResult extends ResponseResult {
    public String roompwd;
    public String whiteboard;
    public int hashCode;

    public boolean hasPwd() {
        return roompwd != null && !roompwd.isEmpty();
    }

    /**
     * Any code other than "200", including null, counts as an error.
     */
    public boolean isStartError() {
        return !"200".equals(api_code);
    }

    /**
     * The resource string is used only when the server sent no message or an empty one.
     */
    public String getErrorMsg(Resources resources) {
        if (api_msg == null || api_msg.isEmpty()) {
            return resources.getString(R.string.start_show_error);
        }
        return api_msg;
    }
}
