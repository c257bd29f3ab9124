/*
 * Stand-in for SQLCipher's open helper (see SQLiteDatabase): Android's own open helper keeps the
 * file and its version; the hook runs on each open, before onConfigure, as it runs around keying;
 * a failed open is thrown as SQLCipher's SQLException.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final SQLiteDatabaseHook hook;
    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                            int version, SQLiteDatabaseHook hook) {
        this.hook = hook;
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteDatabase database = new SQLiteDatabase(db);
                if (SQLiteOpenHelper.this.hook != null) {
                    SQLiteOpenHelper.this.hook.preKey(database);
                    SQLiteOpenHelper.this.hook.postKey(database);
                }
                SQLiteOpenHelper.this.onConfigure(database);
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    /** The password is not applied: the file is plain SQLite. */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        try {
            return new SQLiteDatabase(helper.getWritableDatabase());
        }
        catch (android.database.SQLException e) {
            throw new net.sqlcipher.SQLException(e.getMessage(), e);
        }
    }

    public void onConfigure(SQLiteDatabase database) {
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
