/*
 * Stand-in for SQLCipher's open hook (see SQLiteDatabase): called around the keying of each open.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {

    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
