package com.bratetix.commonapp.module.zhenggao.pojo;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * The answer to a publish form: the id the server gave the new item, under the form's own name.
 */
public class PublishResponse extends ResponseResult {
    public PublishData data;

    public static class PublishData {
        public String project_id;
        public String work_id;
        public String recruit_id;
        public String business_id;
        public String collection_id;
        public String play_id;
    }
}
