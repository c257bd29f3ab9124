/*
 * Maps Winery to the WINERY table for greenDAO and adds deep loading of its five to-one relations
 * in one query. bindValues and readEntity keep sixteen fields in one column order: the Uri and the
 * Address become TEXT through converters, and the review status enum becomes its name.
 * getSelectDeep builds a SELECT that puts the winery columns first, then LEFT JOINs REGION,
 * WINE_IMAGE, WINERY_STATISTICS, WINERY_GROUP and WINE_IMAGE again. loadCurrentDeep walks each
 * cursor row in that same order, moving an offset past each table's columns and handing each
 * joined entity to the matching setter. The deep methods use the session, so they need the
 * constructor that takes a DaoSession.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.AddressConverter;
import app.converters.UriConverter;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.WineryReviewStatus;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "WINERY".
 */
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 are the column indexes used as readEntity offsets and, plus one, as
         * bindValues positions. Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property BackgroundVideo = new Property(1, String.class, "backgroundVideo", false, "BACKGROUND_VIDEO");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Region_id = new Property(3, Long.class, "region_id", false, "REGION_ID");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Winery_group_id = new Property(6, Long.class, "winery_group_id", false, "WINERY_GROUP_ID");
        public final static Property Twitter = new Property(7, String.class, "twitter", false, "TWITTER");
        public final static Property Latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        /**
         * Declared as String because the column holds the enum's name, not the WineryReviewStatus
         * object.
         */
        public final static Property Review_status = new Property(11, String.class, "review_status", false, "REVIEW_STATUS");
        /**
         * Also a String column, because AddressConverter turns the Address into text and back.
         */
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        public final static Property Winemaker = new Property(13, String.class, "winemaker", false, "WINEMAKER");
        public final static Property Image_id = new Property(14, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(15, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * One converter instance each, shared by both bindValues overloads and both readEntity
     * overloads.
     */
    private final UriConverter backgroundVideoConverter = new UriConverter();
    private final AddressConverter addressConverter = new AddressConverter();
    private DaoSession daoSession;

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match Properties, the bind positions and the cursor offsets.
        // Foreign key columns carry no constraint, so a key with no matching row is stored as
        // given.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BACKGROUND_VIDEO\" TEXT ," + // 1: backgroundVideo
                "\"NAME\" TEXT ," + // 2: name
                "\"REGION_ID\" INTEGER ," + // 3: region_id
                "\"SEO_NAME\" TEXT ," + // 4: seo_name
                "\"STATUS\" TEXT ," + // 5: status
                "\"WINERY_GROUP_ID\" INTEGER ," + // 6: winery_group_id
                "\"TWITTER\" TEXT ," + // 7: twitter
                "\"LATITUDE\" REAL ," + // 8: latitude
                "\"LONGITUDE\" REAL ," + // 9: longitude
                "\"DESCRIPTION\" TEXT ," + // 10: description
                "\"REVIEW_STATUS\" TEXT ," + // 11: review_status
                "\"ADDRESS\" TEXT ," + // 12: address
                "\"WINEMAKER\" TEXT ," + // 13: winemaker
                "\"IMAGE_ID\" TEXT ," + // 14: image_id
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 15: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Clearing first leaves every skipped null field as NULL instead of a value from the
        // previous entity on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The getter parses the stored string into a Uri, and the converter then encodes it again
        // before binding.
        android.net.Uri backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(2, backgroundVideoConverter.encode(backgroundVideo));
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(7, winery_group_id);
        }
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(8, twitter);
        }
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        WineryReviewStatus review_status = entity.getReview_status();
        if (review_status != null) {
            // Stored by enum name, so readEntity can read the row back only while a constant with
            // that name exists. valueOf throws IllegalArgumentException for an unknown name.
            stmt.bindString(12, review_status.name());
        }
        Address address = entity.getAddress();
        if (address != null) {
            // The Address is bound as whatever text addressConverter.encode produces, and
            // readEntity turns it back with decode.
            stmt.bindString(13, addressConverter.encode(address));
        }
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(14, winemaker);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(15, image_id);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(16, background_image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        // Same bindings as the DatabaseStatement overload, for the raw SQLiteStatement path, so
        // the two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        android.net.Uri backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(2, backgroundVideoConverter.encode(backgroundVideo));
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(7, winery_group_id);
        }
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(8, twitter);
        }
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(9, latitude);
        }
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        WineryReviewStatus review_status = entity.getReview_status();
        if (review_status != null) {
            stmt.bindString(12, review_status.name());
        }
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, addressConverter.encode(address));
        }
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(14, winemaker);
        }
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(15, image_id);
        }
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(16, background_image_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key at the start of this entity's columns, and a NULL ID comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Builds a new entity from sixteen consecutive columns starting at offset, so these
        // columns can sit anywhere in a wider joined row.
        Winery entity = new Winery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : backgroundVideoConverter.decode(cursor.getString(offset + 1)), // backgroundVideo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seo_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // winery_group_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // twitter
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : WineryReviewStatus.valueOf(cursor.getString(offset + 11)), // review_status
            cursor.isNull(offset + 12) ? null : addressConverter.decode(cursor.getString(offset + 12)), // address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // winemaker
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // image_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Refills an existing entity in place, and every field is overwritten, so a NULL column
        // sets its field to null. Cached relation targets are left alone; their getters reload
        // when a refreshed key no longer matches the resolved key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBackgroundVideo(cursor.isNull(offset + 1) ? null : backgroundVideoConverter.decode(cursor.getString(offset + 1)));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWinery_group_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTwitter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReview_status(cursor.isNull(offset + 11) ? null : WineryReviewStatus.valueOf(cursor.getString(offset + 11)));
        entity.setAddress(cursor.isNull(offset + 12) ? null : addressConverter.decode(cursor.getString(offset + 12)));
        entity.setWinemaker(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImage_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBackground_image_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // Copies the SQLite row id into the entity after insert. Because ID is INTEGER PRIMARY
        // KEY, this equals the stored ID; for example, row 12 gives getId() 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Winery entity) {
        // Needs a non-null entity, whereas getKey above returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(Winery entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Cached deep SELECT text, built on first use and then reused without being reset.
     */
    private String selectDeep;

    /** SELECT of this table (T) and, LEFT JOINed, each to-one target (T0, T1, ...) in relation order. */
    protected String getSelectDeep() {
        // The lazy build has no lock, but concurrent first calls each build the same string, and
        // either result is kept.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Winery columns come first under alias T, so loadCurrentDeep can read them at offset
            // 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getRegionDao().getAllColumns());
            builder.append(',');
            // WINE_IMAGE is selected twice, as T1 for image_id and as T4 for background_image_id,
            // so each image has its own block of columns.
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getWineryStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getWineryGroupDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getWineImageDao().getAllColumns());
            // The join order T0 to T4 must match the column order above and the read order in
            // loadCurrentDeep, or the offsets point into the wrong table.
            builder.append(" FROM WINERY T");
            builder.append(" LEFT JOIN REGION T0 ON T.\"REGION_ID\"=T0.\"ID\"");
            // Images are joined on LOCATION, their key, which matches the string foreign keys on
            // the winery.
            builder.append(" LEFT JOIN WINE_IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"LOCATION\"");
            builder.append(" LEFT JOIN WINERY_STATISTICS T2 ON T.\"ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN WINERY_GROUP T3 ON T.\"WINERY_GROUP_ID\"=T3.\"ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T4 ON T.\"BACKGROUND_IMAGE_ID\"=T4.\"LOCATION\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Winery loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the winery from the columns starting at 0, and lock tells loadCurrent whether to
        // lock the identity scope itself.
        Winery entity = loadCurrent(cursor, 0, lock);
        // The first joined block starts right after the winery's sixteen columns. For example, if
        // REGION had four columns, the first image block would start at 16 + 4 = 20.
        int offset = getAllColumns().length;

        Region local_region = loadCurrentOther(daoSession.getRegionDao(), cursor, offset);
        // When no region row came back, the null check skips the setter, so region_id and the lazy
        // getter stay as they were.
        if (local_region != null) {
            entity.setLocal_region(local_region);
        }
        // The offset advances by the full column count of each joined table, whether or not a row
        // was found.
        offset += daoSession.getRegionDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        if (wineImage != null) {
            entity.setWineImage(wineImage);
        }
        offset += daoSession.getWineImageDao().getAllColumns().length;

        WineryStatistics wineryStatistics = loadCurrentOther(daoSession.getWineryStatisticsDao(), cursor, offset);
        // The join matched on T.ID = T2.ID, so setWineryStatistics writes back the same id the
        // winery already had.
        if (wineryStatistics != null) {
            entity.setWineryStatistics(wineryStatistics);
        }
        offset += daoSession.getWineryStatisticsDao().getAllColumns().length;

        WineryGroup wineryGroup = loadCurrentOther(daoSession.getWineryGroupDao(), cursor, offset);
        if (wineryGroup != null) {
            entity.setWineryGroup(wineryGroup);
        }
        offset += daoSession.getWineryGroupDao().getAllColumns().length;

        // Same DAO as for T1 but read at the T4 offset, which gives the background image.
        WineImage backgroundImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        if (backgroundImage != null) {
            entity.setBackgroundImage(backgroundImage);
        }

        return entity;
    }

    public Winery loadDeep(Long key) {
        // loadDeep binds one key value, so the table must have a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        // The key is passed as a bound string argument for the primary key column, so no value is
        // spliced into the SQL.
        Cursor cursor = db.rawQuery(builder.toString(), new String[] {key.toString()});
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no outer identity-scope lock is held in this single-row
            // path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor. */
    public List<Winery> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and, below, the identity scope reservation before any row
        // is read.
        int count = cursor.getCount();
        List<Winery> list = new ArrayList<Winery>(count);
        // An empty cursor skips locking and returns an empty list.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop, which is why each row is loaded with
            // lock false. The finally block unlocks it even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

}
