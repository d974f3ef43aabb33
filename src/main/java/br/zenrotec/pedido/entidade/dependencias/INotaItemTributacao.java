/*
 * Exposes an item's product code and description, its Tributacao, two Imposto values and
 * tax-generation strings.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Collection;

public interface INotaItemTributacao {

    Tributacao getTributacao();

    Imposto getImposto();

    Imposto getImpostoDare();

    int getCdProd();

    String getDsProd();

    Collection<String> getProcessoGeracaoImpostos();

}
