/*
 * One rank row: the point value as a string and the consuming User, who may be null.
 */
package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class RankItem implements Serializable {
    public String point;
    public User consumer;

    public User getConsumer() {
        return consumer;
    }
}
