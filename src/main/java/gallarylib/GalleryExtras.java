package gallarylib;

/**
 * Intent extra keys of the image picker.
 */
public class GalleryExtras {
    /** How many images may be picked, as a numeric string. */
    public static final String MAX_IMAGES = "max_images";
    /** The path of the picked image. */
    public static final String IMAGE_PATH = "image_path";
}
