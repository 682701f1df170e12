package com.bratetix.commonapp.module.user;

/**
 * Asks the profile editor to show its voice intro row.
 */
public class UserVoiceViewShowEvent {
}
