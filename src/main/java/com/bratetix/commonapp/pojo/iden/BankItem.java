/*
 * One bank entry: a code and a name, both stored as strings.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class BankItem implements Serializable {
    public String code;
    public String name;
}
