/*
 * Holds a value and text pair with an optional image string and an int image resource id. It is
 * built through constructors or setters. The fields carry no Gson annotations, and the class has
 * no equals override.
 */
package app.model;

public class ImageTextItem {

    private String image;

    private String value;

    private String text;

    /**
     * Stays 0 unless it is set through the three-argument constructor or the setter.
     */
    private int imageResourceId;

    /**
     * Leaves every string null and the resource id at 0; Gson can use it to create instances
     * before filling the fields.
     */
    public ImageTextItem() {

    }

    public String getImage() {
        return image;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Leaves image null and imageResourceId at 0.
     */
    public ImageTextItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public ImageTextItem(String value, String text, int imageResourceId) {
        this.value = value;
        this.text = text;
        this.imageResourceId = imageResourceId;
    }

}
