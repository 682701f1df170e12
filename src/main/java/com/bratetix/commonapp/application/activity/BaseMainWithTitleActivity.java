/*
 * An abstract subclass of BaseTitleActivity that adds no members.
 */
package com.bratetix.commonapp.application.activity;

public abstract class BaseMainWithTitleActivity extends BaseTitleActivity {
}
