package vpbs.derivative.data.network.model;

/**
 * The shape of every reply: rc 1 done, rc 0 refused (rs says why), rc -1 session lost.
 */
public class BaseResponse {
    private Integer rc;
    private String rs;

    public Integer getRc() {
        return rc;
    }

    public String getRs() {
        return rs;
    }
}
