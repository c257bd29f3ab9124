/*
 * Serializable holder for wine details. Its nested entry class carries one wine's id, name,
 * rating, ratings count and type, with optional position, source, label and timestamp. An entry
 * can look up, in the local database, the wine style level that its ratings count reaches.
 */
package app.evdazo;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import app.database.WineDatabaseHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class WineDetails implements Serializable {

    public WineDetails() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    // Inner class containing the details for each wine
    public static class WineDetailsEntry implements Serializable {
        public long id;
        public String name;
        public float rating;
        public int ratingsCount;
        public TypeOf type;
        /**
         * Stays null unless the constructor taking a position is used; the boxed type lets null
         * mean no position.
         */
        public Integer position;
        public Source source;
        public String label;
        public Long timestamp;

        /**
         * This is the only constructor that sets source. The next one also sets label and
         * timestamp, and the last two set neither.
         */
        public WineDetailsEntry(long id, String name, float rating, int ratingsCount, TypeOf type, Source source,
                                String label, Long timestamp) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.source = source;
            this.label = label;
            this.timestamp = timestamp;
        }

        public WineDetailsEntry(long id, String name, float rating, int ratingsCount, TypeOf type, String label,
                                Long timestamp) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.label = label;
            this.timestamp = timestamp;
        }

        public WineDetailsEntry(long id, String name, float rating, int ratingsCount, TypeOf type) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
        }

        public WineDetailsEntry(long id, String name, float rating, int ratingsCount, int position, TypeOf type) {
            this.id = id;
            this.name = name;
            this.rating = rating;
            this.ratingsCount = ratingsCount;
            this.type = type;
            this.position = position;
        }


        /**
         * Find the current styleLevel given the ratingsCount
         *
         * @return the current styleLevel
         */
        public WineStyleLevel findStyleLevel() {

            // Each call runs a fresh database query on the calling thread.
            WineStyleLevelDao wineStyleLevelDao = WineDatabaseHelper.getWineStyleLevelDao();

            QueryBuilder<WineStyleLevel> qb = wineStyleLevelDao.queryBuilder();

            // Order by thresholds descending
            qb.orderDesc(WineStyleLevelDao.Properties.Thresholds_ratings_count);

            // The first level whose threshold the count reaches wins, which with descending order
            // is the highest threshold met: with thresholds 100, 50 and 10, a count of 60 gives
            // the 50 level.
            for (WineStyleLevel wsl : qb.list()) {
                if (ratingsCount >= wsl.getThresholds_ratings_count()) {
                    return wsl;
                }
            }
            // Null when the count is below every threshold or the table holds no levels.
            return null;
        }
    }
}
