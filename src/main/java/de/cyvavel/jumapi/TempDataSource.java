/*
 * Backs a javax.activation DataSource with a temporary file, so content written through
 * getOutputStream can later be read through getInputStream. Each call opens a new stream on the
 * same file, so a writer must close its stream, which flushes the buffer, before readers see all
 * the bytes. The file is deleted when the object is finalized, or otherwise at JVM exit.
 */
package de.cyvavel.jumapi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

class TempDataSource implements DataSource {
    File file;
    String contentType;

    TempDataSource(String contentType) throws IOException {
        this.contentType = contentType;
        // createTempFile creates a uniquely named empty file in the default temporary directory,
        // using the TDS prefix and the .tmp suffix.
        file = File.createTempFile("TDS", ".tmp");
        file.deleteOnExit();
    }

    TempDataSource() throws IOException {
        // The no-argument form uses application/temporary as the content type.
        this("application/temporary");
    }

    /**
     * The file is deleted before super.finalize runs, and the finally block makes sure the
     * superclass call still happens even if delete throws.
     */
    protected void finalize() throws Throwable {
        try {
            if (file != null)
                file.delete();
        } finally {
            super.finalize();
        }
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public String getName() {
        return file.getName();
    }

    public OutputStream getOutputStream() throws IOException {
        // Each new FileOutputStream truncates the file, so a second writer discards any earlier
        // content.
        return new BufferedOutputStream(new FileOutputStream(file));
    }
}
