package tools.soft.photopename.aaaaaaa.modal;

/**
 * One app of the app service's lists: its name, the address of its image and its store link.
 */
public class AppList {
    private String appName;
    private String appImage;
    private String appUrl;

    /**
     * No checks on the values. The parser passes the image as a full address, strBanner plus the
     * file name.
     */
    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
