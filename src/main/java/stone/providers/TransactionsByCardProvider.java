package stone.providers;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stone.database.transaction.TransactionObject;
import stone.utils.card.CardUtil;

/**
 * Holds the transactions found for the last card read.
 */
public abstract class TransactionsByCardProvider extends BaseProvider {

    protected final List<TransactionObject> transactionObjects = new ArrayList<>();

    public TransactionsByCardProvider(Context context) {
        super(context);
    }

    /**
     * Metodo que retorna a lista de transacoes do ultimo cartao carregado.
     */

    public List<TransactionObject> getTransactionsWithCurrentCard() {
        // Returns the live internal list, so a later load refills the list the caller already
        // holds.
        return transactionObjects;
    }

    /**
     * Metodo que carrega as transacoes cujo numero do cartao corresponde ao pan informado.
     */

    public void setTransactionsByPan(String pan) {

        // Cleared first so results from a previous card never mix in.
        transactionObjects.clear();
        HashMap<String, String> mapFilter = new HashMap<>();
        // The PAN is formatted the way holder_number is stored, so the equality filter can match.
        String panFinal = new CardUtil().formatCreditCard(pan);
        mapFilter.put("holder_number", panFinal);
        transactionObjects.addAll(transactionRepository.findTransactionByFilter(mapFilter));

    }

    public abstract void abort();
}
