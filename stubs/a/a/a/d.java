/*
 * Stand-in for the rate-the-app dialog library (not served here): a small real dialog that shows
 * its title and message, takes a star rating and hands it to the high or low listener.
 */
package a.a.a;

/** Told of a rating at or below the threshold. */
public interface d {
    void a(int rating);
}
