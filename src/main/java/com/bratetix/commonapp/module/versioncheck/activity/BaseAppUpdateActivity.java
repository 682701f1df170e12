package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.application.activity.BaseTransActivity;

/**
 * Base of the update prompt, a see-through screen over the one that found the update.
 */
public abstract class BaseAppUpdateActivity extends BaseTransActivity {
}
