package vpbs.derivative.data.network.model;

import java.util.List;

/**
 * Reply of getChartIndex: the chart series of an index pair, a list of [time, value] pairs.
 */
public class GetChartIndexRespone extends BaseResponse {
    private List<List<Double>> data;

    public List<List<Double>> getData() { return data; }
}
