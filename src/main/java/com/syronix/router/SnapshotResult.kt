/*
 * Pairs the origin of a snapshot with its stream, which may be null.
 */
package com.syronix.router

import java.io.InputStream

class SnapshotResult(val source: SnapshotSource, val inputStream: InputStream?)
