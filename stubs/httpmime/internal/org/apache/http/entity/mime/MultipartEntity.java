/*
 * Stand-in for the repackaged httpmime (internal.org.apache.http.entity.mime.MultipartEntity): not
 * the vendor's code; written from this app's calls (UtilUploadFile, UserInfoFragmentNew). A thin
 * subclass of httpmime 4.5's MultipartEntity, which builds the multipart/form-data body.
 */
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }
}
