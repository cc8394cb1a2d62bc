package filterhelplib;

/**
 * One entry of the filter list: the name shown for it.
 */
public class FilterItem {
    public final String name;

    public FilterItem(String name) {
        this.name = name;
    }
}
