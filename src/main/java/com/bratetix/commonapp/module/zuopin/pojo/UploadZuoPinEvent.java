/*
 * Carries a published work's id and server message to EventBus subscribers.
 */
package com.bratetix.commonapp.module.zuopin.pojo;

import java.io.Serializable;

public class UploadZuoPinEvent implements Serializable {
    public String project_id;
    public String msg;
}
