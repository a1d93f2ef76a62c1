/*
 * Callbacks for a changed sink, source, tags or list, and for arriving metadata.
 */
package media;

import java.util.List;

import tags.Tags;

public interface Listener {
    void onSinkChanged(Sink sink);

    void onSourceChanged(Source source);

    void onTagsChanged(Tags tags);

    void onMetadata(Metadata metadata);

    void onListChanged(List list);
}
