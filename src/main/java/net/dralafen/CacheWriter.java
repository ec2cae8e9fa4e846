/*
 * Receives cached bytes through body() and is aborted when they are incomplete.
 */
package net.dralafen;

import java.io.IOException;

import okio.Sink;

public interface CacheWriter {
    void abort();

    Sink body() throws IOException;
}
