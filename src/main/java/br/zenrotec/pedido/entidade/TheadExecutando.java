/*
 * Pairs a thread with the map of pending integration-file records it works on, keyed by string.
 * The map comes in through the constructor, and the thread is attached later through
 * setThreadEmExecucao, so getThreadEmExecucao returns null until that call.
 */
package br.zenrotec.pedido.entidade;

import java.util.Map;

public class TheadExecutando {
    
    private Thread threadEmExecucao;
    /**
     * Package-private, so classes in this package can read or replace it directly. The constructor
     * and the setter keep the caller's map reference itself, so changes made through either holder
     * are seen by both.
     */
    Map<String, PgFornIntegracaoArqPendente> mapComOsArquivosDeIntegracaoDaThreadExecutando;

    public TheadExecutando(Map<String, PgFornIntegracaoArqPendente> mapComOsArquivosDeIntegracaoDaThreadExecutando) {
        this.mapComOsArquivosDeIntegracaoDaThreadExecutando = mapComOsArquivosDeIntegracaoDaThreadExecutando;
    }

    public Thread getThreadEmExecucao() {
        return threadEmExecucao;
    }

    public void setThreadEmExecucao(Thread threadEmExecucao) {
        this.threadEmExecucao = threadEmExecucao;
    }

    public Map<String, PgFornIntegracaoArqPendente> getMapComOsArquivosDeIntegracaoDaThreadExecutando() {
        return mapComOsArquivosDeIntegracaoDaThreadExecutando;
    }

    public void setMapComOsArquivosDeIntegracaoDaThreadExecutando(Map<String, PgFornIntegracaoArqPendente> mapComOsArquivosDeIntegracaoDaThreadExecutando) {
        this.mapComOsArquivosDeIntegracaoDaThreadExecutando = mapComOsArquivosDeIntegracaoDaThreadExecutando;
    }
    
}
