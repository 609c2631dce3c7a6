/*
 * Lazily builds a shared, fixed table of six action codes and their messages, and hands it out
 * through one static instance.
 */
package stone.utils;

import java.util.ArrayList;
import java.util.List;

public class ActionCodesSingleton {

    private static ActionCodesSingleton instance;

    private static List<ActionCodes> actionCodeList;

    /**
     * On the first call, while instance is still null, the list is filled before the instance is
     * created; later calls return the existing instance without rebuilding the list.
     */
    public static ActionCodesSingleton getInstance() {
        if (instance == null) {
            populateActionCodesList();
            initializesInstance();
        }
        return instance;
    }

    private static synchronized void initializesInstance() {
        if (instance == null) {
            instance = new ActionCodesSingleton();
        }
    }

    private static void populateActionCodesList(){
        // Each run replaces the whole list, so entries never pile up across runs.
        actionCodeList = new ArrayList<>();

        actionCodeList.add(new ActionCodes(9114, "Não foi possível encontrar a transação original"));
        actionCodeList.add(new ActionCodes(1033, "Ciclo de vida da autorização inaceitável"));
        actionCodeList.add(new ActionCodes(9102, "Transação inválida"));
        actionCodeList.add(new ActionCodes(1010, "Valor inválido"));
        actionCodeList.add(new ActionCodes(1016, "Saldo insuficiente"));
        actionCodeList.add(new ActionCodes(9109, "Erro no sistema"));
    }

    public List<ActionCodes> getActionCodesList() {
        // Returns the static list itself, so a change made by one caller is seen by every later
        // caller.
        return actionCodeList;
    }

}
