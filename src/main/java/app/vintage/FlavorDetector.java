/*
 * Finds flavor keywords in free text and reports which flavor group each belongs to and where it
 * sits. getInstance builds the single instance and loads every detection rule from the local
 * database into an alias-to-group map. findFlavors splits the input at word boundaries and slides
 * a window of up to five tokens over it. For each window, matchWindow takes the longest alias at
 * its start, records the character range and drops the consumed tokens. Each call clears and
 * refills the same matches list, so a caller must copy it before detecting again.
 */
package app.vintage;

import android.database.Cursor;

import app.database.WineDatabaseHelper;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.jsonModels.FlavorKeyword;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.greenrobot.essentials.collections.Multimap;
import org.greenrobot.greendao.query.LazyList;
public class FlavorDetector {
    public Map<String, FlavorGroup> flavorGroupsByAlias = new HashMap<>();
    public Multimap<FlavorGroup, FlavorKeyword> keywordIndex = Multimap.create(Multimap.ListType.LINKED);
    public int maxKeywordLength = 0;

    public static FlavorDetector instance;
    public final List<FlavorMatch> matches;
    /**
     * Character position in the input of the window's first token, advanced as tokens are
     * consumed.
     */
    public int offset;

    public FlavorDetector() {
        matches = new ArrayList<>(10);
    }

    synchronized public static FlavorDetector getInstance() {
        if (instance == null) {
            instance = new FlavorDetector();
            instance.loadKeywords();
        }
        return instance;
    }

    public List<FlavorMatch> findFlavors(String input) {
        offset = 0;
        matches.clear();

        Scanner s = new Scanner(input);
        // Splitting at word boundaries yields words and the runs of spaces or punctuation between
        // them as separate tokens, so concatenating the tokens rebuilds the original text.
        s.useDelimiter("\\b");

        List<String> window = new ArrayList<>(5);
        while (s.hasNext()) {
            window.add(s.next());
            if (window.size() > 5) {
                window.remove(0);
            }

            if (window.size() == 5) {
                matchWindow(window);
            }
        }

        // Drains the tail of fewer than five tokens; each matchWindow call removes at least one
        // token, so the loop ends.
        while (window.size() > 0) {
            matchWindow(window);
        }

        return matches;
    }

    public void loadKeywords() {
        LazyList<DetectionRule> rules = WineDatabaseHelper.getDetectionRuleDao().queryBuilder().build().listLazyUncached();

        for (DetectionRule rule : rules) {
            flavorGroupsByAlias.put(rule.getAlias(), rule.getFlavor_group());
            FlavorKeyword flavorKeyword = new FlavorKeyword();
            flavorKeyword.name = rule.getAlias();
            keywordIndex.putElement(rule.getFlavor_group(), flavorKeyword);
        }

        rules.close();

        flavorGroupsByAlias = flavorGroupsByAlias;

        maxKeywordLength = 1;
        for (Map.Entry<String, FlavorGroup> entry : flavorGroupsByAlias.entrySet()) {
            String[] words = entry.getKey().split(" ");
            if (words.length > maxKeywordLength) {
                maxKeywordLength = words.length;
            }
        }
    }

    /**
     * Example with offset 0: the window ["dark"," ","cherry"," ","notes"] gives prefix ends
     * [4,5,11,12,17]. Trying the longest prefix first, "dark cherry notes" misses and the prefix
     * ending in a space is skipped. If "dark cherry" is an alias, it is recorded as 0..11 and the
     * window keeps [" ","notes"]. With no match, only the first token is dropped. Prefixes are
     * compared lowercased with Locale.US.
     */
    public final void matchWindow(List<String> window) {
        StringBuilder sb = new StringBuilder(40);
        int[] indices = new int[window.size()];

        int count = 0;
        int index = 0;
        for (String x : window) {
            sb.append(x.toLowerCase(Locale.US));
            count += x.length();
            indices[index++] = count;
        }

        int match = -1;

        for (int i = window.size() - 1; i >= 0; i--) {
            sb.setLength(indices[i]);

            if (Character.isSpaceChar(sb.charAt(sb.length() - 1))) {
                continue;
            }

            if (flavorGroupsByAlias.containsKey(sb.toString())) {
                matches.add(new FlavorMatch(flavorGroupsByAlias.get(sb.toString()), offset, offset + sb.length()));

                offset += sb.length();

                match = i + 1;
                break;
            }
        }

        if (match >= 0) {
            List<String> tmp = new ArrayList<>(3);
            for (int i = match; i < window.size(); i++) {
                tmp.add(window.get(i));
            }

            window.clear();
            window.addAll(tmp);
        } else {
            offset += window.get(0).length();
            window.remove(0);
        }
    }

    public class FlavorMatch implements Serializable {

        public int end;
        public FlavorGroup flavorGroup;
        public int start;

        public FlavorMatch(FlavorGroup flavorGroup, int start, int end) {
            this.flavorGroup = flavorGroup;
            this.start = start;
            this.end = end;
        }
    }
}
