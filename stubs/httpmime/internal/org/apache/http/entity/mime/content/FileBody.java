/*
 * Stand-in for the repackaged httpmime (internal.org.apache.http.entity.mime.content.FileBody):
 * not the vendor's code; written from this app's calls, FileBody(File) and FileBody(File, String
 * mimeType). A thin subclass of httpmime 4.5's FileBody.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody {

    public FileBody(File file) {
        super(file);
    }

    public FileBody(File file, String mimeType) {
        super(file, mimeType);
    }
}
