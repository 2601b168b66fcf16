package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses the androidx FileProvider. The authority used in getUriForFile must match the
 * provider's manifest declaration.
 */
public class FileProvider extends androidx.core.content.FileProvider {
    /**
     * Get a {@link Uri} that can be used to generate photo files to be managed
     * by the provider.
     */
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    /**
     * Move a file into the provider's Pictures directory.
     *
     * @param context the {@link Context}
     * @param sourceUri the source {@link Uri}
     * @return the {@link Uri} of the resulting file
     * @throws IOException propagates read/write errors
     */
    public static Uri moveFileToPictures(Context context, Uri sourceUri) throws IOException {
        String path = sourceUri.getPath();
        File file = new File(path);

        if (file.exists()) {
            // The source path must contain a dot. For "/a/photo.png" the new file keeps the
            // extension ".png".
            File destination = createPicturesTempFile(context, path.substring(path.lastIndexOf('.')));
            Uri destinationUri = getUriForFile(context, destination);

            // renameTo moves the file rather than copying it, so on success the source path no
            // longer exists.
            if (file.renameTo(destination))
                return destinationUri;
            else
                throw new IOException("Could not move file into provider: "+path);
        } else
            throw new FileNotFoundException(path);
    }

    /**
     * Get an un-initiated temporary {@link File} to be managed by the
     * provider.
     */
    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, "edu.stanford.gd.events.fileprovider", file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the URI's last path segment is used, resolved against the app's external Pictures
        // directory.
        File file = new File(picturesDirectory, uri.getLastPathSegment());

        if (!file.exists())
            throw new FileNotFoundException(file.getAbsolutePath());

        return file;
    }

    private static File createPicturesTempFile(Context context, String ext) throws IOException {
        // The prefix has the form "GD_yyyyMMdd_HHmmss_" in the default locale. createTempFile adds
        // random characters, so two files made in the same second still get distinct names.
        String prefix = "GD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        return createPicturesTempFile(context, prefix, ext);
    }

    private static File createPicturesTempFile(Context context, String prefix, String ext) throws IOException {
        // createTempFile creates an empty file. If getExternalFilesDir returns null, Java falls
        // back to the system temp directory.
        return File.createTempFile(prefix, ext, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }
}
