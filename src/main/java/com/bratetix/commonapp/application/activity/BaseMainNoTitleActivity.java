/*
 * An abstract subclass of BaseTransActivity that adds no members.
 */
package com.bratetix.commonapp.application.activity;

public abstract class BaseMainNoTitleActivity extends BaseTransActivity {
}
