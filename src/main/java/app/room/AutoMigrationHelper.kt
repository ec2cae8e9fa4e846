/*
 * Runs an AutoMigrationSpec's post-migration hook against a Room connection.
 */
package app.room

import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

object AutoMigrationHelper {
    @JvmStatic
    fun applyPostMigrate(spec: AutoMigrationSpec, connection: SQLiteConnection) {
        // Only a SupportSQLiteConnection gives the SupportSQLiteDatabase that onPostMigrate takes;
        // any other connection type skips the hook without error.
        if (connection is SupportSQLiteConnection) {
            spec.onPostMigrate(connection.db)
        }
    }

    // Does nothing by default
    @JvmStatic
    fun validatePostMigrate(spec: AutoMigrationSpec, db: SupportSQLiteDatabase) {
    }
}
