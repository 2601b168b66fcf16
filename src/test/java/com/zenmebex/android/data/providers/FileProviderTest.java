/*
 * Tests FileProvider's photo helpers against the app's external pictures directory. A new image
 * URI must resolve to an empty file there, named by a fixed pattern and ending in .jpg. A moved
 * file must keep its bytes and extension while its source disappears. A missing source and a
 * deleted target must each raise FileNotFoundException.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Test
    public void makesMovesAndResolvesPhotoFiles() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // A content URI under the file provider's authority, not a file URI.
        Uri made = FileProvider.getUriForImageFile(context);
        assertEquals("content", made.getScheme());
        assertEquals("edu.stanford.gd.events.fileprovider", made.getAuthority());
        File madeFile = FileProvider.getImageFileForUri(context, made);
        assertEquals(pictures, madeFile.getParentFile());
        // The pattern wants GD_, eight digits, an underscore, six digits, an underscore, any text
        // and .jpg; the name is passed as the message so a failure shows it.
        assertTrue(madeFile.getName(), madeFile.getName().matches("GD_\\d{8}_\\d{6}_.*\\.jpg"));
        // Length 0: nothing has been written to the new file yet.
        assertEquals(0, madeFile.length());

        File source = new File(context.getCacheDir(), "photo.png");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        Uri moved = FileProvider.moveFileToPictures(context, Uri.fromFile(source));
        File movedFile = FileProvider.getImageFileForUri(context, moved);
        assertEquals(pictures, movedFile.getParentFile());
        assertTrue(movedFile.getName().endsWith(".png"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(movedFile.toPath()));
        // A move, not a copy: the cache file must be gone.
        assertFalse(source.exists());

        // Moving the same source again fails because it no longer exists.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(source)));
        assertTrue(movedFile.delete());
        // Resolving a URI whose file was deleted throws instead of returning a path.
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(context, moved));
    }
}
