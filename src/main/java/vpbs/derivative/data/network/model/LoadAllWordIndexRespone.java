package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of getAllDataIndex: every index of the home overview, two per pager page in page order.
 */
public class LoadAllWordIndexRespone extends BaseResponse {
    private List<LoadAllWordIndex> data;

    public List<LoadAllWordIndex> getData() { return data; }
}
