/*
 * Holds one report entry, a text label and a double amount; Amount is 0.0 until it is set.
 */
package lorbedex.com.carclean.model;

/**
 * 报表中的一项：日期或月份，及其数值
 */
public class ReportItemModel {
    private String ItemName;
    private double Amount;

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }
}
