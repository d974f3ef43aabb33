/*
 * Implements IReaderWriter over SFTP with sshj. The constructor opens an SSH session with password
 * login and keeps one SFTPClient, which every later call reuses until logout. Each remote path is
 * the reader or writer directory from Config, with a trailing slash ensured by
 * ajustaDiretorioSFTP, followed by the file name. reader and delete stat the path first; the
 * SFTPException a missing path raises is caught and turned into a false return. writer stages the
 * bytes in a local temp file because put copies from a local path, and listFilesDirectoryReturn
 * converts sshj listings into FTPFile objects so callers can handle both protocols with one type.
 */
package br.zenrotec.pedido.api.ftp;

import com.hierynomus.sshj.transport.cipher.BlockCiphers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.schmizz.sshj.DefaultConfig;
import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.Factory;
import net.schmizz.sshj.sftp.RemoteResourceInfo;
import net.schmizz.sshj.sftp.SFTPClient;
import net.schmizz.sshj.sftp.SFTPException;
import net.schmizz.sshj.transport.cipher.Cipher;


import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPSClient;

public class ProcessaSFTP implements IReaderWriter {
    
    protected Config config;
    protected FTPSClient ftpClient;
    protected int returnCode;
    protected StringBuilder showServerReply;
    /**
     * sshClient owns the transport and sftpClient runs over it, so logout closes sftpClient before
     * disconnecting sshClient.
     */
    protected SSHClient sshClient;
    protected SFTPClient sftpClient;
    
    public ProcessaSFTP(Config config) throws IOException {
        if(config == null){
            throw new IllegalArgumentException("Configuração não informada");
        }
        this.config = config;
        conectSftp();
    }

    @Override
    public FTPSClient getFtpClient() {
        return ftpClient;
    }
    
    private void conectSftp() throws IOException {
            // Host must be "host:port". Without a colon, split[1] throws
            // ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException,
            // both before any network call.
            String[] split = this.config.getHost().split(":");
            String SFTPHOST = split[0];
            int SFTPPORT = Integer.parseInt(split[1]);         // usually it is 22 (default port)
            String SFTPUSER = this.config.getUsuario();
            String SFTPPASS = this.config.getSenha();     // password

            net.schmizz.sshj.Config sshConfig = new DefaultConfig();
            // Limits negotiation to these five ciphers in this preference order; a server that
            // supports none of them fails the connect.
            sshConfig.setCipherFactories(Arrays.<Factory.Named<Cipher>>asList(BlockCiphers.AES256CTR(),
        BlockCiphers.AES192CTR(), BlockCiphers.AES128CTR(), BlockCiphers.AES128CBC(), BlockCiphers.TripleDESCBC()));
            
            sshClient = new SSHClient(sshConfig);
            // Loads the user's known_hosts entries so connect can verify the server key; an
            // unrecognised key makes connect throw.
            sshClient.loadKnownHosts();
            sshClient.connect(SFTPHOST, SFTPPORT);
            // A rejected password throws an IOException subtype, which escapes the constructor, so
            // no instance exists without a logged-in session.
            sshClient.authPassword(SFTPUSER, SFTPPASS);
            sftpClient = sshClient.newSFTPClient();
    }
    
    @Override
    public boolean delete(String fileEntry) throws IOException {
        String SFTPWORKINGDIR = config.getDirFornFtpReader();
        SFTPWORKINGDIR = ajustaDiretorioSFTP(SFTPWORKINGDIR);
        try {
            // stat throws SFTPException when the path is absent, so rm runs only on an existing
            // path. Other IOExceptions are not caught and reach the caller.
            sftpClient.stat(SFTPWORKINGDIR + fileEntry);
            System.out.println("Arquivo encontrado no SFTP!");
            sftpClient.rm(SFTPWORKINGDIR + fileEntry);
            return true;
        } catch (SFTPException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public boolean reader(File localFile, String fileEntry) throws IOException {
        String SFTPWORKINGDIR = config.getDirFornFtpReader();
        SFTPWORKINGDIR = ajustaDiretorioSFTP(SFTPWORKINGDIR);
        
        try {
            sftpClient.stat(SFTPWORKINGDIR + fileEntry);
            System.out.println("Arquivo encontrado no SFTP!");
             // Returns true once get completes. An SFTPException from stat or get yields false.
             sftpClient.get(SFTPWORKINGDIR + fileEntry, localFile.getAbsolutePath());
             return true;
        } catch (SFTPException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public boolean writer(byte[] fileContent, String fileName) throws Exception {
        String SFTPWORKINGDIR = config.getDirFornFtpWriter();
        SFTPWORKINGDIR = ajustaDiretorioSFTP(SFTPWORKINGDIR);
        
        try {
            // With attribute preservation off, put does not copy the temp file's permissions and
            // times to the remote file.
            sftpClient.getFileTransfer().setPreserveAttributes(false);
            // fileName is used as the temp-file prefix, and createTempFile rejects a prefix
            // shorter than three characters with IllegalArgumentException.
            File tempFile = File.createTempFile(fileName, null);
            FileOutputStream arquivoDeSaida = new FileOutputStream(tempFile);
            arquivoDeSaida.write(fileContent);
            arquivoDeSaida.close();
            
            // Writer directory "out" and fileName "p.txt" give remote path "out/p.txt"; the temp
            // file is removed after put returns.
            sftpClient.put(tempFile.getAbsolutePath(), SFTPWORKINGDIR + fileName);
            tempFile.delete();
            return true;
        } catch (SFTPException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Joins the client's last reply lines, each prefixed "SERVER: " and separated by newlines,
     * then removes the trailing newline.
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
    
    @Override
    public boolean checkDirectoryExists(String dirPath) throws IOException {
        return true;
    }
    
    @Override
    public boolean checkFileExists(String filePath) throws IOException {
        return true;
    }
    
    /**
     * Each step is guarded by a null check, so logout also works when the constructor failed
     * partway.
     */
    @Override
    public void logout() throws IOException {
        if (sftpClient != null) {
            sftpClient.close();
        }
        if (sshClient != null) {
            sshClient.disconnect();
        }
    }
    
    @Override
    public Collection<FTPFile> listFilesDirectoryReturn() throws IOException {
        String SFTPWORKINGDIR = config.getDirFornFtpReader();
        SFTPWORKINGDIR = ajustaDiretorioSFTP(SFTPWORKINGDIR);
        // ls returns every entry in the directory, directories included, with no filter applied.
        List<RemoteResourceInfo> files = sftpClient.ls(SFTPWORKINGDIR);
        List<FTPFile> filesFtp = new ArrayList<>();
        FTPFile fileFtp;
        Calendar calendar;
        for (RemoteResourceInfo file : files) {
            fileFtp = new FTPFile();
            // Only name, size and timestamp are copied into each FTPFile; its type is not set.
            fileFtp.setName(file.getName());
            fileFtp.setSize(file.getAttributes().getSize());
            calendar = Calendar.getInstance();
            // SFTP times are in seconds, so 1700000000 becomes 1700000000000 ms. The timestamp is
            // the modification time, as in an FTP listing.
            calendar.setTimeInMillis(file.getAttributes().getMtime() * 1000l);
            fileFtp.setTimestamp(calendar);
            filesFtp.add(fileFtp);
        }
        return filesFtp;
    }
    
    @Override
    public boolean checkFileExists(String filePath, boolean isWrited) throws IOException {
       throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Appends a slash only when missing: "in" becomes "in/", "in/" stays as is, and an empty
     * directory becomes "/", the server root.
     */
    private String ajustaDiretorioSFTP(String dir){
        if(!dir.endsWith("/")){
            dir += "/";
        }
        return dir;
    }
    
    public static void main(String... args) {
        Config config = new Config();
        config.setHost("");
        config.setUsuario("");
        config.setSenha("");
        config.setDirFornFtpWriter("");
        config.setDirFornFtpReader("");
      
    }

    @Override
    public SFTPClient getSFTPClient() {
        // Exposes the live session client; closing it directly leaves sshClient connected until
        // logout.
        return sftpClient;
    }
}
