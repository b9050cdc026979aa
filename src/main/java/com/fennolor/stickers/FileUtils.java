package com.fennolor.stickers;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

    /** Closes the stream, if any, ignoring a failure. */
    public static void close(Closeable closeable) {
        // Null is allowed so that a stream that never opened can be passed from a finally block.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
