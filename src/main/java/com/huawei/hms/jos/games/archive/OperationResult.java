package com.huawei.hms.jos.games.archive;

/**
 * Operation result passed to archive response
 */
public class OperationResult {

    private final Archive archive;

    private final Difference difference;

    public OperationResult(Archive archive, Difference difference) {
        this.archive = archive;
        this.difference = difference;
    }

    /**
     * check is different
     *
     * @return boolean
     */
    public boolean isDifference() {
        return difference != null;
    }

    /**
     * get archive
     *
     * @return Archive
     */
    public Archive getArchive() {
        return this.archive;
    }

    /**
     * get difference
     *
     * @return Difference
     */
    public Difference getDifference() {
        return this.difference;
    }

    /**
     * difference
     */
    public static class Difference {

        private final Archive recentArchive;

        private final Archive serverArchive;

        /**
         * The argument order is server first, recent second, which is the reverse of the field
         * order.
         */
        public Difference(Archive serverArchive, Archive recentArchive) {
            this.recentArchive = recentArchive;
            this.serverArchive = serverArchive;
        }

        /**
         * get recent archive
         *
         * @return Archive
         */
        public Archive getRecentArchive() {
            return this.recentArchive;
        }

        /**
         * get serverArchive
         *
         * @return Archive
         */
        public Archive getServerArchive() {
            return this.serverArchive;
        }

        /**
         * get empty Archive Details
         *
         * @return ArchiveDetails
         */
        public ArchiveDetails getEmptyArchiveDetails() {
            return new ArchiveDetails.Builder().build();
        }
    }
}
