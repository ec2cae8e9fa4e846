package arch

/** Whether the app's process runs as 64-bit code. */
object ArchChecker {
    fun is64Bit(): Boolean = android.os.Process.is64Bit()
}
