/*
 * Serializable event with no fields, so only its type carries meaning.
 */
package com.bratetix.commonapp.module.xuanjue.pojo;

import java.io.Serializable;

public class RemoveRoleEvent implements Serializable {
}
