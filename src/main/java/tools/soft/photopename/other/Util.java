package tools.soft.photopename.other;

import tools.soft.photopename.aaaaaaa.global.Globals;

/**
 * ALBUM follows Globals.APP_NAME, so changing that name moves the album folder.
 */
public class Util {
    /**
     * The album folder under Pictures on external storage where the app's images are saved.
     */
    public static final String ALBUM = Globals.APP_NAME;
}
