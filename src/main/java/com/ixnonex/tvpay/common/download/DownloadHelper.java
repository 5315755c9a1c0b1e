/*
 * Wraps Android's DownloadManager system service, both to start downloads and to read back their
 * rows. The two enqueue methods build a DownloadManager.Request, then configureRequest sets
 * network, roaming, MIME type and visibility, and configureDestination places the file under a
 * public external directory. The manager then returns the new download id. The query methods run a
 * DownloadManager.Query, walk the returned Cursor, and turn rows into DownloadInfo through
 * readInfo. readInfo maps the status column through DownloadStatus and, for failed or paused rows
 * only, the reason column through toReason. The class holds no fields; each call fetches the
 * manager from the Context it is given, and each query closes its cursor in a finally block.
 */
package com.ixnonex.tvpay.common.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {


    /**
     * Runs an unfiltered query, so every download row is scanned and its COLUMN_URI compared to
     * url. Returns null when there are no downloads at all or no row matches; otherwise it returns
     * the DownloadInfo read from a matching row.
     */
    static DownloadInfo findByUrl(Context context, final String url) {
        DownloadManager manager = getManager(context);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = manager.query(query);
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            UrlMatcher matcher = null;
            if (matcher == null) {
                // The matcher compares exact strings and rejects null on either side, so URLs that
                // differ only in case or trailing slash do not match.
                matcher = new SameUrlMatcher();
            }
            DownloadInfo info = null;
            // The column index is the same for every row, so it is looked up once before the loop
            // instead of per row.
            int columnIndexOrThrow_url = cursor.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_URI);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                String urlString = cursor.getString(columnIndexOrThrow_url);
                if (matcher.matches(urlString, url)) {
                    if (info != null) {
                        Log.e("getDownloadInfo", "getDownloadInfo, Dublicate entry for the same url:" + url);
                    }
                    // A later match overwrites info, so with duplicate rows the last matching row
                    // in cursor order is returned after the error above is logged.
                    info = readInfo(cursor);
                }
                cursor.moveToNext();
            }
            return info;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the file as DownloadConstants.baseDirectory/fileName using the request's url, title
     * and description. Returns the id that DownloadManager assigns, which queryById and
     * queryStatus take as input.
     */
    static long enqueue(Context context, DownloadRequest request) {
        DownloadManager manager = getManager(context);
        Uri uri = Uri.parse(request.getUrl());
        DownloadManager.Request requestManager = new DownloadManager.Request(uri);
        configureRequest(request.getUrl(), requestManager);
        configureDestination(DownloadConstants.baseDirectory, request.getFileName(), request.getTitle(), request.getDescription(),requestManager);
        return manager.enqueue(requestManager);
    }


    /**
     * Same steps as enqueue, but the caller chooses the public directory type and the sub-path
     * instead of using DownloadConstants.baseDirectory.
     */
    static long enqueueUrl(Context context, String url, String directoryType, String subPath, String title, String description) {
        DownloadManager manager = getManager(context);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        configureRequest(url, request);
        configureDestination(directoryType, subPath, title, description,request);
        return manager.enqueue(request);
    }

    /**
     * Allows Wi-Fi and mobile data but not roaming. The MIME type comes from the URL's extension:
     * a URL ending in /app.apk gives extension apk, which is then looked up in MimeTypeMap, and an
     * unknown extension leaves the MIME type null. Hidden notification visibility is only accepted
     * by the platform when the app holds the DOWNLOAD_WITHOUT_NOTIFICATION permission.
     */
    static void configureRequest(String url, DownloadManager.Request requestManager) {
        requestManager.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        requestManager.setAllowedOverRoaming(false);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        requestManager.setMimeType(mimeType);
        requestManager.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        requestManager.setVisibleInDownloadsUi(false);
    }

    private static void configureDestination(String dirType, String fileName, String title, String description,DownloadManager.Request requestManager) {
        // fileName is taken as a path relative to the public directory named by dirType, so it may
        // include subfolders.
        requestManager.setDestinationInExternalPublicDir(dirType, fileName);
        requestManager.setTitle(title);
        requestManager.setDescription(description);
    }

    private static DownloadManager getManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns every download row as DownloadInfo. A row that readInfo cannot read is skipped,
     * either because it returns null or because the per-row catch logs the error, and the walk
     * then continues with the next row. Returns null, not an empty list, when the cursor is null
     * or has no rows.
     */
    static List queryAll(Context context) {
        DownloadManager manager = getManager(context);
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = manager.query(query);
        try {
            if (cursor == null || cursor.getCount() == 0)
                return null;
            List<DownloadInfo> entries = new ArrayList<DownloadInfo>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    DownloadInfo info = readInfo(cursor);
                    if (info != null) {
                        entries.add(info);
                    }
                } catch (Exception e) {
                    Log.e("DownloadOutputItem", "DownloadOutputItem error", e);
                }
                cursor.moveToNext();
            }
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after the outer catch has swallowed an exception, so callers see null in
        // that case as well.
        return null;
    }

    static DownloadInfo queryById(Context context, long id) {
        DownloadManager manager = getManager(context);
        // Filtering by id limits the cursor to at most one row.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = manager.query(query);
        try {
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            // May still return null when readInfo fails on that row, so a null result does not
            // prove the id is unknown.
            return readInfo(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the row the cursor currently points at and never moves the cursor, so the caller must
     * position it first. Any exception while reading, such as a column missing from
     * getColumnIndexOrThrow, is caught and turned into a null result. The description column is
     * stored as the entry's serialized info.
     */
    static DownloadInfo readInfo(Cursor cursor) {
        DownloadInfo entry = null;
        try {
            int columnIndexOrThrow_url = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
            int columnIndexOrThrow_localUrl = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
            int columnIndexOrThrow_id = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
            int columnIndexOrThrow_title = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE);
            int columnIndexOrThrow_description = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION);
            int columnIndexOrThrow_status = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
            int columnIndexOrThrow_reason = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);
            int columnIndexOrThrow_totalSize = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int columnIndexOrThrow_bytesSoFar = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int columnIndexOrThrow_mediaType = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE);
            int columnIndexOrThrow_lastModified = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
            String url = cursor.getString(columnIndexOrThrow_url);
            String localUrl = cursor.getString(columnIndexOrThrow_localUrl);
            long id = cursor.getLong(columnIndexOrThrow_id);
            String title = cursor.getString(columnIndexOrThrow_title);
            String description = cursor.getString(columnIndexOrThrow_description);
            long totalSize = cursor.getLong(columnIndexOrThrow_totalSize);
            long bytesSoFar = cursor.getLong(columnIndexOrThrow_bytesSoFar);
            int statusCode = cursor.getInt(columnIndexOrThrow_status);
            String mediaType = cursor.getString(columnIndexOrThrow_mediaType);
            int reasonCode = cursor.getInt(columnIndexOrThrow_reason);
            long lastModified = cursor.getLong(columnIndexOrThrow_lastModified);
            {
                entry = new DownloadInfo();
                entry.setUrl(url);
                // A null local URI stays null; otherwise it goes through Uri.parse and back to a
                // string.
                entry.setLocalUri(localUrl == null ? null : Uri.parse(localUrl).toString());
                entry.setId(id);
                entry.setTitle(title);
                entry.setSerializedInfo(description);
                entry.setMimeType(mediaType);
                entry.setTotalBytes(totalSize);
                entry.setBytesDownloaded(bytesSoFar);

                DownloadStatus status = toStatus(statusCode);
                entry.setStatus(status);
                // only fill reason when it's really needed
                if (statusCode == DownloadStatus.STATUS_FAILED.getStatusCode() ||
                        statusCode == DownloadStatus.STATUS_PAUSED.getStatusCode()) {
                    entry.setReason(toReason(status, reasonCode));
                }
                entry.setDate(lastModified);

            }
        } catch (Exception e) {
            entry = null;
        }
        return entry;
    }

    /**
     * Returns the raw COLUMN_STATUS integer of DownloadManager, such as STATUS_RUNNING, rather
     * than a DownloadStatus. Returns null when no row has that id.
     */
    static Integer queryStatus(Context context, long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        DownloadManager manager = getManager(context);
        Cursor cursor = manager.query(query);
        Integer i = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                i = cursor.getInt(columnIndex);
            }
        } finally {
            cursor.close();
        }
        return i;
    }

    private static DownloadStatus toStatus(int statusCode) {
        return DownloadStatus.fromCode(statusCode);
    }

    /**
     * Reason is only mapped for failed and paused statuses; for any other status the method
     * returns null. For paused rows the code goes straight to DownloadReason.fromCode.
     */
    private static DownloadReason toReason(DownloadStatus status, int reasonCode) {
        DownloadReason downloadReason = null;
        if (status == DownloadStatus.STATUS_FAILED) {
            // for failed downloads the reason column carries the HTTP status code
            final int statusCode = reasonCode;
            // HTTP codes are checked before the switch. For example, 404 or 503 becomes
            // ERROR_HTTP_UNKNOWN, while 499 falls outside both ranges, matches no case below, and
            // ends as ERROR_UNKNOWN. The DownloadManager ERROR_* constants are all above 999, so
            // they always reach the switch.
            if ((400 <= statusCode && statusCode < 488) ||
                    (500 <= statusCode && statusCode < 600)) {
                downloadReason = DownloadReason.ERROR_HTTP_UNKNOWN;
            } else {
                switch (reasonCode) {
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        downloadReason = DownloadReason.ERROR_HTTP_ERROR;
                        break;
                    // The default label sits in the middle of the switch, but Java tries every
                    // case label before default, so the later cases are still reached.
                    default:
                        downloadReason = DownloadReason.ERROR_UNKNOWN;
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        downloadReason = DownloadReason.ERROR_FILE_ALREADY_EXISTS;
                        break;
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        downloadReason = DownloadReason.ERROR_HTTP_CANNOT_RUSUME;
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        downloadReason = DownloadReason.ERROR_DEVICE_NOT_FOUND;
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        downloadReason = DownloadReason.ERROR_FILE_ERROR;
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        downloadReason = DownloadReason.ERROR_INSUFFICIENT_SPACE;
                        break;
                }
            }
        } else if (status == DownloadStatus.STATUS_PAUSED) {
            downloadReason = DownloadReason.fromCode(reasonCode);
        }
        return downloadReason;
    }

}
