/*
 * Wraps an HTTP entity so that writing its body reports progress. writeTo sends output through an
 * inner stream that counts each byte and passes the running count and the wrapped entity's content
 * length to the ProgressCallback.
 */
package app.download4;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class ProgressHttpEntity extends HttpEntityWrapper {

    private ProgressCallback listener;

    ProgressHttpEntity(HttpEntity wrapped, ProgressCallback listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A stream that is already a ProgressOutputStream is used directly, so it is not wrapped
        // twice and bytes are not counted twice.
        super.writeTo(outstream instanceof ProgressOutputStream ? outstream : new ProgressOutputStream(outstream));
    }

    private class ProgressOutputStream extends FilterOutputStream {

        private long written;    //已写入字节数

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Bulk writes are split into single bytes so that every byte goes through write(int)
            // and is counted.
            for (int i = 0; i < len; i++) {
                write(b[off + i]);
            }
        }

        private ProgressOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            if (listener != null) {
                // written starts at zero for each stream. The total is the content length, which
                // an HttpEntity reports as -1 when it is unknown.
                listener.onProgress(++written, wrappedEntity.getContentLength());
            }
        }
    }
}
