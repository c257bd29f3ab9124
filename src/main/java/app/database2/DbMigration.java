package app.database2;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One schema for an EncryptedDatabase, applied through DatabaseHelper.
 */
public interface DbMigration {

    /**
     * The name of this schema. It is part of the input hashed into the database key alias.
     *
     * @return The name of this migration.
     */
    String getName();

    /**
     * The version of this schema, passed to the open helper. A version change drops the tables.
     *
     * @return The version of this database schema.
     */
    int getVersion();

    /**
     * Apply the configuration that this specific migration might have, such as turning foreign
     * keys on or setting journal modes.
     *
     * @param db A SQLiteDatabase instance.
     */
    void configure(SQLiteDatabase db);

    /**
     * Run the create table statements. This should also include indexes that work with the created
     * tables.
     *
     * @param db A SQLiteDatabase instance.
     */
    void createTables(SQLiteDatabase db);

    /**
     * Run the drop table statements. This should include triggers if any were created.
     *
     * @param db A SQLiteDatabase instance.
     */
    void dropTables(SQLiteDatabase db);
}
