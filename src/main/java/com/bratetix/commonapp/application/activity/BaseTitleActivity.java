/*
 * An abstract subclass of BaseRouterActivity that adds no members.
 */
package com.bratetix.commonapp.application.activity;

public abstract class BaseTitleActivity extends BaseRouterActivity {
}
