package br.zenrotec.pedido.api.diretorio;

import br.zenrotec.pedido.api.ftp.Config;
import br.zenrotec.pedido.api.ftp.IReaderWriter;
import br.zenrotec.pedido.api.utils.UtilDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;

import net.schmizz.sshj.sftp.SFTPClient;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

/**
 * Local-directory form of IReaderWriter: only reader and writer do work; the check, list, client
 * and logout methods throw UnsupportedOperationException.
 */
public class ProcessaDirectory implements IReaderWriter {

    protected Config config;

    private static Logger loggerDirectory = Logger.getLogger("enviandoDirectory");

    public ProcessaDirectory(Config config) {
        this.config = config;
    }

    @Override
    public boolean reader(File localFile, String fileEntry) throws IOException {
        // Host and reader directory are joined by plain concatenation with no separator added, and
        // fileEntry is resolved beneath the result.
        File entry = new File(new File(config.getHost() + config.getDirFornFtpReader()), fileEntry);

        // A missing entry or a directory returns false and leaves localFile untouched.
        if (entry.exists() && entry.isFile()) {
            Files.copy(entry.toPath(), localFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkFileExists(String filePath) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void logout() throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public FTPClient getFtpClient() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Collection<FTPFile> listFilesDirectoryReturn() throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean checkFileExists(String filePath, boolean isWrited) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public SFTPClient getSFTPClient() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean delete(String fileEntry) throws IOException {
        // Always reports failure; nothing is removed.
        return false;
    }

    @Override
    public boolean writer(byte[] fileContent, String fileName) throws Exception {
        // The bytes pass through a temp file renamed to fileName in the temp directory, then are
        // copied under that name into the folder from getDirFornFtpWriter.
        File tempFile = File.createTempFile("tempFile", ".tmp");
        OutputStream outStream = null;
        File renamedFile = null;

        try {
            // Cria um OutputStream para o arquivo temporário
            outStream = new FileOutputStream(tempFile);

            // Escreve os bytes no arquivo temporário
            outStream.write(fileContent);

            // Fecha o OutputStream
            outStream.close();

            // Renomeia o arquivo temporário
            renamedFile = new File(tempFile.getParent(), fileName);
            if (!tempFile.renameTo(renamedFile)) {
                throw new IOException("Failed to rename temp file");
            }

            // Cria o diretório final se não existir
            File finalDir = new File(config.getDirFornFtpWriter());
            File parentDir = finalDir.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            // Copia o arquivo para o diretório final
            UtilDirectory.copyFile(renamedFile, finalDir);

            return true;

        } catch (IOException e) {
            // Only IOException is wrapped; other exceptions propagate unchanged.
            throw new Exception("Error writing file", e);
        } finally {
            // Fecha o OutputStream
            if (outStream != null) {
                try {
                    // Closing again has no effect after the close in the try; this covers a write
                    // that throws before that close.
                    outStream.close();
                } catch (IOException e) {
                    loggerDirectory.info("Falha ao fechar OutputStream" + e);
                }
            }

            // Exclui o arquivo renomeado
            if (renamedFile != null && renamedFile.exists()) {
                // Runs on success and failure alike, so only the copy at the final path remains.
                renamedFile.delete(); // Remove os arquivos renomeados
            }
        }
    }

    @Override
    public boolean checkDirectoryExists(String dirPath) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
