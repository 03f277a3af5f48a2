package util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Has the media scanner scan one saved file once connected, and disconnects when the scan completes. */
public class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    private final String path;
    private MediaScannerConnection connection;

    public ScanClient(String path) {
        this.path = path;
    }

    /**
     * Must be set before the connection connects, since both callbacks use it.
     */
    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Each client scans a single file, so the connection closes after that one scan.
        connection.disconnect();
    }
}
