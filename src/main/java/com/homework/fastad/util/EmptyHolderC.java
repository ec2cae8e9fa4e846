/*
 * Empty final class: declares no fields, methods or constructors of its own.
 */
package com.homework.fastad.util;

public final class EmptyHolderC {}
