package gallarylib;

/**
 * One image row of the media store, with whether it is selected.
 */
public class Image {
    public long id;
    public String name;
    public String path;
    public boolean selected;

    public Image(long id, String name, String path, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }
}
