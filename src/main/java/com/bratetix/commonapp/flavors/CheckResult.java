package com.bratetix.commonapp.flavors;

/**
 * The outcome of the pre-send check handed to a chat sender.
 */
public class CheckResult {
}
