/*
 * Immutable media content description built from primary items, link lists and secondary and
 * tertiary item lists. The constructor collects the distinct URIs of all of them in first-seen
 * order and keeps read-only views of the lists. copy(matches) keeps only the items selected by
 * StreamKeys: group 0 for primary items, 1 for secondary and 2 for tertiary, with the key's stream
 * index as the position. It also drops the leading and trailing links. EMPTY is the instance with
 * every list empty and no trigger format.
 */
package com.elralor.sdk;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ShareContent extends ShareBase {
    public final Format trigger;
    public final List extras;
    public final List uris;

    public final List primaryItems;
    public final List secondaryItems;
    public final List tertiaryItems;
    public final Map parameters;
    public final List tags;
    public static final ShareContent EMPTY = new ShareContent("", Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null, Collections.emptyList(), false, Collections.emptyMap(), Collections.emptyList());

    public ShareContent(String name, List items, List primaryList, List leadingLinks, List secondaryList, List tertiaryList, List trailingLinks, Format trigger, List extrasList, boolean flag, Map parameterMap, List tagList) {
        super(name, items, flag);
        ArrayList uriList = new ArrayList();
        // URIs are deduplicated in first-seen order across all five lists: primary URIs [a, b]
        // followed by leading links [b, c] give [a, b, c].
        for (int i = 0; i < primaryList.size(); i++) {
            Uri uri = ((PrimaryItem) primaryList.get(i)).uri;
            if (!uriList.contains(uri)) {
                uriList.add(uri);
            }
        }
        addUniqueUris(leadingLinks, uriList);
        addUniqueUris(secondaryList, uriList);
        addUniqueUris(tertiaryList, uriList);
        addUniqueUris(trailingLinks, uriList);
        this.uris = Collections.unmodifiableList(uriList);
        this.primaryItems = Collections.unmodifiableList(primaryList);
        Collections.unmodifiableList(leadingLinks);
        this.secondaryItems = Collections.unmodifiableList(secondaryList);
        this.tertiaryItems = Collections.unmodifiableList(tertiaryList);
        Collections.unmodifiableList(trailingLinks);
        this.trigger = trigger;
        // extras alone may be null and stays null; the other lists and the map must be non-null,
        // because Collections.unmodifiable* throws NullPointerException on null.
        this.extras = extrasList != null ? Collections.unmodifiableList(extrasList) : null;
        this.parameters = Collections.unmodifiableMap(parameterMap);
        this.tags = Collections.unmodifiableList(tagList);
    }

    public static void addUniqueUris(List links, ArrayList uriList) {
        for (int i = 0; i < links.size(); i++) {
            Uri uri = ((LinkItem) links.get(i)).uri;
            if (!uriList.contains(uri)) {
                uriList.add(uri);
            }
        }
    }

    /**
     * Keeps source order and adds each item at most once, even when several keys match it. For
     * example, source [x, y, z] with type 1 and keys (1,2), (0,0), (1,0) gives [x, z].
     */
    public static ArrayList filterByMatch(List source, int type, List matches) {
        ArrayList result = new ArrayList(matches.size());
        for (int i = 0; i < source.size(); i++) {
            Object item = source.get(i);
            for (int j = 0; j < matches.size(); j++) {
                StreamKey match = (StreamKey) matches.get(j);
                if (match.groupIndex == type && match.streamIndex == i) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final Object copy(List matches) {
        return new ShareContent(name, items, filterByMatch(primaryItems, 0, matches), Collections.emptyList(), filterByMatch(secondaryItems, 1, matches), filterByMatch(tertiaryItems, 2, matches), Collections.emptyList(), trigger, extras, flag, parameters, tags);
    }
}
