/*
 * Tracks one file exchanged with a supplier integration: the names and bytes of the sent and
 * returned files, their timestamps, a deletion timestamp, return status flags and the linked
 * PgFornIntegracao. Identity rests on cdCtr alone. buildNomeDoArquivoPedidoDeCompra derives an
 * outgoing file name by filling the tokens in the integration's nmArqEnvio pattern from the first
 * order item and a single calendar instant, then forcing a .csv extension.
 */
package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.api.utils.Util;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class PgFornIntegracaoArqPendente extends Entidade {

    private int cdCtr;
    private int cdEmp;
    private int cdForn;
    private int cdInt;
    private String nmArqEnvio;
    private String nmArqRetorno;
    private int stRetorno;
    private Date dtHrRetorno;
    private Date dtHrEnvio;
    private Date dtHrFtpDeleted;
    /**
     * Both file byte arrays are held by reference, not copied.
     */
    private byte[] fileArqEnvio;
    private byte[] fileArqRetorno;
    /**
     * A plain int flag that defaults to 0.
     */
    private int arqRetornoProcessado; 
    /**
     * An Integer, so it can stay null to mean "not set", unlike the int flag above; callers that
     * unbox it must handle null.
     */
    private Integer arqEnvioBaixado = null;

    // campos de relacionamento
    private PgFornIntegracao integracao;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public int getCdInt() {
        return cdInt;
    }

    public void setCdInt(int cdInt) {
        this.cdInt = cdInt;
    }

    public String getNmArqEnvio() {
        return nmArqEnvio;
    }

    public void setNmArqEnvio(String nmArqEnvio) {
        this.nmArqEnvio = nmArqEnvio;
    }

    public String getNmArqRetorno() {
        return nmArqRetorno;
    }

    public void setNmArqRetorno(String nmArqRetorno) {
        this.nmArqRetorno = nmArqRetorno;
    }

    public int getStRetorno() {
        return stRetorno;
    }

    public void setStRetorno(int stRetorno) {
        this.stRetorno = stRetorno;
    }

    public Date getDtHrRetorno() {
        return dtHrRetorno;
    }

    public void setDtHrRetorno(Date dtHrRetorno) {
        this.dtHrRetorno = dtHrRetorno;
    }

    public Date getDtHrEnvio() {
        return dtHrEnvio;
    }

    public void setDtHrEnvio(Date dtHrEnvio) {
        this.dtHrEnvio = dtHrEnvio;
    }

    public Date getDtHrFtpDeleted() {
        return dtHrFtpDeleted;
    }

    public void setDtHrFtpDeleted(Date dtHrFtpDeleted) {
        this.dtHrFtpDeleted = dtHrFtpDeleted;
    }

    public PgFornIntegracao getIntegracao() {
        return integracao;
    }

    public void setIntegracao(PgFornIntegracao integracao) {
        this.integracao = integracao;
    }

    public byte[] getFileArqEnvio() {
        return fileArqEnvio;
    }

    public void setFileArqEnvio(byte[] fileArqEnvio) {
        this.fileArqEnvio = fileArqEnvio;
    }

    public byte[] getFileArqRetorno() {
        return fileArqRetorno;
    }

    public void setFileArqRetorno(byte[] fileArqRetorno) {
        this.fileArqRetorno = fileArqRetorno;
    }

    public int getArqRetornoProcessado() {
        return arqRetornoProcessado;
    }

    public void setArqRetornoProcessado(int arqRetornoProcessado) {
        this.arqRetornoProcessado = arqRetornoProcessado;
    }

    public Integer getArqEnvioBaixado() {
        return arqEnvioBaixado;
    }

    public void setArqEnvioBaixado(Integer arqEnvioBaixado) {
        this.arqEnvioBaixado = arqEnvioBaixado;
    }
    
    

    @Override

    public int hashCode() {
        // Worked value: cdCtr 10 gives 5*97+10 = 495.
        int hash = 5;
        hash = 97 * hash + this.cdCtr;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PgFornIntegracaoArqPendente other = (PgFornIntegracaoArqPendente) obj;
        // Only cdCtr is compared, so two unsaved records that both still have cdCtr 0 are equal.
        return this.cdCtr == other.cdCtr;
    }

    @Override
    public String toString() {
        // Shows just the return file name, which is null until set.
        return this.nmArqRetorno;
    }

    /**
     * Reads the integration passed in, not the integracao field. Only the first element of pedidos
     * is used, so an empty collection makes iterator.next throw NoSuchElementException.
     */
    public String buildNomeDoArquivoPedidoDeCompra(PgFornIntegracao integracao, Collection<ItensPedidoDeCompra> pedidos, Calendar calendar) {
        Iterator<ItensPedidoDeCompra> iterator = pedidos.iterator();
        ItensPedidoDeCompra pedido = iterator.next();
        // All date tokens come from the same calendar instant, so they agree with each other. The
        // random value is drawn once per call, so repeated tokens share it.
        String mascara_YYYYMMDDHHMMSS = Util.sdf.format(calendar.getTime());
        String mascara_DDMMYYYYHHMMSS = Util.sdfBR.format(calendar.getTime());
        String mascara_YYYYMMDD_HHMMSS = Util._sdf.format(calendar.getTime());
        String mascara_RANDOM_TIME_SECUND = Util.randomMicrotimeSecond();

        // The pattern must be non-null, or the first replace throws.
        String nomeArquivo = integracao.getNmArqEnvio();

        // String.replace swaps every occurrence. getCnpj must be non-null, because replace with a
        // null replacement throws NullPointerException.
        nomeArquivo = nomeArquivo.replace("[CONDICAO]", pedido.getCdCondCmpra() + "");
        nomeArquivo = nomeArquivo.replace("[CNPJ_FORN]", pedido.getCnpj());
        // The order code is padded to width 8 by Util.padLeft before insertion.
        nomeArquivo = nomeArquivo.replace("[CD_PED]", Util.padLeft(pedido.getCdPed(), 8));
        nomeArquivo = nomeArquivo.replace("[DDMMYYYY]", Util.formatData.format(calendar.getTime()));
        nomeArquivo = nomeArquivo.replace("[CD_FORN]", String.valueOf(pedido.getCdFornInterno()));
        // Each token ends with its own closing bracket, so [DDMMYYYY] never matches inside
        // [DDMMYYYYHHMMSS]. The order of these replacements therefore does not change the result.
        nomeArquivo = nomeArquivo.replace("[YYYYMMDDHHMMSS]", mascara_YYYYMMDDHHMMSS);
        nomeArquivo = nomeArquivo.replace("[DDMMYYYYHHMMSS]", mascara_DDMMYYYYHHMMSS);
        nomeArquivo = nomeArquivo.replace("[YYYYMMDD_HHMMSS]", mascara_YYYYMMDD_HHMMSS);
        nomeArquivo = nomeArquivo.replace("[RANDOM_TIME_SECUND]", mascara_RANDOM_TIME_SECUND);

        // The last extension becomes csv, and a name without one gets .csv appended:
        // "PED00000012.txt" gives "PED00000012.csv".
        String[] formatName = nomeArquivo.split("\\.");

        // split drops trailing empty parts, so "PED." splits to ["PED"] and becomes "PED..csv",
        // while ".txt" splits to ["", "txt"] and becomes ".csv".
        if (formatName.length < 2) {
            return nomeArquivo + ".csv";
        }

        // Only the last part changes, so "PED.A.txt" keeps its middle part and becomes
        // "PED.A.csv".
        formatName[formatName.length - 1] = "csv";
        nomeArquivo = String.join(".", formatName);

        return nomeArquivo;
    }
}
