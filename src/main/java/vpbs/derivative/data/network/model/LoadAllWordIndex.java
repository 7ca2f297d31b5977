package vpbs.derivative.data.network.model;

/**
 * One market index of the home overview: its name, last value and change (as the feed writes them).
 */
public class LoadAllWordIndex {
    private String name;
    private String price;
    private String change;

    public String getName() { return name; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getChange() { return change; }

    public void setChange(String change) { this.change = change; }
}
