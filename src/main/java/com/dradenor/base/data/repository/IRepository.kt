package com.dradenor.base.data.repository

/**
 * Marker interface with no members.
 */
public interface IRepository
