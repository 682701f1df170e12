/*
 * Serializable event object that carries one chosen BankItem.
 */
package com.bratetix.commonapp.module.home.event;

import com.bratetix.commonapp.pojo.iden.BankItem;

import java.io.Serializable;

public class ChooseMyBankEvent implements Serializable {
    public BankItem item;
}
