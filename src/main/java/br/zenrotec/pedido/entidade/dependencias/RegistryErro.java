/*
 * Keeps a process-wide static map from an int key to the errors recorded for it. Each read goes
 * through setErroChave first, so asking about an unseen key creates an empty list instead of
 * returning null.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RegistryErro {

    private static final Map<Integer, Collection<Erro>> map = new HashMap<>();

    public static void setErroChave(int keyHashCode) {
        if (!map.containsKey(keyHashCode)) {
            map.put(keyHashCode, new ArrayList<>());
        }
    }

    public static void setErrorForChave(int keyHashCode, Erro erro) {
        setErroChave(keyHashCode);
        Collection<Erro> erros = map.get(keyHashCode);
        erros.add(erro);
    }

    public static boolean isErrorForChave(int keyHashCode) {
        setErroChave(keyHashCode);
        return !map.get(keyHashCode).isEmpty();
    }

    /**
     * Returns the stored list itself, so adding to it changes what later calls see.
     */
    public static Collection<Erro> getErrors(int keyHashCode) {
        setErroChave(keyHashCode);
        return map.get(keyHashCode);
    }

    public static void clearAllError() {
        map.clear();
    }

    /**
     * A later read of the removed key recreates an empty list.
     */
    public static void clearError(int keyHashCode) {
        if (map.containsKey(keyHashCode)) {
            map.remove(keyHashCode);
        }
    }

    private RegistryErro(){}
}
