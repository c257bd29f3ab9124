/*
 * Holds one match from a menu scan: its id, line, text, a bounding area as nested float lists and
 * the matched vintage. It also carries the badge text, screen Rect and rank colour set through the
 * RankBadge interface. getRating reads the ratings average from the vintage's local statistics.
 * writeToParcel and the private Parcel constructor write and read the fields in one fixed order.
 * Only the vintage id is stored, and the vintage is reloaded through
 * WineDatabaseHelper.getVintageDao(). badgeText is not written, so it is null after unparcelling.
 */
package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.WineDatabaseHelper;
import camera.model.RankBadge;

import java.util.ArrayList;

public class MenuScanMatch<T extends Vintage> implements RankBadge, Parcelable {
    private static final long serialVersionUID = 4412752260697723328L;

    @SerializedName("id")
    private int id;
    @SerializedName("line")
    private int line;
    @SerializedName("text")
    private String text;
    @SerializedName("bounding_area")
    private ArrayList<ArrayList<Float>> boundingArea;
    @SerializedName("vintage")
    private T vintage;

    private String badgeText;
    private Rect rect;
    private int rankColor;

    public MenuScanMatch() {
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public ArrayList<ArrayList<Float>> getBoundingArea() {
        // Creates and keeps an empty outer list, so callers always get a non-null list they can
        // add to.
        if(boundingArea == null) {
            boundingArea = new ArrayList<>();
        }
        return boundingArea;
    }

    public int getId() {
        return id;
    }

    public int getLine() {
        return line;
    }

    @Override
    public int getRankColor() {
        return rankColor;
    }

    @Override
    public Float getRating() {
        // Returns null when there is no vintage or the vintage has no local statistics, so callers
        // must handle a missing rating.
        if(vintage != null && vintage.getLocal_statistics()!=null) {
            return vintage.getLocal_statistics().getRatings_average();
        } else {
            return null;
        }
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    public String getText() {
        return text;
    }

    public T getVintage() {
        return vintage;
    }

    @Override
    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setBoundingArea(ArrayList<ArrayList<Float>> boundingArea) {
        this.boundingArea = boundingArea;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLine(int line) {
        this.line = line;
    }

    @Override
    public void setRankColor(int rankColor) {
        this.rankColor = rankColor;
    }

    @Override
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVintage(T vintage) {
        this.vintage = vintage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in MenuScanMatch(Parcel) exactly. Reordering
        // either side misreads every field after the change.
        dest.writeInt(id);
        dest.writeInt(line);
        dest.writeString(text);
        dest.writeList(boundingArea);
        // Only the vintage id is written; it is reloaded from the database when unparcelled
        if (vintage!=null) {
            dest.writeLong(vintage.getId());
        } else {
            // A missing vintage is written as 0L, and the reader passes that value to the DAO's
            // load just like a real id.
            dest.writeLong(0L);
        }
        dest.writeInt(rankColor);
        dest.writeParcelable(rect, 1);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     * createFromParcel delegates to the private constructor, and the raw type leaves T unchecked.
     */
    public static final Parcelable.Creator<MenuScanMatch> CREATOR = new Parcelable.Creator<MenuScanMatch>() {
        public MenuScanMatch createFromParcel(Parcel in) {
            return new MenuScanMatch(in);
        }

        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };

    private MenuScanMatch(Parcel in) {
        id = in.readInt();
        line = in.readInt();
        text = in.readString();
        // readArrayList restores the outer list using the class loader that loaded ArrayList.
        boundingArea = in.readArrayList(new ArrayList().getClass().getClassLoader());
        // The cast to T is unchecked: whatever the DAO's load returns for the stored id becomes
        // the vintage.
        vintage = (T) WineDatabaseHelper.getVintageDao().load(in.readLong());
        rankColor = in.readInt();
        // Read last because the Rect was written last.
        rect = in.readParcelable(Rect.class.getClassLoader());
    }

}
