package br.zenrotec.pedido.api.utils;

import br.zenrotec.pedido.MelhorCondicaoCompra;
import br.zenrotec.pedido.entidade.HistoricoDeImportacaoMcc;
import br.zenrotec.pedido.entidade.ObservacaoLinhaImportacaoMcc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class Util {

    /**
     * Formatador de hora.
     */
    public static final SimpleDateFormat formatHora = new SimpleDateFormat("HHmm");

    public static final SimpleDateFormat formatHoraSegundo = new SimpleDateFormat("HHmmss");

    /**
     * Formatador de data.
     */
    public static final SimpleDateFormat formatData = new SimpleDateFormat("ddMMyyyy");

    /**
     * Formatador de data SQL.
     */
    public static final SimpleDateFormat formatDataSQL = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formatador de data SQL (2).
     */
    public static final SimpleDateFormat formatDataSQL2 = new SimpleDateFormat("yyyyMMdd");

    /**
     * Formatador de data BR.
     */
    public static final SimpleDateFormat formatDataBR = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Formatador de data e hora BR.
     */
    public static final SimpleDateFormat formatDataHoraBR = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Formatador de data e hora.
     */
    public static final SimpleDateFormat formatDataHora = new SimpleDateFormat("ddMMyyyyHHmm");

    /**
     * Formatador de data e hora (usado para o nome dos arquivos).
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    public static final SimpleDateFormat _sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static final SimpleDateFormat sdfBR = new SimpleDateFormat("ddMMyyyyHHmmss");

    public static final SimpleDateFormat formatDataHoraNeoGrid = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Formata um inteiro com um tamanho definido. Deve ser acrescentado 0 no
     * lado esquerdo do numero caso haja numeros faltantes para a definicao do
     * tamanho.
     *
     * @param n número a ser formatado
     * @param i tamanho definidio
     * @return Número Formatado
     */
    public static String padLeft(final int n, final int i) {
        return String.format("%0" + i + "d", n);
    }

    public static String padLeft(final long n, final int i) {
        String junta = String.format("%0" + i + "d", n);
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return junta;
    }

    public static String padLeftBigDecimal(final BigDecimal n, final int i) {
        String junta = "0";
        if (n.compareTo(new BigDecimal("0")) != 0) {
            final String[] split = n.setScale(2, RoundingMode.DOWN).toString().split("\\.");
            final String quebra1 = split[0];
            final String quebra2 = split[1].substring(0, 2);
            junta = quebra1 + quebra2;
        }
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return String.format("%0" + i + "d", Long.valueOf(junta));
    }

    public static String cortaCasasBigDecimal(final BigDecimal n) {
        String junta = "0";
        if (n.compareTo(new BigDecimal("0")) != 0) {
            final String[] split = n.setScale(2, RoundingMode.DOWN).toString().split("\\.");
            final String quebra1 = split[0];
            final String quebra2 = split[1].substring(0, 2);
            junta = quebra1 + quebra2;
        }
        return junta;
    }

    /**
     * Formata um inteiro com um tamanho definido. Deve ser acrescentado 0 no
     * lado direito do numero caso haja numeros faltantes para a definicao do
     * tamanho.
     *
     * @param s - String a ser ajustado
     * @param i - tamanho definidio
     * @return String Formatado
     */
    public static String padRight(final String s, final int i) {
        String junta = String.format("%1$-" + i + "s", s).replace(' ', '0');
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return junta;
    }

    public static String padLeft(final String s, final int i) {
        String junta = String.format("%1$" + i + "s", s).replace(' ', '0');
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return junta;
    }

    public static String padRightSpace(final String s, final int i) {
        String junta = String.format("%1$-" + i + "s", s);
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return junta;
    }

    public static String padRightSpaceBigDecimal(final BigDecimal n, final int i) {
        String junta = "0";
        if (n.compareTo(new BigDecimal("0")) != 0) {
            final String[] split = n.setScale(2, RoundingMode.DOWN).toString().split("\\.");
            final String quebra1 = split[0];
            final String quebra2 = split[1].substring(0, 2);
            junta = quebra1 + quebra2;
        }
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return String.format("%1$-" + i + "s", junta);
    }

    public static String padLeftSpace(final String s, final int i) {
        String junta = String.format("%1$" + i + "s", s);
        if (junta.length() > i) {
            junta = junta.substring(0, i);
        }
        return junta;
    }

    /**
     * Obtem apenas os números contidos no parametro.
     *
     * @param n - String entrada
     * @return String
     */
    public static String somenteNumero(final String n) {
        return n.replaceAll("\\D", "");
    }

    /**
     * Faz o parsing de uma String para a primeira letra minuscula e se existe um
     * underline, ele tira o underline e faz a propriedade camel case.
     *
     * @param s String entrada.
     * @return String formatada.
     */
    public static String lowerCamelCase(final String s) {
        final String input = s.toLowerCase().trim();
        return String.format(input.replaceAll("\\_(.)", "%S"), input.replaceAll("[^_]*_(.)[^_]*", "$1_").split("_"));
    }

    /**
     * Testa se os caracteres de uma String sao numericos.
     *
     * @param str String para teste
     * @return Caso os caracteres contidos na string sejam numericos retorna true,
     *         caso contrário false.
     */
    public static boolean isNumeric(final String str) {
        return str.matches("[+-]?\\d*(\\.\\d+)?");
    }

    /**
     * Obtem cinco digitos intermediarios do tempo atual do sistema em
     * milissegundos.
     *
     * @return Digitos do tempo do sistema.
     */
    public static String randomMicrotimeSecond() {
        return String.valueOf(Calendar.getInstance().getTimeInMillis()).substring(5, 10);
    }

    /**
     * Obtém o stream de informação como array de bytes.
     *
     * @param is InputStream
     * @return Array de Bytes da InputStream
     * @throws IOException Caso de erro de IO.
     */
    public static byte[] getBytes(final InputStream is) throws IOException {
        return IOUtils.toByteArray(is);
    }

    /**
     * Forma do versionamento do sistema.
     *
     * @return Versão do sistema
     */
    public static String version() {
        try {
            final Properties props = new Properties();
            final InputStream is = Util.class.getResourceAsStream("/application.properties");
            props.load(is);
            is.close();
            return props.getProperty("application.version", "15.0.0");
        } catch (final IOException ex) {
            return "15.0.0";
        }
    }

    /**
     * Obtém a thread em execução atráves do nome da mesma.
     *
     * @param threadName Nome da thread.
     * @return Thread em execucao.
     */
    public static Thread getThreadByName(final String threadName) {
        Thread resultado = null;
        final Set<Thread> threadSet = Thread.getAllStackTraces().keySet();
        final Thread[] threadArray = threadSet.toArray(new Thread[threadSet.size()]);
        for (final Thread thread : threadArray) {
            if (thread.getName().equals(threadName)) {
                resultado = thread;
            }
        }
        return resultado;
    }

    public static Collection<MelhorCondicaoCompra> parseMelhorCondicao(final File arquivo, final HistoricoDeImportacaoMcc historico)
            throws FileNotFoundException, IOException, ParseException {
        Collection<MelhorCondicaoCompra> mccs = null;
        FileInputStream fileInputStream = null;
        BufferedReader reader = null;
        try {
            fileInputStream = new FileInputStream(arquivo);
            reader = new BufferedReader(new InputStreamReader(fileInputStream));
            mccs = new ArrayList<>();
            String line = reader.readLine();
            int contador = 0;
            while (line != null) {
                contador++;
                historico.setUltimaLinhaProcessada(contador);
                final String[] campos = line.split(";");
                if (campos != null && campos.length == 6) {
                    try {
                        final MelhorCondicaoCompra mcc = new MelhorCondicaoCompra();
                        mcc.setCodigo(campos[0]);
                        mcc.setDescricao(campos[1]);
                        mcc.setValor(new BigDecimal(campos[2].replaceAll(",", ".")));
                        mcc.setDesconto(new BigDecimal(campos[3].replaceAll(",", ".")));
                        mcc.setInicio(formatDataBR.parse(campos[4]));
                        mcc.setValidade(formatDataBR.parse(campos[5]));
                        mcc.setLinha(contador);
                        mccs.add(mcc);
                    } catch (final Exception err) {
                        final ObservacaoLinhaImportacaoMcc observacao = new ObservacaoLinhaImportacaoMcc(historico.getCdEmp(), historico.getCdForn(),
                                historico.getDtProc());
                        observacao.setLinha(contador);
                        observacao.setObservacao(err.toString());
                        historico.getObservacoes().add(observacao);
                    }
                } else {
                    final ObservacaoLinhaImportacaoMcc observacao = new ObservacaoLinhaImportacaoMcc(historico.getCdEmp(), historico.getCdForn(),
                            historico.getDtProc());
                    observacao.setLinha(contador);
                    observacao.setObservacao("Não foi encontradas todas as informações definidas no layout");
                    historico.getObservacoes().add(observacao);
                }
                line = reader.readLine();
            }
            reader.close();
            fileInputStream.close();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (final IOException ex) {
                System.out.println(ex.getMessage());
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (final IOException ex) {
                System.out.println(ex.getMessage());
            }
        }
        if (arquivo != null) {
            arquivo.delete();
        }
        return mccs;

    }

    public static String formatCpfCnpj(final String v) {
        final String r = v.replaceAll("\\D", "");
        if (r.length() == 11) {
            return r.replaceAll("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
        }
        return r.replaceAll("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
    }

    /**
     * Coloca a data definida para o comeco do dia.
     *
     * @param instance Data para ajuste.
     * @return Data Ajustada.
     */
    public static Calendar zeraHorario(final Calendar instance) {
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance;
    }

    /**
     * Coloca a data definida para o comeco do dia.
     *
     * @param instance Data para ajuste.
     * @return Data Ajustada.
     */
    public static Calendar zeraHorario(final Date instance) {
        final Calendar c = Calendar.getInstance();
        c.setTime(instance);
        return zeraHorario(c);
    }
}
