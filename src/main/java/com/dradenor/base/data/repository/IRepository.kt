package com.dradenor.base.data.repository

/**
 * A screen's data access; its view model calls onCleared when it goes, so that the repository drops
 * its requests and listeners.
 */
public interface IRepository {
    fun onCleared() {}
}
