/*
 * Read-only holder that pairs an in-memory Bitmap with a name, a description and a link.
 */
package app.model;

import android.graphics.Bitmap;

public class NamedImage {
    private String name;
    private String description;
    private Bitmap image;
    private String link;

    /**
     * Arguments come in the order name, description, link, image, so the Bitmap is passed last.
     */
    public NamedImage (String name, String description, String link, Bitmap image) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }


}
