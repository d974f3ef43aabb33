/*
 * Turns supplier order files into purchase orders. processarAquivosPorFornecedor parses each file
 * with a parser chosen by the file's layout, moves the parsed orders into the given Fornecedor and
 * sets the file status to 1. gravarPedido then walks those orders inside one transaction. An order
 * with a pending return record gets the file content stored on that record; any other order
 * becomes an EstPedCp with items, persisted by gravar. Orders are paired with files by a running
 * index, so order k uses file k of dados, and a file's status goes to 2 when saved or to 3 with
 * its erro text on failure.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.dao.EstPedCpDao;
import br.zenrotec.pedido.dao.EstPedCpItDao;
import br.zenrotec.pedido.dao.PgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.PrcFilialDao;
import br.zenrotec.pedido.entidade.Arquivo;
import br.zenrotec.pedido.entidade.EstPedCp;
import br.zenrotec.pedido.entidade.EstPedCpIt;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;
import br.zenrotec.pedido.entidade.dependencias.Tributacao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class PedidoProcessaManual {

    @Autowired
    private PrcFilialDao prcFilialDao;
    @Autowired
    private EstPedCpDao estPedCpDao;
    @Autowired
    private EstPedCpItDao estPedCpItDao;
    @Autowired
    private PgFornIntegracaoArqPendenteDao pgFornIntegracaoArqPendenteDao;
    @Autowired
    private Factory factoryProcessa;

    /**
     * Before parsing, each file rebuilds the supplier's PgForn from the file's company, supplier,
     * CNPJ/CPF and name. The first failing file stops the loop: it is marked 3 and the error is
     * rethrown. Earlier files keep status 1, and their orders stay in fornecedor.
     */
    public void processarAquivosPorFornecedor(Fornecedor fornecedor, Collection<Arquivo> dados) throws Exception {
        for (Arquivo arquivo : dados) {
            try {
                fornecedor.setPgForn(new PgForn(arquivo.getCdEmp(), arquivo.getCdForn()));
                fornecedor.getPgForn().setCgcCpf(arquivo.getCgcCpf());
                fornecedor.getPgForn().setRzForn(arquivo.getRzForn());
                fornecedor.getPgForn().setIntegracao(new PgFornIntegracao(arquivo.getCdEmp(), arquivo.getCdForn(), 0));

                IPedidoParse parse = factoryProcessa.getParse(ETipoLayout.fromCode(arquivo.getTpLayout()));
                // The parser gets the content as UTF-8 bytes, along with the integration record
                // built with a third argument of 0.
                Fornecedor fornecedorLido = parse.fromTextSemTratarExcecao(arquivo.getConteudo().getBytes("UTF-8"), fornecedor.getPgForn().getIntegracao());

                // Each parsed order is stamped with this file's supplier and company and appended
                // to fornecedor. Removing it through the iterator empties fornecedorLido's list as
                // it goes.
                Iterator<Pedido> iterator = fornecedorLido.getPedidos().iterator();
                while (iterator.hasNext()) {
                    Pedido pedido = iterator.next();
                    pedido.setCdForn(fornecedor.getPgForn().getCdForn());
                    pedido.setCdEmp(fornecedor.getPgForn().getCdEmp());
                    fornecedor.add(pedido);
                    iterator.remove();
                }
                arquivo.setStatus(1);
            } catch (Exception e) {
                arquivo.setStatus(3);
                arquivo.setErro("Erro no layout do arquivo " + arquivo.getName() + ". " + e.getMessage());
                throw new Exception(arquivo.getErro());
            }
        }
    }

    /**
     * rollbackFor Exception makes checked exceptions roll back too, so one bad order undoes every
     * insert and update made in this call.
     */
    @Transactional(rollbackFor = {
        Exception.class
    }, readOnly = false, propagation = Propagation.REQUIRED)
    public void gravarPedido(Fornecedor fornecedor, Collection<Arquivo> dados) throws Exception {
        // Index into dados of the file that belongs to the current order. It moves ahead once per
        // order handled, in either branch.
        int posicaoArquivo = 0;
        try {
            Iterator<Pedido> iterator = fornecedor.getPedidos().iterator();
            while (iterator.hasNext()) {
                Pedido pedido = iterator.next();
                // A record found by the order's control code means this order answers an earlier
                // submission rather than being a new order.
                PgFornIntegracaoArqPendente arquivoPendente = pgFornIntegracaoArqPendenteDao.getArquivoPorControleDeEnvio(pedido.getCdCtrEnv());
                Arquivo arquivoImportado = Arquivo.getArquivoPeloIndex(posicaoArquivo, dados);

                if (arquivoPendente != null) {
                    // The return file is accepted only if none is stored yet and stRetorno is 0. A
                    // second return for the same control code throws, which rolls back the whole
                    // call.
                    if (arquivoPendente.getFileArqRetorno() == null && arquivoPendente.getStRetorno() == 0) {
                        arquivoPendente.setFileArqRetorno(arquivoImportado.getConteudo().getBytes("UTF-8"));
                        pgFornIntegracaoArqPendenteDao.updateFile(arquivoPendente);
                        arquivoImportado.setStatus(2);
                        posicaoArquivo++;
                        // Only answered returns leave fornecedor's list; newly saved orders stay
                        // in it.
                        iterator.remove();
                    } else {
                        throw new Exception("Ja possui arquivo gravado para o codigo " + pedido.getCdCtrEnv());
                    }
                } else {

                    EstPedCp estPedCp = new EstPedCp();
                    // This lookup is expected to set cdFilial on the order, and 0 afterwards is
                    // treated as an unknown branch or CNPJ.
                    prcFilialDao.getCdFilialPeloPedido(pedido);

                    if (pedido.getCdFilial() == 0) {
                        throw new Exception("Codigo da filial " + pedido.getCdFilForn() + " no fornecedor nao encotrado, ou CNPJ nao cadastrado");
                    }

                    // Items with a quantity of zero or less go to the order's missing list before
                    // any item is copied.
                    ajustarDadosDeRetorno(pedido);
                    estPedCp.setCdFilial(pedido.getCdFilial());
                    estPedCp.setCdEmp(pedido.getCdEmp());
                    estPedCp.setCdPedForn(pedido.getCdPedForn());
                    estPedCp.setCdForn(pedido.getCdForn());
                    // Header value is gross minus discount, e.g. 100 - 10 = 90.
                    estPedCp.setVlrPed(pedido.getVlrBruto().subtract(pedido.getVlrDesconto()));
                    estPedCp.setVlrDesc(pedido.getVlrDesconto());
                    estPedCp.setVlrTotProd(pedido.getVlrBruto());

                    for (PedidoItem item : pedido.getItens()) {
                        item.setCdForn(pedido.getCdForn());
                        // PHARMALINK files match products by barcode within the branch; other
                        // layouts use the supplier's product code. An item left with cdProd of 0
                        // or less is skipped without an error.
                        if (arquivoImportado.getTpLayout() == ETipoLayout.PHARMALINK.getCode()) {
                            prcFilialDao.getCdProdPeloCdBarra(item, pedido.getCdFilial());
                        } else {
                            prcFilialDao.getCdProdPeloCdProdForn(item);
                        }

                        if (item.getCdProd() > 0) {
                            EstPedCpIt estPedCpIt = new EstPedCpIt();
                            estPedCpIt.setCdProd(item.getCdProd());
                            estPedCpIt.setQtIt(item.getQtItAt());
                            estPedCpIt.setCdNtOp(1);
                            estPedCpIt.setCdEmp(pedido.getCdEmp());
                            estPedCpIt.setCdFilial(pedido.getCdFilial());
                            estPedCpIt.setVlrIt(item.getVlrProd());
                            estPedCpIt.setPercDesc(item.getPercDesc());

                            //Valor total do item com o percentual de desconto somado ao valor do produto, resultando em um valor maior.
                            BigDecimal perc = BigDecimal.ONE.add((item.getPercDesc().divide(new BigDecimal(100))));
                            // Example: price 10, percDesc 5, quantity 3 gives perc = 1.05 and a
                            // total of 10 × 1.05 × 3 = 31.50.
                            estPedCpIt.setVlrTotalProd(item.getVlrProd().multiply(perc).multiply(item.getQtItAt()));

                            estPedCpIt.setVlrIpi(estPedCpIt.getVlrIt().multiply(estPedCpIt.getPercIpi()).divide(new BigDecimal(100)));
                            estPedCpIt.setQtEmb(BigDecimal.ONE);
                            estPedCpIt.setTributacao(new Tributacao(1));
                            estPedCpIt.setCdTrib("1");
                            // The sequence is the count of items already added, so the first item
                            // gets 0.
                            estPedCpIt.setSeqItem(estPedCp.getItens().size());

                            if (arquivoImportado.getTpLayout() == ETipoLayout.PHARMALINK.getCode()) {
                                // For PHARMALINK the order's gross grows by quantity × price of
                                // each mapped item, e.g. 3 × 10 adds 30 to whatever gross the
                                // parser set.
                                pedido.setVlrBruto(pedido.getVlrBruto().add(item.getQtItAt().multiply(item.getVlrProd())));
                            }

                            estPedCp.add(estPedCpIt);
                        }
                    }

                    // For PHARMALINK the header totals set earlier are overwritten using the gross
                    // accumulated in the item loop.
                    if (arquivoImportado.getTpLayout() == ETipoLayout.PHARMALINK.getCode()) {
                        estPedCp.setVlrPed(pedido.getVlrBruto().subtract(pedido.getVlrDesconto()));
                        estPedCp.setVlrDesc(pedido.getVlrDesconto());
                        estPedCp.setVlrTotProd(pedido.getVlrBruto());
                    }

                    // If no item was mapped, gravar writes nothing and leaves the file status
                    // unchanged, yet the index still advances.
                    gravar(estPedCp, arquivoImportado);
                    posicaoArquivo++;
                }
            }

        } catch (Exception e) {
            // The failure is charged to the file at the current index, and the rethrown message
            // replaces the original exception.
            Arquivo arquivoErro = Arquivo.getArquivoPeloIndex(posicaoArquivo, dados);
            arquivoErro.setStatus(3);
            arquivoErro.setErro("Falha ao grava o arquivo " + arquivoErro.getName() + ". " + e.getMessage());
            throw new Exception(arquivoErro.getErro());
        }
    }

    /**
     * Does nothing for an order with no items. Otherwise it takes the next id from the DAO, stamps
     * it on the header and on every item, and fills fixed defaults: user 1, movement type 4,
     * status 0, the supplier as emitter and the branch as recipient. It then inserts the header,
     * then the items, then updates the header.
     */
    public void gravar(final EstPedCp estPedCp, Arquivo arquivoImportado) {
        if (!estPedCp.getItens().isEmpty()) {
            int pedId = estPedCpDao.getNextId(estPedCp);//busca o proximo id do pedido
            Collection<EstPedCpIt> itensPedido = estPedCp.getItensPedido();
            for (EstPedCpIt estPedCpIt : itensPedido) {
                estPedCpIt.setCdPed(pedId);
            }

            estPedCp.setCdPed(pedId);
            estPedCp.setCdTipoFaturamento(0);
            // One calendar value from Util.zeraHorario serves as the emission, expected delivery,
            // billing and registration date.
            Calendar calendario = Util.zeraHorario(Calendar.getInstance());
            estPedCp.setDtEmi(calendario.getTime());
            estPedCp.setDtPrevEnt(calendario.getTime());
            estPedCp.setDtFaturamento(calendario.getTime());
            estPedCp.setStsPed(0);

            estPedCp.setDtCad(calendario.getTime());
            estPedCp.setCdUsu(1);
            estPedCp.setVersaoAplicativo(Util.version());
            estPedCp.setCdNtMov(4);
            estPedCp.setEmitente(new Pessoa(estPedCp.getCdForn()));
            estPedCp.setDestinatario(new Pessoa(estPedCp.getCdFilial()));

            estPedCpDao.insert(estPedCp);
            estPedCpItDao.insertAll(estPedCp.getItensPedido());
            estPedCpDao.update(estPedCp);

            arquivoImportado.setStatus(2);
        }
    }

    /**
     * Filters the order's items in place: a quantity of 0 or -2 is moved to the missing list,
     * while 0.5 stays.
     */
    public void ajustarDadosDeRetorno(Pedido pedido) {
        Iterator<PedidoItem> iterator = pedido.getItens().iterator();
        while (iterator.hasNext()) {
            PedidoItem item = iterator.next();
            if (item.getQtItAt().compareTo(BigDecimal.ZERO) <= 0) {
                pedido.addItemFalta(item);
                iterator.remove();
            }
        }
    }
}
