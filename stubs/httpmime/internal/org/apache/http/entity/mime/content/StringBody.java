/*
 * Stand-in for the repackaged httpmime (internal.org.apache.http.entity.mime.content.StringBody):
 * not the vendor's code; written from this app's calls, StringBody(String). A thin subclass of
 * httpmime 4.5's StringBody.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody {

    public StringBody(String text) throws UnsupportedEncodingException {
        super(text);
    }
}
