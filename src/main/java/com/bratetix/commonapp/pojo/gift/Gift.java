package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class Gift implements Serializable {
}
