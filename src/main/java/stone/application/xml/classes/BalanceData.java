/*
 * Keeps the balance amount as unparsed text, null until setAmount is called.
 */
package stone.application.xml.classes;

/**
 * A card balance.
 */
public class BalanceData {

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
