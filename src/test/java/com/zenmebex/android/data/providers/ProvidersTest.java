/*
 * Exercises the providers through the application's ContentResolver, all within gathering 7. It
 * covers round trips on table and item URIs, the extra notifications sent by link providers, the
 * join of event videos to videos, the replacing of likes with dirty-row protection, and bulk
 * insert with a liked column on social objects. Two helpers turn query results into strings and
 * build ContentValues from key and value pairs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** Each provider as the app calls it, through a ContentResolver and the manifest's registration. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private static final long GATHERING = 7;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void rowsRoundTripThroughTheTableAndItemUris() {
        Uri tracks = TrackProvider.getContentUri(GATHERING);
        Uri keynotes = resolver.insert(tracks, values("name", "Keynotes", "position", 1));
        // The first row of an empty table gets row id 1, so the returned URI is the table URI plus
        // /1.
        assertEquals(ContentUris.withAppendedId(tracks, 1), keynotes);
        resolver.insert(tracks, values("name", "Workshops", "position", 2));

        String[] projection = {TrackProvider.Columns._ID, TrackProvider.Columns.NAME};
        assertEquals(List.of("1 Keynotes"), rows(keynotes, projection));
        // The item URI adds _id = 1 to the selection; row 1 has position 1, so "position = 2"
        // matches nothing.
        assertEquals(0, resolver.update(keynotes, values("name", "Talks"), "position = ?", new String[]{"2"}));
        assertEquals(1, resolver.update(keynotes, values("name", "Talks"), "position = ?", new String[]{"1"}));
        assertEquals(List.of("1 Talks", "2 Workshops"), rows(tracks, projection));
        // Deleting through the item URI removes row 1 alone.
        assertEquals(1, resolver.delete(keynotes, null, null));
        assertEquals(List.of("2 Workshops"), rows(tracks, projection));

        Uri unmatched = ContentUris.withAppendedId(EventTrackProvider.getContentUri(GATHERING), 1);
        // Query and delete on an EventTrackProvider item URI are expected to throw
        // IllegalArgumentException, the error match raises for an unknown code.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unmatched, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unmatched, null, null));
    }

    @Test
    public void linkProvidersAlsoNotifyWhatTheyLink() {
        Uri events = EventProvider.getContentUri(GATHERING);
        Uri eventSurveys = EventSurveyProvider.getContentUri(GATHERING);
        Uri eventTracks = EventTrackProvider.getContentUri(GATHERING);
        Uri videoTerms = VideoTermProvider.getContentUri(GATHERING);
        Uri meetingSurveys = MeetingSurveyProvider.getContentUri(GATHERING);

        // Each list holds the URIs one insert notified, in order: the link table first, then the
        // table it links to.
        assertEquals(List.of(eventSurveys, events), notifiedByInsert(eventSurveys));
        assertEquals(List.of(eventTracks, events), notifiedByInsert(eventTracks));
        assertEquals(List.of(videoTerms, VideoProvider.getContentUri(GATHERING)), notifiedByInsert(videoTerms));
        // Meeting surveys are expected to notify only their own table.
        assertEquals(List.of(meetingSurveys), notifiedByInsert(meetingSurveys));
    }

    @Test
    public void eventVideosJoinTheirVideos() {
        resolver.insert(VideoProvider.getContentUri(GATHERING), values("_id", 5));
        Uri eventVideos = EventVideoProvider.getContentUri(GATHERING);
        resolver.insert(eventVideos, values("event_id", 1, "video_id", 5));
        resolver.insert(eventVideos, values("event_id", 1, "video_id", 6));

        // Only video 5 exists in videos, so the inner join drops the link to video 6; the column
        // is qualified because both tables have _id.
        assertEquals(List.of("5"), rows(eventVideos, new String[]{"videos._id"}));
    }

    @Test
    public void likesAreReplacedAndDirtyOnesSurviveDeletes() {
        Uri likes = LikeProvider.getContentUri(GATHERING);
        resolver.insert(likes, values("_id", 1, "entity_id", 10, "kind", "event"));
        resolver.insert(likes, values("_id", 1, "entity_id", 11, "kind", "event"));
        String[] projection = {"_id", "entity_id"};
        // The second insert with _id 1 replaced the first rather than failing, so entity 11
        // remains.
        assertEquals(List.of("1 11"), rows(likes, projection));
        // An item URI cannot take inserts, since insertGatheringId accepts only code 1.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(GATHERING, 1), values("entity_id", 12)));

        resolver.insert(likes, values("_id", 2, "entity_id", 12, "kind", "event", "dirty_at", 100));
        // Row 2 has dirty_at set, so the dirty_at IS NULL condition keeps it out of the delete and
        // the count is 0.
        assertEquals(0, resolver.delete(likes, "entity_id = ?", new String[]{"12"}));
        // With no selection, only the clean row 1 is deleted.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of("2 12"), rows(likes, projection));
    }

    @Test
    public void socialObjectsBulkInsertAndShowWhetherTheyAreLiked() {
        Uri objects = SocialObjectProvider.getContentUri(GATHERING);
        assertEquals(3, resolver.bulkInsert(objects, new ContentValues[]{
            values("_id", 1, "kind", "event"), values("_id", 2, "kind", "event"), values("_id", 3, "kind", "event")}));
        Uri likes = LikeProvider.getContentUri(GATHERING);
        resolver.insert(likes, values("entity_id", 1, "kind", "event"));
        resolver.insert(likes, values("entity_id", 2, "kind", "event", "removed_at", 100));
        resolver.insert(likes, values("entity_id", 3, "kind", "video"));

        // LIKED is expected to be 1 only where a like of the same kind exists and has not been
        // removed: object 2's like has removed_at set, and object 3's like is of another kind.
        assertEquals(List.of("1 1", "2 null", "3 null"),
                rows(objects, new String[]{SocialObjectProvider.Columns._ID, SocialObjectProvider.Columns.LIKED}));
    }

    private List<Uri> notifiedByInsert(Uri uri) {
        ShadowContentResolver shadow = shadowOf(resolver);
        // The count is taken before the insert, so only the notifications this insert causes are
        // returned.
        int before = shadow.getNotifiedUris().size();
        resolver.insert(uri, values("_id", 1));
        return shadow.getNotifiedUris().subList(before, shadow.getNotifiedUris().size()).stream()
                .map(notified -> notified.uri).collect(Collectors.toList());
    }

    /** Each row's columns joined by spaces, in _id order. */
    private List<String> rows(Uri uri, String[] projection) {
        List<String> rows = new ArrayList<>();
        // The first projected column doubles as the sort order.
        try (Cursor cursor = resolver.query(uri, projection, null, null, projection[0])) {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < projection.length; i++)
                    row.add(cursor.getString(i));
                rows.add(String.join(" ", row));
            }
        }
        return rows;
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            values.putObject((String) pairs[i], pairs[i + 1]);
        return values;
    }
}
