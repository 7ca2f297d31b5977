/*
 * Keeps values that screens share in one instance created when the class loads: a flag marking
 * trade detail as finished, two ad link strings and the avatar file name. The strings start empty
 * rather than null, so readers can use them before anything sets them.
 */
package vpbs.derivative.utils;

/**
 * State shared by the screens of one run.
 */
public class Common {
    private static final Common INSTANCE = new Common();

    private boolean finishTradeDetail;
    private String link_ads = "";
    private String left_ads_link = "";
    private String imgAvatar = "";

    public static Common getInstance() {
        return INSTANCE;
    }

    public boolean isFinishTradeDetail() {
        return finishTradeDetail;
    }

    public void setFinishTradeDetail(boolean finishTradeDetail) {
        this.finishTradeDetail = finishTradeDetail;
    }

    public String getLink_ads() {
        return link_ads;
    }

    public String getLeft_ads_link() {
        return left_ads_link;
    }

    public String getImgAvatar() {
        return imgAvatar;
    }

    public void setImgAvatar(String imgAvatar) {
        this.imgAvatar = imgAvatar;
    }
}
