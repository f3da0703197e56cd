/*
 * Searches a fixed city table by a typed query of Chinese characters or pinyin letters and returns
 * the matching Region objects. The table is parsed once from a string-array resource when the
 * weakly held singleton is built. search walks the query one character at a time, narrowing the
 * city list through matchCities, which keeps per-city progress in the tokens and fragments of each
 * CityEntry plus three shared scratch buffers. Results are sorted by Chinese collation and cached
 * per lowercased query under the resultCache lock.
 */
package app.region;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.base.StringUtil;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RegionSearcher {
    /**
     * Only weakly held, so once no caller keeps a strong reference the searcher can be collected
     * and the next getInstance rebuilds it, reparsing the table and starting with an empty cache.
     */
    public static volatile WeakReference<RegionSearcher> instance;

    public List<CityEntry> cities;

    public RegionSearcher() {
        this.loadCities();
    }

    /**
     * Scratch lists reused for every city and every call; matchCities clears them per city, so
     * calls must not overlap, and search calls it only while holding the resultCache lock.
     */
    public ArrayList<PinyinToken> tokenBuffer = new ArrayList<>();
    public ArrayList<PinyinToken> altTokenBuffer = new ArrayList<>();
    public ArrayList<PinyinFragment> fragmentBuffer = new ArrayList<>();

    /**
     * Maps a lowercased query to its region list; entries are only added, never removed, for the
     * life of this searcher.
     */
    public final HashMap<String, List<Region>> resultCache = new HashMap<String, List<Region>>();

    public static RegionSearcher getInstance() {
        // Double-checked under the class lock so that concurrent callers who find the reference
        // empty or cleared end up sharing one new searcher.
        RegionSearcher searcher = (null == instance) ? null : instance.get();
        if (null == searcher) {
            synchronized (RegionSearcher.class) {
                searcher = (null == instance) ? null : instance.get();
                if (null == searcher) {
                    searcher = new RegionSearcher();
                    instance = new WeakReference<>(searcher);
                }
            }
        }
        return searcher;
    }

    private void loadCities() {
        String[] regions = AppContext.getContext().getResources()
                .getStringArray(R2.ArrayRes.city_region_name_pinyin_mapping);
        cities = new ArrayList<CityEntry>();
        for (String city : regions) {
            // Each entry is an id, a colon, then four comma-separated fields: name, code, initials
            // and underscore-separated syllables; an entry missing the colon or a field throws
            // ArrayIndexOutOfBoundsException and stops loading.
            String[] parts = city.split(":");

            CityEntry ce = new CityEntry();
            // A non-numeric id throws NumberFormatException out of the constructor.
            ce.regionId = Long.parseLong(parts[0]);

            String[] aliases = parts[1].split(",");
            ce.name = aliases[0];
            ce.code = aliases[1];
            ce.initials = aliases[2];
            // matchCities indexes initials and this array by name position, so both need at least
            // as many entries as the name has characters.
            ce.pinyinSyllables = aliases[3].split("_");

            cities.add(ce);
        }
    }

    /**
     * Filters origin to the cities that accept one more query character. On a city's first pass
     * (state null) it scans every name position; on later passes it only tries the continuations
     * saved by the previous call. nameTokens and altTokens hold the next name character and
     * initial expected, fragments hold a syllable being spelled with offset pointing at its next
     * letter. For example, a two-character name with initials "bj" and syllables "bei","jing"
     * survives "bj": 'b' matches position 0, saving token j at 1, then 'j' matches that token.
     */
    private List<CityEntry> matchCities(String candidate, boolean isZh, boolean isLast,
                                        List<CityEntry> origin) {
        List<CityEntry> result = new ArrayList<CityEntry>();
        for (CityEntry ce : origin) {
            // A city whose state is null has not been matched yet in this query; search sets all
            // cities back to null before the first character.
            if (ce.nameTokens == null) {
                ce.nameTokens = new ArrayList<PinyinToken>();
                ce.fragments = new ArrayList<PinyinFragment>();
                ce.altTokens = new ArrayList<PinyinToken>();

                boolean ok = false;
                for (int i = 0; i < ce.name.length(); ++i) {
                    // A Chinese candidate may match the name character or the initial at position
                    // i, while a letter is compared only with the initial; initials must be at
                    // least as long as name.
                    if ((isZh && ce.name.substring(i, i + 1).equals(candidate))
                            || ce.initials.substring(i, i + 1).equals(candidate)) {

                        // Matching before the last position offers the following character and
                        // initial as next tokens, and the current syllable at offset 1 so the next
                        // letter can keep spelling it.
                        if (i < ce.name.length() - 1) {
                            ce.nameTokens.add(new PinyinToken(ce.name.substring(i + 1, i + 2), i + 1));
                            ce.altTokens.add(new PinyinToken(ce.initials.substring(i + 1, i + 2), i + 1));
                            ce.fragments.add(new PinyinFragment(ce.pinyinSyllables[i],
                                    i,
                                    1));
                        } else if (i == ce.name.length() - 1) {
                            // At the last position only a syllable longer than one letter leaves
                            // letters to spell, so a one-letter final syllable adds no
                            // continuation but the city still matches.
                            if (ce.pinyinSyllables[i].length() > 1) {
                                ce.fragments.add(new PinyinFragment(ce.pinyinSyllables[i],
                                        i,
                                        1));
                            }
                        }

                        ok = true;
                    }
                }
                if (ok) {
                    result.add(ce);
                }
            } else {
                // The buffers gather this city's new continuations and replace its lists only if
                // something matched, so a failed city keeps its old state but is dropped from the
                // result.
                tokenBuffer.clear();
                altTokenBuffer.clear();
                fragmentBuffer.clear();
                boolean ok = false;

                if (isZh) { // matching in name tokens
                    for (PinyinToken pt : ce.nameTokens) {
                        if (pt.text.equals(candidate)) {
                            if (pt.index < ce.name.length() - 1) {
                                tokenBuffer.add(new PinyinToken(ce.name.substring(pt.index + 1, pt.index + 2),
                                        pt.index + 1));
                                altTokenBuffer.add(new PinyinToken(ce.initials.substring(pt.index + 1, pt.index + 2),
                                        pt.index + 1));
                                fragmentBuffer.add(new PinyinFragment(ce.pinyinSyllables[pt.index],
                                        pt.index,
                                        1));
                            } else if (pt.index == ce.name.length() - 1) {
                                if (ce.pinyinSyllables[pt.index].length() > 1) {
                                    fragmentBuffer.add(new PinyinFragment(ce.pinyinSyllables[pt.index],
                                            pt.index,
                                            1));
                                }
                            }
                            ok = true;
                        }
                    }

                } else { // matching in pinyin tokens and fragments
                    // A letter may match the initial expected next, which moves the search to the
                    // following syllable.
                    for (PinyinToken pt : ce.altTokens) {
                        if (pt.text.equals(candidate)) {
                            if (pt.index < ce.initials.length() - 1) {
                                tokenBuffer.add(new PinyinToken(ce.name.substring(pt.index + 1, pt.index + 2),
                                        pt.index + 1));
                                altTokenBuffer.add(new PinyinToken(ce.initials.substring(pt.index + 1, pt.index + 2),
                                        pt.index + 1));
                                fragmentBuffer.add(new PinyinFragment(ce.pinyinSyllables[pt.index],
                                        pt.index,
                                        1));
                            } else if (pt.index == ce.initials.length() - 1) {
                                if (ce.pinyinSyllables[pt.index].length() > 1) {
                                    fragmentBuffer.add(new PinyinFragment(ce.pinyinSyllables[pt.index],
                                            pt.index,
                                            1));
                                }
                            }
                            ok = true;
                        }
                    }

                    for (PinyinFragment pf : ce.fragments) {
                        // A fragment whose offset has run past its syllable moves in place to the
                        // next syllable at offset 0; for example a one-letter syllable "e" saved
                        // with offset 1 is rolled forward before the letter is compared, and at
                        // the final syllable the fragment is skipped.
                        if (pf.offset >= pf.text.length()) {
                            if (pf.index + 1 >= ce.pinyinSyllables.length) {
                                continue;
                            } else {
                                pf.text = ce.pinyinSyllables[pf.index + 1];
                                pf.index = pf.index + 1;
                                pf.offset = 0;
                            }
                        }

                        if (pf.text.substring(pf.offset, pf.offset + 1).equals(candidate)) {
                            if (pf.offset + 1 < pf.text.length()) {
                                // When letters of the syllable remain, the last query character is
                                // not accepted through this fragment, so a query that stops
                                // mid-syllable (such as "be" against "bei") matches only if
                                // another token or fragment accepts it.
                                if (isLast) {
                                    continue;
                                } else {
                                    // Partly spelled syllables keep the token and initial at the
                                    // fragment's own index, with the offset advanced by one.
                                    tokenBuffer.add(new PinyinToken(ce.name.substring(pf.index, pf.index + 1),
                                            pf.index));
                                    altTokenBuffer.add(new PinyinToken(ce.initials.substring(pf.index, pf.index + 1),
                                            pf.index));
                                    fragmentBuffer.add(new PinyinFragment(pf.text,
                                            pf.index,
                                            pf.offset + 1));
                                }
                            } else {
                                // A letter that completes the syllable offers the next character,
                                // initial and syllable from offset 0; after the final syllable
                                // nothing is saved but the city still counts as matched.
                                if (ce.pinyinSyllables.length > pf.index + 1) {
                                    tokenBuffer.add(new PinyinToken(ce.name.substring(pf.index + 1, pf.index + 2),
                                            pf.index + 1));
                                    altTokenBuffer.add(new PinyinToken(ce.initials.substring(pf.index + 1, pf.index + 2),
                                            pf.index + 1));
                                    fragmentBuffer.add(new PinyinFragment(ce.pinyinSyllables[pf.index + 1],
                                            pf.index + 1,
                                            0));
                                }
                            }

                            ok = true;
                        }
                    }
                }
                // Copies rather than shares the buffers, because the buffers are cleared again for
                // the next city.
                if (ok) {
                    ce.nameTokens.clear();
                    ce.nameTokens.addAll(tokenBuffer);
                    ce.altTokens.clear();
                    ce.altTokens.addAll(altTokenBuffer);
                    ce.fragments.clear();
                    ce.fragments.addAll(fragmentBuffer);
                    result.add(ce);
                }
            }
        }
        return result;
    }

    public List<CityEntry> getCities() {
        return new ArrayList<CityEntry>(cities);
    }

    public HashMap<String, List<Region>> getCache() {
        return resultCache;
    }

    /**
     * Returns regions whose city names match every character of the query in sequence, or an empty
     * list for an empty query; a cache hit returns a copy of the stored list.
     */
    public List<Region> search(String candidates) {
        List<Region> result = new ArrayList<Region>();
        if (StringUtil.isEmpty(candidates)) {
            return result;
        }
        // Lowercasing makes letters match the table case-insensitively and makes "BJ" and "bj"
        // share a cache entry.
        candidates = candidates.toLowerCase();
        synchronized (resultCache) {
            // Checked under the lock, so only one thread builds the result for a key.
            if (resultCache.containsKey(candidates)) {
                return new ArrayList<Region>(resultCache.get(candidates));
            }
            List<CityEntry> matched = new ArrayList<RegionSearcher.CityEntry>();
            // Clearing every city's state sends the first character down matchCities' full-scan
            // path and discards progress left by an earlier query.
            for (CityEntry ce : cities) {
                ce.nameTokens = null;
                ce.altTokens = null;
                ce.fragments = null;
            }
            for (int i = 0; i < candidates.length(); ++i) {
                String cand = candidates.substring(i, i + 1);
                // Each character is classified separately, so one query may mix Chinese characters
                // and letters.
                boolean isZh = StringUtil.isChinese(cand);
                boolean isLast = (i == candidates.length() - 1);
                // The first character tests every city; later characters only test survivors of
                // the previous step, and an empty survivor list stays empty.
                List<CityEntry> origin = (i == 0) ? this.cities : matched;
                matched = this.matchCities(cand, isZh, isLast, origin);
            }

            if (matched.size() > 1) {
                Collections.sort(matched, new Comparator<CityEntry>() {
                    @Override
                    public int compare(CityEntry lhs, CityEntry rhs) {
                        // Orders by Chinese collation of the names rather than by code point or
                        // table order.
                        return Collator.getInstance(Locale.CHINESE).compare(lhs.name, rhs.name);
                    }
                });
            }

            for (CityEntry ce : matched) {
                // Cities whose id RegionManager does not resolve are left out of the result.
                Region r = RegionManager.getRegion(ce.regionId);
                if (r != null) {
                    result.add(r);
                }
            }

            // The stored list is the one built here, and callers always receive copies of it, so
            // changes they make do not reach the cache.
            resultCache.put(candidates, result);
        }
        return new ArrayList<Region>(result);
    }

    /**
     * One parsed table entry; regionId links it to RegionManager, and the three lists are the
     * per-query matching state that search resets.
     */
    public static class CityEntry {
        public long regionId;

        public String name;
        public String code;
        public String initials;

        public String[] pinyinSyllables;

        public ArrayList<PinyinToken> nameTokens = null;
        public ArrayList<PinyinToken> altTokens = null;
        public ArrayList<PinyinFragment> fragments = null;
    }

    /**
     * A character expected next, with index giving its position in the city name.
     */
    public static class PinyinToken {
        public String text;
        public int index;

        public PinyinToken(String text, int index) {
            this.text = text;
            this.index = index;
        }
    }

    /**
     * offset is the position in text of the next letter to compare; it may equal text's length,
     * which makes matchCities roll on to the next syllable.
     */
    public static class PinyinFragment extends PinyinToken {
        public int offset;

        public PinyinFragment(String text, int index, int offset) {
            super(text, index);
            this.offset = offset;
        }
    }
}
