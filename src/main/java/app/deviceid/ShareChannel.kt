package app.deviceid

/** Orders package names as they stand in the candidate list; names not in it go last. */
internal class ShareChannel : Comparator<String> {

    override fun compare(first: String, second: String): Int {
        return rank(first).compareTo(rank(second))
    }

    private fun rank(packageName: String): Int {
        val index = CandidateIds.candidates.indexOf(packageName)
        return if (index < 0) Int.MAX_VALUE else index
    }
}
