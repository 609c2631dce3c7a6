/*
 * Holds the authoriser's result together with a balance. Both are separate nested objects that
 * start null and are set independently.
 */
package stone.application.xml.classes;

/**
 * The authoriser's result and, for prepaid cards, the balance.
 */
public class TransactionResponseData {

    private AuthorisationResultData authorisationResult;
    /**
     * The balance stays null unless set, and the authorisation result can be present without it.
     */
    private BalanceData balance;

    public AuthorisationResultData getAuthorisationResult() {
        return authorisationResult;
    }

    public void setAuthorisationResult(AuthorisationResultData authorisationResult) {
        this.authorisationResult = authorisationResult;
    }

    public BalanceData getBalance() {
        return balance;
    }

    public void setBalance(BalanceData balance) {
        this.balance = balance;
    }
}
