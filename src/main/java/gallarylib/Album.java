package gallarylib;

/**
 * One media store bucket: its name, the path of its cover image and its image count as text.
 */
public class Album {
    private final String name;
    private final String coverPath;
    private final String count;

    public Album(String name, String coverPath, String count) {
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCount() {
        return count;
    }
}
