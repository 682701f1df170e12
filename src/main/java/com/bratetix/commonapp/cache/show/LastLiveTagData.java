package com.bratetix.commonapp.cache.show;

import java.io.Serializable;

/**
 * The live type and tag of the last broadcast, saved by SaveCache.
 */
public class LastLiveTagData implements Serializable {
    public String typeId;
    public String typeName;
    public String tagId;
    public String tagName;
}
