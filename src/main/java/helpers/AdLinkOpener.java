package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A house ad from the app's ad API, and the opening of its link. */
public class AdLinkOpener {

    private String type, link, image, id;

    public void setType(String type) { this.type = type; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public void setId(String id) { this.id = id; }

    /** Opens the link in the browser. */
    public void openLink(String link, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
