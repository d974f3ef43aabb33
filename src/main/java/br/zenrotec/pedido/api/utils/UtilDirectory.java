package br.zenrotec.pedido.api.utils;

import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Classe utilitária para criar e obter os diretórios e arquivos dos FTPs,
 * incluindo os diretórios de backup e de backup-error.
 */
public class UtilDirectory {

    private static final Comparator<File> byNameDescending = new Comparator<File>() {
        @Override
        public int compare(final File o1, final File o2) {
            return o2.getName().compareToIgnoreCase(o1.getName());
        }

    };

    private static File getFile(final int cdForn, final int cdInt, final String dir) {
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator)
                .concat(String.valueOf(cdForn)).concat(File.separator).concat(String.valueOf(cdInt))
                .concat(File.separator).concat(dir);
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return directoryFile;
    }

    public static File getDirectoryLog() {
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator).concat("logs");
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return directoryFile;
    }

    public static String getDirectoryLogFTP(final String logName) {
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator)
                .concat("logs").concat(File.separator).concat("ftp");
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return new File(directoryFile, logName).getAbsolutePath();
    }

    private static File getDirectory(final String dir) {
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator).concat("xml-pedidos")
                .concat(File.separator).concat(dir);
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return directoryFile;
    }

    public static File getFileTemp() {

        final String uuid = UUID.randomUUID().toString().toUpperCase();
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator)
                .concat("tmp");
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return new File(directoryFile.getAbsolutePath().concat(File.separator).concat("arq_" + uuid + ".tmp"));

    }

    public static File getFileTemp(final PgFornIntegracaoArqPendente pendente) {
        String directoryAddress = System.getProperty("user.home");
        if (!directoryAddress.endsWith(File.separator)) {
            directoryAddress = directoryAddress.concat(File.separator);
        }
        directoryAddress = directoryAddress.concat("Zenrotec").concat(File.separator)
                .concat("FTP-Pedido-Eletronico").concat(File.separator).concat("tmp").concat(File.separator)
                .concat("falha-leitura");
        final File directoryFile = new File(directoryAddress);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        directoryFile.setWritable(true);
        directoryFile.setReadable(true);
        return new File(directoryFile.getAbsolutePath().concat(File.separator)
                .concat("arq_env-" + pendente.getCdCtr() + "-" + pendente.getNmArqRetorno()));
    }

    public static File getDirectoryProcessamentoAguardando() {
        return getDirectory("aguardando-processamento");
    }

    public static File getDirectoryProcessamentoProcessado() {
        return getDirectory("processado");
    }

    public static File getDirectoryProcessamentoErroProcessado() {
        return getDirectory("erro-processamento");
    }

    /**
     * Obtém o diretório para os arquivos que serão enviados do cliente para o
     * servidor do fornecedor.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileSend(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "enviar");
    }

    /**
     * Obtém o diretório para os arquivos sendo enviador do cliente para o servidor
     * do fornecedor.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileSending(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "sending");
    }

    /**
     * Obtém o diretório de sincronismo do servidor do fornecedor para o cliente.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileReceive(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "receber");
    }

    /**
     * Obtém o diretório de backup dos arquivos que foram importados.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileBackup(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "backup");
    }

    /**
     * Obtém o diretório de backup dos arquivos que possuem erro ao serem
     * enviados para o fornecedor.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileErrorSend(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "backup-error-enviar");
    }

    /**
     * Obtém o diretório de backup dos arquivos que possuem erro ao serem
     * enviados para o cliente.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Diretório
     */
    public static File getFileErrorReceive(final int cdForn, final int cdInt) {
        return getFile(cdForn, cdInt, "backup-error-receber");
    }

    /**
     * Lista todos os arquivos do integrador Gestão conforme os parâmetros
     * definidos pelos produtores Fornecedor e Empresa.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Lista de arquivos
     */
    public static List<File> listFilesGestaoRetorno(final int cdForn, final int cdInt) {
        final List<File> fileList = new ArrayList<>();
        listFilesForFolder(UtilDirectory.getFileReceive(cdForn, cdInt), fileList);
        return fileList;
    }

    /**
     * Lista todos os arquivos do integrador Pharma Link conforme os parâmetros
     * definidos pelos produtores Fornecedor e Empresa.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Lista de arquivos
     */
    public static List<File> listFilesPharmaLinkRetorno(final int cdForn, final int cdInt) {
        final List<File> fileList = new ArrayList<>();
        listFilesForFolder(UtilDirectory.getFileReceive(cdForn, cdInt), fileList);
        return fileList;
    }

    /**
     * Lista todos os arquivos do integrador Gestão conforme os parâmetros
     * definidos pelos produtores Fornecedor e Empresa.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Lista de arquivos
     */
    public static List<File> listFilesGestaoSend(final int cdForn, final int cdInt) {
        final List<File> fileList = new ArrayList<>();
        listFilesForFolder(UtilDirectory.getFileSend(cdForn, cdInt), fileList);
        return fileList;
    }

    /**
     * Lista todos os arquivos do integrador Pharma Link conforme os parâmetros
     * definidos pelos produtores Fornecedor e Empresa.
     *
     * @param cdForn Código do Fornecedor
     * @param cdInt Código de Integração
     * @return Lista de arquivos
     */
    public static List<File> listFilesPharmaLinkSend(final int cdForn, final int cdInt) {
        final List<File> fileList = new ArrayList<>();
        listFilesForFolder(UtilDirectory.getFileSend(cdForn, cdInt), fileList);
        return fileList;
    }

    /**
     * Obtém uma lista de arquivos conforme a pasta parâmetro.
     *
     * @param folder Caminho da pasta.
     * @param fileList Coleção que conterá os arquivos encontrados
     */
    public static void listFilesForFolder(final File folder, final Collection<File> fileList) {

        if (!folder.exists()) {
            folder.mkdirs();
        }

        if (!folder.canWrite()) {
            System.out.println(String.format("Usuário [%s] :: Diretório [%s] não existe",
                    System.getProperty("user.name"), folder));
        } else if (!folder.canRead()) {
            System.out.println(String.format("Usuário [%s] :: Diretório [%s] sem permissão de leitura",
                    System.getProperty("user.name"), folder));
        } else {
            final File[] filesInFolder = folder.listFiles();
            if (filesInFolder != null) {
                Arrays.sort(filesInFolder, byNameDescending);
                for (final File fileEntry : filesInFolder) {
                    if (!fileEntry.isDirectory()) {
                        fileList.add(fileEntry);
                    }
                }
            }
        }

    }

    /**
     * Obtém uma lista de arquivos com o nome definido pelo parâmetro "name"
     * conforme a pasta parâmetro.
     *
     * @param folder Caminho da pasta.
     * @param fileList Coleção que conterá os arquivos encontrados
     * @param name Nome do Arquivo
     */
    public static void getFilesForFolderByName(final File folder, final Collection<File> fileList, final String name) {
        getFilesForFolderByName(folder, fileList, new FileFilter(name));
    }

    public static void getFilesForFolderByName(final File folder, final Collection<File> fileList, final FilenameFilter filter) {

        if (!folder.exists()) {
            folder.mkdirs();
        }

        if (!folder.canWrite()) {
            System.out.println(String.format("Usuário [%s] :: Diretório [%s] não existe",
                    System.getProperty("user.name"), folder));
        } else if (!folder.canRead()) {
            System.out.println(String.format("Usuário [%s] :: Diretório [%s] sem permissão de leitura",
                    System.getProperty("user.name"), folder));
        } else {
            final File[] filesInFolder = folder.listFiles(filter);
            if (filesInFolder != null) {
                Arrays.sort(filesInFolder, byNameDescending);
                for (final File fileEntry : filesInFolder) {
                    if (!fileEntry.isDirectory()) {
                        fileList.add(fileEntry);
                    }
                }
            }
        }

    }

    /**
     * Move um arquivo de um diretório especificado para outro.
     *
     * @param fileOrigem Arquivo que será movido
     * @param fileDestino Caminho destino para o arquivo
     * @return Caso o arquivo seja movido com sucesso retorna true, caso contrário
     * false.
     */
    public static boolean moveFile(final File fileOrigem, final File fileDestino) {
        return moveFile(fileOrigem, fileDestino, false);
    }

    /**
     * Move um arquivo de um diretório especificado para outro.
     *
     * @param fileOrigem Arquivo que será movido
     * @param fileDestino Caminho destino para o arquivo
     * @param backup Caso true, prefixa o nome do arquivo com a data e hora atual
     * @return Caso o arquivo seja movido com sucesso retorna true, caso contrário
     * false.
     */
    public static boolean moveFile(final File fileOrigem, final File fileDestino, final boolean backup) {
        if (!fileDestino.exists()) {
            fileDestino.mkdirs();
        }
        File fileDestinoFinal = new File(fileDestino, fileOrigem.getName());

        if (backup) {
            fileDestinoFinal = new File(fileDestino,
                    Util.sdf.format(Calendar.getInstance().getTime()).concat("-").concat(fileOrigem.getName()));
        }

        // Remove o destino existente antes de mover
        if (fileDestinoFinal.exists()) {
            fileDestinoFinal.delete();
        }

        return fileOrigem.renameTo(fileDestinoFinal);
    }

    /**
     * Agenda a exclusão do arquivo para quando a JVM for encerrada.
     *
     * @param fileOrigem Arquivo que será deletado
     */
    public static void deleteFile(final File fileOrigem) {

        if (fileOrigem != null) {

            fileOrigem.deleteOnExit();

        }

    }

    /**
     * Faz uma cópia do arquivo definido no primeiro parâmetro para o diretório
     * definido no segundo parâmetro.
     *
     * @param fileOrigem Caminho origem do arquivo
     * @param fileDestino Caminho destino do arquivo
     * @throws IOException Caso ocorra erro IO
     */
    public static void copyFile(final File fileOrigem, final File fileDestino) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            if (!fileDestino.exists()) {
                fileDestino.mkdirs();
            }

            final File fileDestinoFinal = new File(fileDestino, fileOrigem.getName());

            is = new FileInputStream(fileOrigem);
            os = new FileOutputStream(fileDestinoFinal);
            final byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }
}
