/*
 * Initialises Realm and sets its default configuration: a named file, an Rx factory built with
 * false, schema version 6, and a migration for older files.
 */
package net.torvomex.io_database

import android.content.Context

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.rx.RealmObservableFactory

class IoDatabase {
    companion object {
        private const val DATABASE_NAME = "default.realm"
        private const val SCHEMA_VERSION = 6L

        fun initDatabase(context: Context) {
            Realm.init(context)

            Realm.setDefaultConfiguration(
                RealmConfiguration.Builder()
                    .name(DATABASE_NAME)
                    .rxFactory(RealmObservableFactory(false))
                    .schemaVersion(SCHEMA_VERSION)
                    .migration { realm: DynamicRealm, oldVersion: Long, newVersion: Long ->

                        if (oldVersion == 5L) {
                            // Only an upgrade from version 5 keeps the stored data, by adding a
                            // nullable Int commentsCount field to Post; any other old version has
                            // all its objects deleted.
                            val schema = realm.schema.get("Post")
                            // This guard skips adding commentsCount when Post is absent from the
                            // schema or already has that field.
                            if (schema != null && !schema.hasField("commentsCount")) {
                                schema.addField("commentsCount", Int::class.java)
                                    .setNullable("commentsCount", true)
                            }
                        } else //Delete all objects if migration is not implemented
                            realm.deleteAll()
                    }
                    .build()
            )
        }
    }
}
