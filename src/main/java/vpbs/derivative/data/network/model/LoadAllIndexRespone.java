package vpbs.derivative.data.network.model;

/**
 * One market index: its code (mc, "11" is VN30), current value and opening value.
 */
public class LoadAllIndexRespone {
    private String mc;
    private double cIndex;
    private Double oIndex;

    public String getMc() {
        return mc;
    }

    public double getCIndex() {
        return cIndex;
    }

    public Double getOIndex() {
        return oIndex;
    }
}
