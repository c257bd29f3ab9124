// Stand-in for the hosted search client's index (see e.java): searches the index's records as the
// service does by default, over every attribute. Each word of the query must start a word of the
// record, the last one as a prefix and the others whole; records matching more words whole come
// first, then those matching in an earlier attribute. Hits are paged (hitsPerPage, page), keep the
// attributes asked for (attributesToRetrieve) and carry _highlightResult: each text attribute with
// the matched parts in <em> tags.
package d.c.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class h_2 {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    public final e a;
    public final String name;

    public h_2(e client, String name) {
        this.a = client;
        this.name = name;
    }

    /**
     * Words match exactly once case and accents are folded, with no typo tolerance and no index
     * settings such as custom ranking. The service, unlike this stub, by default also accepts
     * words with a typo or two and applies the index's settings.
     */
    public JSONObject search(i_2 query) throws d {
        try {
            String text = query.get("query") != null ? query.get("query") : "";
            List<String> words = words(text);
            int hitsPerPage = query.get("hitsPerPage") != null ? Integer.parseInt(query.get("hitsPerPage")) : 20;
            int page = query.get("page") != null ? Integer.parseInt(query.get("page")) : 0;
            JSONArray attributes = query.get("attributesToRetrieve") != null ? new JSONArray(query.get("attributesToRetrieve")) : null;

            JSONArray records = a.records(name);
            List<Match> matches = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.optJSONObject(i);
                Match match = record != null ? match(record, words, i) : null;
                if (match != null) {
                    matches.add(match);
                }
            }
            // This order is simpler than the service's ranking: first more query words matched
            // whole, then the earlier attribute where the first match fell, then the record's
            // place in the index. No typo, proximity or custom criterion takes part.
            Collections.sort(matches, new Comparator<Match>() {
                @Override
                public int compare(Match x, Match y) {
                    if (x.exactWords != y.exactWords) {
                        return y.exactWords - x.exactWords;
                    }
                    if (x.firstAttribute != y.firstAttribute) {
                        return x.firstAttribute - y.firstAttribute;
                    }
                    return x.position - y.position;
                }
            });

            JSONArray hits = new JSONArray();
            for (int i = page * hitsPerPage; i < matches.size() && i < (page + 1) * hitsPerPage; i++) {
                JSONObject hit = retrieve(matches.get(i).record, attributes);
                hit.put("_highlightResult", highlight(hit, words));
                hits.put(hit);
            }
            // The service's answer also holds fields that this one leaves out, such as
            // processingTimeMS and params.
            JSONObject content = new JSONObject();
            content.put("hits", hits);
            content.put("nbHits", matches.size());
            content.put("page", page);
            content.put("nbPages", hitsPerPage > 0 ? (matches.size() + hitsPerPage - 1) / hitsPerPage : 0);
            content.put("hitsPerPage", hitsPerPage);
            content.put("query", text);
            return content;
        } catch (JSONException | NumberFormatException ex) {
            throw new d(ex.getMessage(), 400);
        }
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(fold(text));
        while (matcher.find()) {
            words.add(matcher.group());
        }
        return words;
    }

    /** Lower case without accents, as the service compares words: "Château" reads "chateau". */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** How long a start of the word matches the query: the whole word, or the last query word as a prefix; 0 if neither. */
    private static int matchLength(String word, List<String> words) {
        String lower = fold(word);
        for (int i = 0; i < words.size(); i++) {
            if (lower.equals(words.get(i))) {
                return word.length();
            }
        }
        String last = words.isEmpty() ? null : words.get(words.size() - 1);
        return last != null && lower.startsWith(last) ? last.length() : 0;
    }

    private static final class Match {
        JSONObject record;
        int position;
        int exactWords;
        int firstAttribute = Integer.MAX_VALUE;
    }

    private static Match match(JSONObject record, List<String> words, int position) {
        Match match = new Match();
        match.record = record;
        match.position = position;
        Set<String> whole = new LinkedHashSet<>();
        Set<String> prefixed = new LinkedHashSet<>();
        int attribute = 0;
        for (Iterator<String> keys = record.keys(); keys.hasNext(); attribute++) {
            List<String> tokens = new ArrayList<>();
            collectWords(record.opt(keys.next()), tokens);
            for (String token : tokens) {
                boolean found = false;
                for (String word : words) {
                    if (token.equals(word)) {
                        whole.add(word);
                        found = true;
                    }
                }
                if (!words.isEmpty() && token.startsWith(words.get(words.size() - 1))) {
                    prefixed.add(words.get(words.size() - 1));
                    found = true;
                }
                if (found && match.firstAttribute == Integer.MAX_VALUE) {
                    match.firstAttribute = attribute;
                }
            }
        }
        for (int i = 0; i < words.size(); i++) {
            boolean last = i == words.size() - 1;
            if (!whole.contains(words.get(i)) && !(last && prefixed.contains(words.get(i)))) {
                return null;
            }
        }
        match.exactWords = whole.size();
        return match;
    }

    private static void collectWords(Object value, List<String> tokens) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                collectWords(object.opt(keys.next()), tokens);
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectWords(array.opt(i), tokens);
            }
        } else if (value instanceof String || value instanceof Number) {
            tokens.addAll(words(String.valueOf(value)));
        }
    }

    /** A copy of the record with only the given attributes (a dotted name keeps a nested one); all without a list. */
    private static JSONObject retrieve(JSONObject record, JSONArray attributes) throws JSONException {
        if (attributes == null) {
            return new JSONObject(record.toString());
        }
        JSONObject copy = new JSONObject();
        if (record.has("objectID")) {
            copy.put("objectID", record.get("objectID"));
        }
        for (int i = 0; i < attributes.length(); i++) {
            String[] path = attributes.getString(i).split("\\.");
            Object source = record;
            JSONObject target = copy;
            for (int j = 0; j < path.length && source instanceof JSONObject; j++) {
                Object value = ((JSONObject) source).opt(path[j]);
                if (value == null) {
                    break;
                }
                if (j == path.length - 1) {
                    target.put(path[j], value);
                } else if (value instanceof JSONObject) {
                    JSONObject next = target.optJSONObject(path[j]);
                    if (next == null) {
                        next = new JSONObject();
                        target.put(path[j], next);
                    }
                    target = next;
                }
                source = value;
            }
        }
        return copy;
    }

    /** The record's shape, each text replaced by its highlight: value, matchLevel and matchedWords. */
    private static Object highlight(Object value, List<String> words) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONObject result = new JSONObject();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object highlighted = key.startsWith("_") || key.equals("objectID") ? null : highlight(object.opt(key), words);
                if (highlighted != null) {
                    result.put(key, highlighted);
                }
            }
            return result;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray result = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                Object highlighted = highlight(array.opt(i), words);
                result.put(highlighted != null ? highlighted : JSONObject.NULL);
            }
            return result;
        }
        if (!(value instanceof String)) {
            return null;
        }
        String text = (String) value;
        StringBuilder marked = new StringBuilder();
        Set<String> matched = new LinkedHashSet<>();
        Matcher matcher = WORD.matcher(text);
        int end = 0;
        while (matcher.find()) {
            int length = matchLength(matcher.group(), words);
            if (length > 0) {
                marked.append(text, end, matcher.start()).append("<em>")
                        .append(text, matcher.start(), matcher.start() + length).append("</em>");
                end = matcher.start() + length;
                matched.add(fold(matcher.group()).substring(0, length));
            }
        }
        marked.append(text.substring(end));
        JSONObject result = new JSONObject();
        result.put("value", marked.toString());
        result.put("matchLevel", matched.isEmpty() ? "none" : matched.size() >= words.size() ? "full" : "partial");
        result.put("matchedWords", new JSONArray(matched));
        return result;
    }
}
