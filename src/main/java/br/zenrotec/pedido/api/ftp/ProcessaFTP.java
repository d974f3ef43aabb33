package br.zenrotec.pedido.api.ftp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.schmizz.sshj.sftp.SFTPClient;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * FTP implementation. The constructor connects and logs in, so each instance holds one open
 * session until logout.
 */
public final class ProcessaFTP implements IReaderWriter {

    private static Logger logger = Logger.getLogger("enviandoFTP");
    protected Config config;
    protected FTPClient ftpClient;
    protected int returnCode;
    protected StringBuilder showServerReply;

    /**
     * Construtor inicia variavel ftpClient e faz login.
     *
     * @param config - Configuração do FTP.
     * @throws IOException - IOException.
     */
    public ProcessaFTP(Config config) throws IOException {
        if (config == null) {
            throw new IllegalArgumentException("Configuração não informada");
        }
        this.config = config;
        connectFtp();
    }

    @Override
    public FTPClient getFtpClient() {
        return ftpClient;
    }

    @Override
    public boolean delete(String fileEntry) throws IOException {
        if (checkFileExists(fileEntry)) {
            // The extension is cut off, so every name containing the base is deleted. For example,
            // "pedido.txt" also removes "pedido.ok" and "pedido2.txt". A name without a dot makes
            // substring throw StringIndexOutOfBoundsException.
            FTPFileFilterDelete f = new FTPFileFilterDelete(fileEntry.substring(0, fileEntry.lastIndexOf(".")));
            FTPFile[] listFiles = ftpClient.listFiles(config.getDirFornFtpReader());
            for (FTPFile listFile : listFiles) {
                if (listFile.getName().toLowerCase().contains(fileEntry.substring(0, fileEntry.lastIndexOf("."))
                        .toLowerCase())) {
                    if (!ftpClient.deleteFile(listFile.getName())) {
                        throw new IOException(String.format("Erro ao deletar arquivo "
                                + "no servidro FTP [%s]", listFile.getName()));
                    }
                }
            }
            // Returns true even if no listed name matched.
            return true;
        } else {
            throw new IOException(String.format("Erro ao deletar arquivo "
                    + "no servidro FTP [%s] arquivo não encotrando", fileEntry));
        }
    }

    @Override
    public boolean reader(File localFile, String fileEntry) throws IOException {
        if (checkFileExists(fileEntry)) {

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(localFile);
                // Finds the real remote name ignoring case and spaces. If nothing matches,
                // fileEntry is tried as a path of its own. Only the first match is downloaded.
                FTPCorrigeName ftpCorrigeName = new FTPCorrigeName(fileEntry);
                FTPFile[] listFiles = ftpClient.listFiles(config.getDirFornFtpReader(), ftpCorrigeName);
                if (listFiles.length == 0) {
                    listFiles = ftpClient.listFiles(fileEntry);
                }
                if (listFiles.length > 0) {
                    return ftpClient.retrieveFile(listFiles[0].getName(), fos);
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
        return false;
    }

    @Override
    public boolean writer(byte[] fileContent, String fileName) throws Exception {
        boolean storeFile = false;
        // Uploads only when no file containing this name exists in the writer directory.
        if (!checkFileExists(fileName, true)) {

            OutputStream storeFileStream = null;
            ByteArrayInputStream bis = null;
            try {
                bis = new ByteArrayInputStream(fileContent);
                storeFile = ftpClient.storeFile(fileName, bis);
                // tenta novamente via stream caso o envio direto falhe
                if (!storeFile) {
                    // the failed attempt may have read the bytes already
                    bis.reset();
                    storeFileStream = ftpClient.storeFileStream(fileName);
                    if (storeFileStream != null) {
                        byte[] bytesIn = new byte[4096];
                        int read = 0;
                        while ((read = bis.read(bytesIn)) != -1) {
                            storeFileStream.write(bytesIn, 0, read);
                            storeFileStream.flush();
                        }
                        // storeFileStream leaves the transfer open. Closing the stream ends it;
                        // completePendingCommand then reads the server's final reply.
                        storeFileStream.close();
                        storeFile = ftpClient.completePendingCommand();
                    }
                }
                if (!storeFile) {
                    logger.info(String.format("Nao foi possivel escrever o arquivo [%s] . Reply: [%s]", fileName, showServerReply(ftpClient).toString()));
                }
            } finally {
                if (bis != null) {
                    bis.close();
                }
                if (storeFileStream != null) {
                    storeFileStream.close();
                }
            }
        } else {

            // An existing file is removed and false is returned without uploading, so the caller
            // must call writer again.
            logger.info(String.format("Arquivo [%s] ja existe", fileName));
            try {
                ftpClient.deleteFile(fileName);
                logger.info(String.format("Arquivo [%s] ja existe foi removido do diretorio", fileName));
            } catch (Exception err) {
                logger.info(String.format("Erro ao remover o arquivo [%s] [%s]", fileName, err));
            }
        }
        return storeFile;
    }

    /**
     * Joins the last reply lines, each prefixed with "SERVER: ". With no reply lines, sb is empty
     * and delete(-1, 0) throws.
     */
    public StringBuilder showServerReply(FTPClient ftpClient) {
        String[] replies = ftpClient.getReplyStrings();
        StringBuilder sb = new StringBuilder();

        for (String aReply : replies) {
            sb.append("SERVER: ").append(aReply).append("\n");
        }
        //Removendo ultima quebra de linha
        sb.delete(sb.length() - 1, sb.length());
        return sb;
    }

    /**
     * Conecta com servidor FTP respeitando as configurações.
     */
    private void connectFtp() throws IOException {
        // Connects only once per instance. A later call does nothing, even after logout.
        if (ftpClient == null) {
            ftpClient = new FTPClient();
            //verifica host, usuario e senha.
            if (config.getHost().trim().isEmpty()) {
                throw new IllegalArgumentException("Config com host e porta do servidor FPT não infornados");
            }
            if (config.getUsuario().trim().isEmpty() || config.getSenha().trim().isEmpty()) {
                throw new IllegalArgumentException("Config com usuário ou senha do servidor FTP não infornados");
            }
            // "host:21" splits into ["host", "21"]. A non-numeric port makes parseInt throw
            // NumberFormatException.
            String[] split = config.getHost().split(":");
            if (split.length != 2) {
                throw new IllegalArgumentException("Config com porta do servidor FPT não infornado");
            }

            //host:porta atenção nesse padrão
            ftpClient.connect(split[0], Integer.parseInt(split[1]));

            //checa se deu certo a conexão.
            returnCode = ftpClient.getReplyCode();
            // connect does not fail on a negative greeting, so the reply code has to be checked
            // here.
            if (!FTPReply.isPositiveCompletion(returnCode)) {
                showServerReply = showServerReply(ftpClient);
                throw new IOException(showServerReply.toString());
            }

            //ativa modo passivo FTP.
            ftpClient.enterLocalPassiveMode();

            boolean success = ftpClient.login(config.getUsuario(), config.getSenha());
            if (!success) {
                ftpClient.getReplyCode();
                showServerReply = showServerReply(ftpClient);
                // The message names host and user but never the password.
                showServerReply.append("\nHost ").append(config.getHost());
                showServerReply.append("\nUser ").append(config.getUsuario());
                // Disconnects before throwing so the rejected session is not left open.
                ftpClient.disconnect();
                throw new IOException(showServerReply.toString());
            }
            // Binary mode transfers bytes unchanged, with no line-ending conversion. The server
            // accepts TYPE only after login.
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        }
    }

    /**
     * Verifica se o diretorio repassado existe no servidor FTP.
     * @param dirPath - diretorio procurado.
     * @return true caso encontre o diretorio.
     */
    @Override
    public boolean checkDirectoryExists(String dirPath) {
        try {
            // Also moves the working directory as a side effect. Later relative names resolve from
            // here.
            ftpClient.changeWorkingDirectory(dirPath);
            returnCode = ftpClient.getReplyCode();
            // Only reply 550 counts as missing. Any other code still yields true.
            if (returnCode == FTPReply.FILE_UNAVAILABLE) {
                return false;
            }
        } catch (IOException ignored) {
            return false;
        }
        return true;
    }

    /**
     * Verifica se o arquivo procurado exite no diretorio de leitura.
     * @param filePath - arquivo procurado.
     * @return true caso encontre o arquivo.
     */
    @Override
    public boolean checkFileExists(String filePath) {
        // Searches the reader directory.
        return checkFileExists(filePath, false);
    }

    /**
     *  Checa arquivo remoto onde true -> diretorio de escrita.
     * @param filePath Nome do arquivo para checar se exite no servidor remoto.
     * @param isWrited diz se deve ser checado no diretorio de escrita -> true
     * @return true o arquivo existe no diretorio referencia. false não exite arquivo.
     */
    @Override
    public boolean checkFileExists(String filePath, boolean isWrited) {
        try {
            FTPFile[] listFiles;
            FTPCorrigeName ftpCorrigeName = new FTPCorrigeName(filePath);
            if (isWrited) {
                listFiles = ftpClient.listFiles(config.getDirFornFtpWriter(), ftpCorrigeName);
            } else {
                listFiles = ftpClient.listFiles(config.getDirFornFtpReader(), ftpCorrigeName);
                if (listFiles.length == 0) {
                    listFiles = ftpClient.listFiles(filePath);
                }
            }
            return (listFiles != null && listFiles.length > 0);
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Faz logout do ftpClient.
     * @throws IOException caso tenha um problema com FTP.
     */
    @Override
    public void logout() throws IOException {
        // Does nothing once disconnected, so a repeated call has no effect.
        if (ftpClient != null && ftpClient.isConnected()) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }

    /**
     *
     * @return lista de aquivos no diretorio do fornecedor.
     * @throws IOException caso estoure algum problema de conexão com o servidor.
     */
    @Override
    public Collection<FTPFile> listFilesDirectoryReturn() throws IOException {
        Collection<FTPFile> files = new ArrayList<>();
        // Directories are excluded. The caller gets a new list it may modify.
        FTPFile[] listFiles = ftpClient.listFiles(config.getDirFornFtpReader(), new FTPFileFilterSoFile());
        files.addAll(Arrays.asList(listFiles));
        return files;
    }

    @Override
    public SFTPClient getSFTPClient() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
