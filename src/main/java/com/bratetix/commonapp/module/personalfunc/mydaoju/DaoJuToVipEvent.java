package com.bratetix.commonapp.module.personalfunc.mydaoju;

/**
 * My props asks to open the shop at tab tag.
 */
public class DaoJuToVipEvent {
    public int tag;
}
