package com.dradenor.calrevan.correct.v3.session

import android.content.Context
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import java.io.File
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.UUID

/**
 * A batch correction's progress on disk: one folder per account and batch under the app's files,
 * holding the snapshot of the batch (its pages, their phases and results) and the prepared page
 * images, so that a batch resumes after the screen or the process dies.
 */
class V3CorrectSessionStore(val accountId: Long, context: Context, batchId: String) {

    /** Same constant names as V3CorrectBatchStateMachine.BatchPhase; the two are converted by name. */
    enum class Phase { PENDING, DISPATCHED, RECEIVED, FAILED, COMPLETE }

    class Batch(
        val accountId: Long,
        val sessionId: String,
        val channelName: String,
        val source: String,
        val items: ArrayList<Item>
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 7374503813452060131L
        }
    }

    /** One page of the batch: the camera's capture, its prepared image and what the correction gave. */
    class Item(val capture: V3CorrectSessionRouter.Capture) : Serializable {
        var phase = Phase.PENDING
        var filePath = ""
        var requestId: String = UUID.randomUUID().toString()
        var sid = ""
        var failReason = ""
        var page: V3CorrectPage? = null

        companion object {
            private const val serialVersionUID = -3737283040643204917L
        }
    }

    val dir = File(File(File(context.filesDir, ROOT), accountId.toString()), batchId.ifBlank { "default" })

    private val snapshot get() = File(dir, SNAPSHOT)

    /** The saved batch, or null when none is stored. */
    fun load(): Batch? {
        val file = snapshot
        if (!file.isFile) return null
        return SnapshotObjectInputStream(file.inputStream().buffered()).use { it.readObject() as Batch }
    }

    /** Writes the snapshot to a temp file first, so a stored snapshot is always complete. */
    fun save(batch: Batch) {
        dir.mkdirs()
        val temp = File(dir, "$SNAPSHOT.tmp")
        ObjectOutputStream(temp.outputStream().buffered()).use { it.writeObject(batch) }
        check(temp.renameTo(snapshot)) { "批改进度保存失败" }
    }

    companion object {
        private const val ROOT = "v3_correct"
        private const val SNAPSHOT = "batch.snapshot"

        /** Makes the batch's folder; other batches of the account stay for their own screens. */
        fun prepare(context: Context, dir: File) {
            File(context.filesDir, ROOT).mkdirs()
            check(dir.isDirectory || dir.mkdirs()) { "批改目录创建失败" }
        }
    }
}
