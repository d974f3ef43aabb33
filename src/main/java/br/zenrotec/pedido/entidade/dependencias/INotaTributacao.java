/*
 * Describes a document for tax processing: operation, emitter and recipient, items, branch and
 * company codes and total value, plus a read-write error hash and flagFreteBaseIcms flag.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.util.Collection;

public interface INotaTributacao {

    MovimentoOperacao getMovimentoOperacao();

    Pessoa getDestinatario();

    Pessoa getEmitente();

    Collection<Item> getItens();

    int getCdFilial();

    int getCdEmp();

    BigDecimal vlrTotalDocumento();

    boolean isIgnorarValidacao();

    int getHashErro();

    void setHashErro(int hashErro);

    boolean isFlagFreteBaseIcms();

    void setFlagFreteBaseIcms(boolean flagFreteBaseIcms);

}
