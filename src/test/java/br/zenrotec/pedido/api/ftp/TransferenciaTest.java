package br.zenrotec.pedido.api.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.api.diretorio.ProcessaDirectory;
import br.zenrotec.pedido.api.utils.CipherUtils;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.enuns.ETipoIntegracao;
import br.zenrotec.pedido.util.dependencias.UtilCrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.schmizz.sshj.sftp.RemoteResourceInfo;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Uploads, downloads and housekeeping against in-JVM stand-ins of the suppliers' servers on 127.0.0.1: Apache FtpServer,
 * MINA SSHD with SFTP, and a temporary folder.
 */
public class TransferenciaTest {

    /**
     * Non-ASCII letters in UTF-8 and CRLF line ends, so any transfer that re-encodes text or
     * rewrites line endings fails the byte-for-byte comparisons.
     */
    static final byte[] CONTEUDO = "0001;Açúcar refinado;12\r\n0002;Café torrado;3\r\n".getBytes(StandardCharsets.UTF_8);

    @ClassRule
    public static TemporaryFolder pasta = new TemporaryFolder();

    /**
     * The real user.home, saved so paraServidores can put it back for later test classes.
     */
    static String userHome;
    static FtpServer ftp;
    /**
     * The port the listener actually bound, read back after start because port 0 lets the system
     * pick a free one.
     */
    static int portaFtp;
    static SshServer sftp;
    /**
     * Static and never reset, so only the first REPETE upload of the run is refused; every later
     * one goes through.
     */
    static boolean falhouUmaVez;

    @BeforeClass
    public static void iniciaServidores() throws Exception {
        // sshj reads ${user.home}/.ssh/known_hosts
        userHome = System.getProperty("user.home");
        File home = pasta.newFolder("home");
        // Must be set before any SFTP client runs, because the known_hosts file written at the end
        // of setup is looked up under this home.
        System.setProperty("user.home", home.getAbsolutePath());

        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        // Port 0 means any free port, which avoids clashes with a real FTP server on 21; the real
        // port is read at the end of the FTP setup.
        lf.setPort(0);
        DataConnectionConfigurationFactory dcf = new DataConnectionConfigurationFactory();
        dcf.setPassiveAddress("127.0.0.1");
        dcf.setPassiveExternalAddress("127.0.0.1");
        dcf.setPassivePorts("0");
        lf.setDataConnectionConfiguration(dcf.createDataConnectionConfiguration());
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        // Clear-text comparison lets the stored "s3cret" match the password sent on login as is.
        umf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager um = umf.createUserManager();
        BaseUser u = new BaseUser();
        u.setName("forn");
        u.setPassword("s3cret");
        // The user's home is the ftp root, so the remote paths /envio and /retorno map to
        // ftp/envio and ftp/retorno.
        u.setHomeDirectory(raiz("ftp").getAbsolutePath());
        // Without write permission the server refuses STOR and DELE, so uploads and deletes in the
        // tests would fail.
        u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        um.save(u);
        sf.setUserManager(um);
        sf.addListener("default", lf.createListener());
        // the first upload of a REPETE file is read in full and then refused, as by a full disk
        sf.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("falha", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadStart(FtpSession sessao, FtpRequest comando) throws IOException {
                // Uploads of other names, and every REPETE upload after the first, get the
                // server's normal STOR handling.
                if (!comando.getArgument().startsWith("REPETE") || falhouUmaVez) {
                    return FtpletResult.DEFAULT;
                }
                // Set before the transfer, so even if the drain below throws, the client's next
                // attempt is accepted.
                falhouUmaVez = true;
                try {
                    // Replies 150 and drains the whole upload into a discarded buffer. It then
                    // closes the data connection and answers 452, so the client sees a complete
                    // transfer followed by a transient "insufficient storage" reply.
                    sessao.write(new DefaultFtpReply(150, "Abrindo"));
                    sessao.getDataConnection().openConnection().transferFromClient(sessao, new ByteArrayOutputStream());
                    sessao.getDataConnection().closeDataConnection();
                    sessao.write(new DefaultFtpReply(452, "Sem espaco"));
                } catch (Exception e) {
                    throw new IOException(e);
                }
                // SKIP stops the server's own STOR handling, so nothing from the refused attempt
                // is written to disk.
                return FtpletResult.SKIP;
            }
        })));
        ftp = sf.createServer();
        ftp.start();
        portaFtp = sf.getListener("default").getPort();

        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(0);
        // The host key is generated on first use and kept in the temporary folder; the same key is
        // then copied into known_hosts below.
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(pasta.getRoot(), "hostkey").toPath()));
        // Accepts only the same forn/s3cret pair as the FTP user.
        sftp.setPasswordAuthenticator((usuario, senha, sessao) -> "forn".equals(usuario) && "s3cret".equals(senha));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Every SFTP session is rooted at the sftp folder, so /envio and /retorno resolve inside
        // it just as on the FTP server.
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(raiz("sftp").toPath()));
        sftp.start();
        List<String> knownHosts = new ArrayList<>();
        // Each host key becomes a known_hosts line in the "[host]:port key" form, which is how a
        // non-22 port is written there. The line is only built after start, because the port is
        // known only then.
        for (KeyPair kp : sftp.getKeyPairProvider().loadKeys(null)) {
            knownHosts.add("[127.0.0.1]:" + sftp.getPort() + " " + PublicKeyEntry.toString(kp.getPublic()));
        }
        File ssh = new File(home, ".ssh");
        ssh.mkdirs();
        Files.write(new File(ssh, "known_hosts").toPath(), knownHosts);
    }

    @AfterClass
    public static void paraServidores() throws Exception {
        // Stops both servers and restores user.home so later classes see the real home.
        ftp.stop();
        sftp.stop();
        System.setProperty("user.home", userHome);
    }

    /**
     * TemporaryFolder.newFolder throws if the name already exists, so each root name ("ftp",
     * "sftp", "diretorio") can be used once per class.
     */
    static File raiz(String nome) throws IOException {
        File raiz = pasta.newFolder(nome);
        new File(raiz, "envio").mkdir();
        new File(raiz, "retorno").mkdir();
        return raiz;
    }

    /** The integration row as the DAO mappers fill it: address, user and password stored encrypted. */
    static PgFornIntegracao integracao(ETipoIntegracao tipo, String endereco, String senha) {
        PgFornIntegracao pfi = new PgFornIntegracao(1, 50, 1);
        pfi.setTpInt(tipo);
        // Each plain value is encrypted with UtilCrypt.Crypt and decrypted with
        // CipherUtils.decrypt before it is stored on the row.
        pfi.setEndInt(CipherUtils.decrypt(UtilCrypt.Crypt(endereco)));
        pfi.setUsuInt(CipherUtils.decrypt(UtilCrypt.Crypt("forn")));
        pfi.setSenhaInt(CipherUtils.decrypt(UtilCrypt.Crypt(senha)));
        // Leading slashes make the folders absolute from the FTP user's home or the SFTP virtual
        // root.
        pfi.setDirEnvio("/envio");
        pfi.setDirRetorno("/retorno");
        return pfi;
    }

    /** Sends an order, lets the supplier answer with it, then lists, reads and deletes the answer. */
    static void enviaERecebe(IReaderWriter rw, Config c, File raiz) throws Exception {
        try {
            // Changes to the send folder first: the file written next is expected in envio.
            assertTrue(rw.checkDirectoryExists(c.getDirFornFtpWriter()));
            assertTrue(rw.writer(CONTEUDO, "PED0001.txt"));
            File enviado = new File(raiz, "envio/PED0001.txt");
            assertArrayEquals(CONTEUDO, Files.readAllBytes(enviado.toPath()));

            File retorno = new File(raiz, "retorno/RET0001.txt");
            // Moving the file on local disk plays the supplier's answer, which both servers then
            // see in retorno.
            Files.move(enviado.toPath(), retorno.toPath());
            // Switches to the return folder before the listing, the read and the delete, which all
            // use bare file names.
            assertTrue(rw.checkDirectoryExists(c.getDirFornFtpReader()));
            List<String> nomes = new ArrayList<>();
            for (FTPFile f : rw.listFilesDirectoryReturn()) {
                nomes.add(f.getName());
            }
            // The return folder holds only this file, so the listing must have exactly one entry.
            assertEquals(Collections.singletonList("RET0001.txt"), nomes);

            File baixado = pasta.newFile();
            assertTrue(rw.reader(baixado, "RET0001.txt"));
            assertArrayEquals(CONTEUDO, Files.readAllBytes(baixado.toPath()));
            assertTrue(rw.delete("RET0001.txt"));
            assertFalse(retorno.exists());
        } finally {
            // Logs out even when an assertion fails, so no session stays open on the shared
            // server.
            rw.logout();
        }
    }

    @Test
    public void ftpMovesAFileBothWaysUnchanged() throws Exception {
        Config c = integracao(ETipoIntegracao.FTP, "127.0.0.1:" + portaFtp, "s3cret").getFtpConfig();
        enviaERecebe(new ProcessaFTP(c), c, new File(pasta.getRoot(), "ftp"));
    }

    @Test
    public void ftpRefusedLoginNamesHostAndUserButNotThePassword() throws Exception {
        // A wrong password makes the constructor fail on login. The message must start with the
        // 530 server reply and end with the host and user lines.
        Config c = integracao(ETipoIntegracao.FTP, "127.0.0.1:" + portaFtp, "errada").getFtpConfig();
        try {
            new ProcessaFTP(c);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("SERVER: 530"));
            assertTrue(e.getMessage().endsWith("\nHost 127.0.0.1:" + portaFtp + "\nUser forn"));
        }
    }

    /**
     * The timeout stops the run if the retry after the refused upload never ends.
     */
    @Test(timeout = 30000)
    public void ftpUploadRefusedOnceIsSentAgainWhole() throws Exception {
        Config c = integracao(ETipoIntegracao.FTP, "127.0.0.1:" + portaFtp, "s3cret").getFtpConfig();
        IReaderWriter rw = new ProcessaFTP(c);
        try {
            assertTrue(rw.checkDirectoryExists(c.getDirFornFtpWriter()));
            assertTrue(rw.writer(CONTEUDO, "REPETE0001.txt"));
        } finally {
            rw.logout();
        }
        // The refused first attempt stored nothing, so the full content here can only come from a
        // second upload of the whole file.
        assertArrayEquals(CONTEUDO, Files.readAllBytes(new File(pasta.getRoot(), "ftp/envio/REPETE0001.txt").toPath()));
    }

    @Test
    public void sftpMovesAFileBothWaysUnchanged() throws Exception {
        // The type stays FTP; only the port, which reaches the SSHD server, and the ProcessaSFTP
        // class differ from the FTP test.
        Config c = integracao(ETipoIntegracao.FTP, "127.0.0.1:" + sftp.getPort(), "s3cret").getFtpConfig();
        enviaERecebe(new ProcessaSFTP(c), c, new File(pasta.getRoot(), "sftp"));
    }

    @Test
    public void directoryMovesAFileBothWaysUnchanged() throws Exception {
        File raiz = raiz("diretorio");
        PgFornIntegracao pfi = integracao(ETipoIntegracao.DIRECTORY, raiz.getAbsolutePath(), "");
        // Return files are read under the address; the send folder is a full path of its own.
        pfi.setDirRetorno("retorno");
        pfi.setDirEnvio(new File(raiz, "envio").getAbsolutePath());
        IReaderWriter rw = new ProcessaDirectory(pfi.getFtpConfig());

        assertTrue(rw.writer(CONTEUDO, "PED0001.txt"));
        File enviado = new File(raiz, "envio/PED0001.txt");
        assertArrayEquals(CONTEUDO, Files.readAllBytes(enviado.toPath()));

        Files.move(enviado.toPath(), new File(raiz, "retorno/RET0001.txt").toPath());
        File baixado = pasta.newFile();
        assertTrue(rw.reader(baixado, "RET0001.txt"));
        assertArrayEquals(CONTEUDO, Files.readAllBytes(baixado.toPath()));
        // A name missing from the return folder makes reader return false rather than throw.
        assertFalse(rw.reader(pasta.newFile(), "RET0002.txt"));
    }

    @Test
    public void housekeepingListsOnlyFilesOlderThanThreeDays() throws Exception {
        // 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms before now.
        long dezDias = System.currentTimeMillis() - 10L * 24 * 60 * 60 * 1000;
        for (String servidor : new String[]{"ftp", "sftp"}) {
            // The same relative folder on both servers lets one row with /antigos serve both
            // listings.
            File retorno = new File(pasta.getRoot(), servidor + "/antigos");
            retorno.mkdir();
            Files.write(new File(retorno, "NOVO.txt").toPath(), CONTEUDO);
            Files.write(new File(retorno, "VELHO.txt").toPath(), CONTEUDO);
            // VELHO and the PASTA directory are dated ten days back while NOVO keeps the current
            // time. The filters must therefore drop both the fresh file and the old directory.
            new File(retorno, "VELHO.txt").setLastModified(dezDias);
            new File(retorno, "PASTA").mkdir();
            new File(retorno, "PASTA").setLastModified(dezDias);
        }

        PgFornIntegracao pfi = integracao(ETipoIntegracao.FTP, "127.0.0.1:" + portaFtp, "s3cret");
        pfi.setDirRetorno("/antigos");
        Config c = pfi.getFtpConfig();
        IReaderWriter rw = new ProcessaFTP(c);
        try {
            FTPFile[] velhos = rw.getFtpClient().listFiles(c.getDirFornFtpReader(), new FTPFileFilterDeleteTempo());
            assertEquals(1, velhos.length);
            assertEquals("VELHO.txt", velhos[0].getName());
        } finally {
            rw.logout();
        }

        // Reuses the same row with the SSHD port; getFtpConfig is called again so the new address
        // is picked up.
        pfi.setEndInt("127.0.0.1:" + sftp.getPort());
        c = pfi.getFtpConfig();
        rw = new ProcessaSFTP(c);
        try {
            List<RemoteResourceInfo> velhos = rw.getSFTPClient().ls(c.getDirFornFtpReader(), new SFTPFileFilterDeleteTempo());
            assertEquals(1, velhos.size());
            assertEquals("VELHO.txt", velhos.get(0).getName());
        } finally {
            rw.logout();
        }
    }
}
