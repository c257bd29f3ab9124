package search.filters;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * Filter holder whose string fields start empty, ints at 0 and the type at UNKNOWN; l and r start
 * null.
 */
public class SearchFilters {
    public String a = "";
    public int b = 0;
    public String c = "";
    public int d = 0;
    public String e = "";
    public int f = 0;
    public int g = 0;
    public String h = "";
    public int i = 0;
    public int j = 0;
    public WineType k = WineType.UNKNOWN;
    public String l;
    public String m = "";
    public int n = 0;
    public int o = 0;
    public String p = "";
    public String q = "";
    public String r;
    public int s;
    public String t = "";
    public String u = "";
    public int v;
    public int w = 0;
    public int x;
    public long y;
}
