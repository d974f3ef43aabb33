package br.zenrotec.pedido.api.ftp;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import net.schmizz.sshj.sftp.SFTPClient;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Common contract for ProcessaFTP and ProcessaSFTP, so callers can switch protocol behind one
 * type. getSFTPClient throws in ProcessaFTP, and getFtpClient yields null in ProcessaSFTP.
 */
public interface IReaderWriter {

    /**
     * Faz download de arquivo no diretorio de leitura do FTP.
     * @param localFile onde será gerado o arquivo download.
     * @param fileEntry - Nome do arquivo remoto.
     * @return true caso o dowload dê certo.
     * @throws IOException exceção lançada caso de algum eror.
     */
    public boolean reader(File localFile, String fileEntry) throws IOException;

    /**
     * Removes a file from the reader directory. ProcessaFTP throws when it is missing, while
     * ProcessaSFTP returns false.
     */
    public boolean delete(String fileEntry) throws IOException;

    /**
     * Faz upload de arquivo no diretorio de escrita do FTP.
     * @param fileContent conteúdo do arquivo.
     * @param fileName Nome do arquivo remoto.
     * @return true caso o upload dê certo.
     * @throws Exception exceção lançada caso de algum eror.
     */
    public boolean writer(byte[] fileContent, String fileName) throws Exception;

    public boolean checkDirectoryExists(String dirPath) throws IOException;

    public boolean checkFileExists(String filePath) throws IOException;

    /**
     * Checa arquivo remoto onde true -> diretorio de escrita.
     *
     * @param filePath Nome do arquivo para checar se existe no servidor remoto.
     * @param isWrited diz se deve ser checado no diretorio de escrita -> true
     * @return true o arquivo existe no diretorio referencia. false não existe arquivo.
     * @throws IOException caso ftpCliente não consiga conecatr.
     */
    public boolean checkFileExists(String filePath, boolean isWrited) throws IOException;

    public void logout() throws IOException;

    public FTPClient getFtpClient();
    
    public SFTPClient getSFTPClient();

    /**
     * Lists the reader directory. ProcessaFTP keeps only files, while ProcessaSFTP returns every
     * entry.
     */
    public Collection<FTPFile> listFilesDirectoryReturn() throws IOException;

}
