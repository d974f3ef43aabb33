/*
 * Checks the remote name filters on bare FTPFile objects: trimmed and case-blind, exact,
 * files-only and MCC. It also checks UtilDirectory's local folders under a temporary user.home:
 * the receive folder path, lookup by exact name, listing of files, and moves into backup.
 * user.home is swapped for the whole class, and each test uses its own supplier branch so the
 * folders do not mix.
 */
package br.zenrotec.pedido.api.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.zenrotec.pedido.api.ftp.FTPCorrigeName;
import br.zenrotec.pedido.api.ftp.FTPFileFilterMelhorCondicaoCompra;
import br.zenrotec.pedido.api.ftp.FTPFileFilterSoFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The listing filters and the local working folders that the transfers and the housekeeping
 * rest on.
 */
public class FiltrosTest {

    @ClassRule
    public static TemporaryFolder pasta = new TemporaryFolder();

    /**
     * The real user.home, put back after the class so later tests see it again.
     */
    static String userHome;

    @BeforeClass
    public static void homeTemporario() throws Exception {
        userHome = System.getProperty("user.home");
        // Must happen before any UtilDirectory call, since the local folders are built under
        // user.home.
        System.setProperty("user.home", pasta.newFolder("home").getAbsolutePath());
    }

    @AfterClass
    public static void restauraHome() {
        System.setProperty("user.home", userHome);
    }

    /**
     * Sets only name and type, which is all these filters are given here.
     */
    static FTPFile ftpFile(String nome, int tipo) {
        FTPFile f = new FTPFile();
        f.setName(nome);
        f.setType(tipo);
        return f;
    }

    static File arquivo(File dir, String nome, String conteudo) throws Exception {
        File f = new File(dir, nome);
        Files.write(f.toPath(), conteudo.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void remoteNamesMatchIgnoringCaseAndSpacesFilesOnlyAndMcc() {
        // Spaces around either name and differences in case are ignored, so " ret0001.txt "
        // accepts "RET0001.TXT ".
        FTPCorrigeName corrige = new FTPCorrigeName(" ret0001.txt ");
        assertTrue(corrige.accept(ftpFile("RET0001.TXT ", FTPFile.FILE_TYPE)));
        assertFalse(corrige.accept(ftpFile("RET0002.txt", FTPFile.FILE_TYPE)));

        // Here the case must match, and a directory of the same name is refused.
        FtpFileFilter exato = new FtpFileFilter("RET0001.txt");
        assertTrue(exato.accept(ftpFile("RET0001.txt", FTPFile.FILE_TYPE)));
        assertFalse(exato.accept(ftpFile("ret0001.txt", FTPFile.FILE_TYPE)));
        assertFalse(exato.accept(ftpFile("RET0001.txt", FTPFile.DIRECTORY_TYPE)));

        FTPFileFilterSoFile soArquivo = new FTPFileFilterSoFile();
        assertTrue(soArquivo.accept(ftpFile("RET0001.txt", FTPFile.FILE_TYPE)));
        assertFalse(soArquivo.accept(ftpFile("retorno", FTPFile.DIRECTORY_TYPE)));
        // Symbolic links are refused as well as directories.
        assertFalse(soArquivo.accept(ftpFile("atalho", FTPFile.SYMBOLIC_LINK_TYPE)));

        FTPFileFilterMelhorCondicaoCompra mcc = new FTPFileFilterMelhorCondicaoCompra();
        assertTrue(mcc.accept(ftpFile("COND0001.MCC", FTPFile.FILE_TYPE)));
        // A ".mcc.bak" name is refused while "COND0001.MCC" is accepted.
        assertFalse(mcc.accept(ftpFile("COND0001.mcc.bak", FTPFile.FILE_TYPE)));
    }

    @Test
    public void localFolderListsFilesOnlyAndByExactName() throws Exception {
        // The folder exists after this call, because the files below are written into it directly.
        File receber = UtilDirectory.getFileReceive(50, 1);
        assertEquals(new File(System.getProperty("user.home"), "Zenrotec/FTP-Pedido-Eletronico/50/1/receber"), receber);
        File a = arquivo(receber, "RET0001.txt", "a");
        File b = arquivo(receber, "RET0002.txt", "b");
        // A lower-case name and a directory named RET0003.txt sit beside the matches, to prove
        // exact-case matching and that directories are skipped.
        arquivo(receber, "ret0001.txt", "c");
        new File(receber, "RET0003.txt").mkdir();

        List<File> porNome = new ArrayList<>();
        UtilDirectory.getFilesForFolderByName(receber, porNome, "RET0001.txt");
        assertEquals(Arrays.asList(a), porNome);

        porNome.clear();
        UtilDirectory.getFilesForFolderByName(receber, porNome, "RET0003.txt");
        assertTrue(porNome.isEmpty());

        List<File> todos = UtilDirectory.listFilesGestaoRetorno(50, 1);
        // Three entries: the three regular files, without the RET0003.txt directory.
        assertEquals(3, todos.size());
        assertTrue(todos.containsAll(Arrays.asList(a, b)));
    }

    @Test
    public void movesToBackupWithATimeStampAndReplaceAnExistingTarget() throws Exception {
        // Branch 2 keeps these folders apart from branch 1's, which stay in the shared home from
        // the other test.
        File receber = UtilDirectory.getFileReceive(50, 2);
        File backup = UtilDirectory.getFileBackup(50, 2);

        File retorno = arquivo(receber, "RET0001.txt", "novo");
        assertTrue(UtilDirectory.moveFile(retorno, backup, true));
        assertFalse(retorno.exists());
        String[] nomes = backup.list();
        assertEquals(1, nomes.length);
        // With the flag set, the moved name gets a 14-digit prefix and a hyphen.
        assertTrue(nomes[0], nomes[0].matches("\\d{14}-RET0001\\.txt"));

        arquivo(backup, "RET0002.txt", "velho");
        retorno = arquivo(receber, "RET0002.txt", "novo");
        // Without the flag the name is kept, and the existing "velho" file is replaced by the new
        // content.
        assertTrue(UtilDirectory.moveFile(retorno, backup));
        assertArrayEquals("novo".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(backup, "RET0002.txt").toPath()));
    }
}
