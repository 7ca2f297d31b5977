package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of postColectAccountTradingViewStatusRespone: the signed-in account's figures in the AO ranking
 * (result[0]), its rank per period and the number of ranked accounts.
 */
public class PostColectAccountTradingViewStatusRespone extends BaseResponse {
    private List<PostColectTopTraderPeriodRespone.Result> result;
    private String topday;
    private String topweek;
    private String topmonth;
    private String top3month;
    private Integer totalacc;

    public List<PostColectTopTraderPeriodRespone.Result> getResult() { return result; }
    public String getTopday() { return topday; }
    public String getTopweek() { return topweek; }
    public String getTopmonth() { return topmonth; }
    public String getTop3month() { return top3month; }
    public Integer getTotalacc() { return totalacc; }
}
