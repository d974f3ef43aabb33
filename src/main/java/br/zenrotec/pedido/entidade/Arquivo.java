package br.zenrotec.pedido.entidade;

import java.util.Collection;
import java.util.Iterator;

/**
 * One order file that a user uploaded for manual import: the supplier it belongs to, its layout
 * code (an ETipoLayout code), its name and its text. PedidoProcessaManual writes the outcome
 * back: status 1 read, 2 stored, 3 failed with erro holding the message.
 */
public class Arquivo extends Entidade {

    private final int cdEmp;
    private final int cdForn;
    private final String cgcCpf;
    private final String rzForn;
    private final int tpLayout;
    private final String name;
    private final String conteudo;
    private int status;
    private String erro;

    public Arquivo(int cdEmp, int cdForn, String cgcCpf, String rzForn, int tpLayout, String name, String conteudo) {
        this.cdEmp = cdEmp;
        this.cdForn = cdForn;
        this.cgcCpf = cgcCpf;
        this.rzForn = rzForn;
        this.tpLayout = tpLayout;
        this.name = name;
        this.conteudo = conteudo;
    }

    /**
     * The i-th file in the collection's iteration order, or null past its end.
     */
    public static Arquivo getArquivoPeloIndex(int i, Collection<Arquivo> dados) {
        Iterator<Arquivo> iterator = dados.iterator();
        for (int posicao = 0; iterator.hasNext(); posicao++) {
            Arquivo arquivo = iterator.next();
            if (posicao == i) {
                return arquivo;
            }
        }
        return null;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public int getCdForn() {
        return cdForn;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public String getRzForn() {
        return rzForn;
    }

    public int getTpLayout() {
        return tpLayout;
    }

    public String getName() {
        return name;
    }

    public String getConteudo() {
        return conteudo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }
}
