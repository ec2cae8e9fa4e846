package com.dradenor.parent.message;

/**
 * The message centre's preference keys. No key of it is read or written anywhere, so it holds
 * none; the logout reset (AccountChangeCleaner) and PreferenceRegistry's clear pass over it.
 */
public enum MessagePreference {
}
