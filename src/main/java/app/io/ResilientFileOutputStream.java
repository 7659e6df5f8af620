/*
 * Writes to a file through a buffered stream and can reopen it. The constructor uses the caller's
 * append flag and buffer size; openNewOutputStream always reopens in append mode, keeping earlier
 * bytes, and replaces fos.
 */
package app.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered {@link FileOutputStream} that reopens its file in append mode
 * when a new output stream is requested.
 */
public class ResilientFileOutputStream extends RecoveryOutputStream {

    private File file;
    private FileOutputStream fos;


    public ResilientFileOutputStream(File file, boolean append, long bufferSize) throws FileNotFoundException {
        this.file = file;
        this.fos = new FileOutputStream(file, append);
        // bufferSize is narrowed to int for BufferedOutputStream.
        this.os = new BufferedOutputStream(fos, (int) bufferSize);
        this.streamOpen = true;
    }

    @Override
    String getDescription() {
        return "file [" + file + "]";
    }

    @Override
    OutputStream openNewOutputStream() throws IOException {
        fos = new FileOutputStream(file, true);
        // Uses BufferedOutputStream's default buffer size, not the constructor's bufferSize.
        return new BufferedOutputStream(fos);
    }
    
    @Override
    public String toString() {
        return "c.q.l.c.recovery.ResilientFileOutputStream@" + System.identityHashCode(this);
    }
}
