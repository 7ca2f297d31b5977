package vpbs.derivative.data.network.model;

/**
 * One derivative symbol with its last, floor (f), ceiling (c) and reference (r) prices.
 */
public class LoadDerivativeDetail {
    private String sym;
    private Double lastPrice;
    private Double f;
    private Double c;
    private Double r;

    public String getSym() {
        return sym;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public Double getF() {
        return f;
    }

    public Double getC() {
        return c;
    }

    public Double getR() {
        return r;
    }
}
