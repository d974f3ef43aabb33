/*
 * Tests mail sending against a GreenMail SMTP server started once per class on a free port. Each
 * test purges the mailboxes and inserts template 5 and customer 900. Queued mail is written
 * straight into the GLB_EMAIL_ENV tables, or through EmailClienteNotificationDao, and then sent by
 * enviarFila, which copies the host's loop. Direct sends go through EmailNotification or Mail.
 * Every check reads the recipient's inbox through recebida, which expects exactly one message per
 * address.
 */
package br.zenrotec.pedido.api.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.email.dao.EmailClienteNotificationDao;
import br.zenrotec.email.dao.EmailNotificationDao;
import br.zenrotec.email.entidades.ESituacaoEvento;
import br.zenrotec.email.entidades.ETipoDestinatario;
import br.zenrotec.email.entidades.EmailDestinatrio;
import br.zenrotec.email.entidades.EmailPendente;
import br.zenrotec.pedido.BancoDeTeste;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mail queue, customer reminders and template mail against GreenMail on
 * 127.0.0.1, which the test context's session reaches through the mail.smtp.* system properties.
 */
public class EmailTest extends BancoDeTeste {

    /**
     * Its two placeholders are filled from CORPO's keys. The base64 data URI is expected to arrive
     * as an inline part referenced by cid:image0.
     */
    static final String TEMPLATE = "<html><body><p>Olá ${cliente}, a fatura ${fatura} vence amanhã.</p>"
            + "<img src=\"data:image/png;base64,iVBORw0KGgo=\"></body></html>";
    /**
     * The JSON keys match the template placeholders. The accented names check that text survives
     * template filling and MIME encoding.
     */
    static final String CORPO = "{\"cliente\":\"José Conceição\",\"fatura\":\"NF-123\"}";
    /**
     * Bytes the inline image part must hold after its data URI is decoded.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    static final byte[] BOLETO = "%PDF-1.4 boleto".getBytes(StandardCharsets.US_ASCII);

    /**
     * Shared by all tests and started and stopped once per class, so the mailboxes must be purged
     * before each test.
     */
    static GreenMail servidor;

    @BeforeClass
    public static void iniciarServidor() {
        servidor = new GreenMail(ServerSetupTest.SMTP.createCopy("127.0.0.1").dynamicPort());
        servidor.start();
        // Set after start, because the dynamic port is only known once the server is running.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(servidor.getSmtp().getPort()));
    }

    @AfterClass
    public static void pararServidor() {
        servidor.stop();
    }

    @Before
    public void filaComTemplate() throws Exception {
        // Without the purge, mail from an earlier test would break the one-message check in
        // recebida.
        servidor.purgeEmailFromAllMailboxes();
        // The template is stored as ISO-8859-1 bytes. The assertion on the accented greeting
        // checks that it comes back intact.
        jdbc.update("INSERT INTO GLB_EMAIL_TEMPLATE (CD_TEMP, ARQ_TEMP) VALUES (5, ?)", (Object) TEMPLATE.getBytes(StandardCharsets.ISO_8859_1));
        jdbc.update("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CGC_CPF, EMAIL) VALUES (1, 900, 'José Conceição ME', '12345678000199', 'jose@cliente.test')");
    }

    /** The host's loop over the queue. */
    static void enviarFila() throws Exception {
        EmailNotificationDao dao = contexto.getBean(EmailNotificationDao.class);
        // If send throws, the loop stops, and that row and all later ones stay pending.
        for (int cdCtr : dao.getPendencias()) {
            EmailPendente email = dao.getEmail(cdCtr);
            contexto.getBean(EmailNotification.class).send(email);
            // The state is saved before the pending entry is removed, and the send check expects a
            // send time as well as the success code.
            email.setStEnv(ESituacaoEvento.FINALIZADO_SUCESSO);
            dao.update(email);
            dao.removePendencia(cdCtr);
        }
    }

    /** The one message in the mailbox of that address. */
    static MimeMessage recebida(String endereco) throws Exception {
        // GreenMail has no user for an address it never received mail for, so a null here means
        // nothing was delivered there.
        GreenMailUser usuario = servidor.getUserManager().getUserByEmail(endereco);
        assertNotNull(endereco, usuario);
        List<StoredMessage> mensagens = servidor.getManagers().getImapHostManager().getInbox(usuario).getMessages();
        assertEquals(endereco, 1, mensagens.size());
        return mensagens.get(0).getMimeMessage();
    }

    static byte[] bytes(BodyPart parte) throws Exception {
        try (InputStream in = parte.getInputStream()) {
            return IOUtils.toByteArray(in);
        }
    }

    @Test
    public void queuedMailGoesToToCcAndBccWithTemplateImageAndAttachment() throws Exception {
        // The first row in a clean table gets CD_CTR 1, which every later insert in this test
        // refers to.
        jdbc.update("INSERT INTO GLB_EMAIL_ENV (DT_EMAIL, TIT_EMAIL, CORPO_EMAIL, ST_ENV, CD_USU, DT_HR_CAD) VALUES (GETDATE(), 'Fatura a vencer', ?, 0, 1, GETDATE())", CORPO);
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_GLB_EMAIL_TEMPLATE (CD_CTR, CD_TEMP) VALUES (1, 5)");
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_ANEXO (CD_CTR, DS_ANEXO, ARQ_ANEXO) VALUES (1, 'boleto.pdf', ?)", (Object) BOLETO);
        jdbc.update("INSERT INTO FP_FUNC (CD_EMP, CD_FUN, NM_FUN, EMAIL) VALUES (1, 7, 'Ana Souza', 'ana@empresa.test')");
        // TP_DEST 0, 1 and 2 put the employee in TO, the address in CC and the customer in BCC, as
        // the asserts below check.
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_FP_FUNC (CD_CTR, CD_EMP, CD_FUN, TP_DEST) VALUES (1, 1, 7, 0)");
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_EMAIL (CD_CTR, TP_DEST, EMAIL) VALUES (1, 1, 'copia@outro.test')");
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_RC_CLI (CD_CTR, CD_EMP, CD_CLI, TP_DEST) VALUES (1, 1, 900, 2)");
        jdbc.update("INSERT INTO GLB_EMAIL_ENV_PEND (CD_CTR, DT_CAD) VALUES (1, GETDATE())");

        enviarFila();

        MimeMessage email = recebida("ana@empresa.test");
        assertEquals("Fatura a vencer", email.getSubject());
        assertEquals("Ana Souza <ana@empresa.test>", ((InternetAddress) email.getRecipients(Message.RecipientType.TO)[0]).toUnicodeString());
        assertEquals("copia@outro.test", ((InternetAddress) email.getRecipients(Message.RecipientType.CC)[0]).getAddress());
        // BCC is absent from the headers, yet the customer's inbox still receives a copy.
        assertNull(email.getRecipients(Message.RecipientType.BCC));
        recebida("copia@outro.test");
        recebida("jose@cliente.test");

        MimeMultipart partes = (MimeMultipart) email.getContent();
        // The parts are the filled HTML, the inline image and then the attachment, in that order.
        assertEquals(3, partes.getCount());
        String html = (String) partes.getBodyPart(0).getContent();
        assertTrue(html, html.contains("Olá José Conceição, a fatura NF-123 vence amanhã.") && html.contains("src=\"cid:image0\""));
        assertArrayEquals(PNG, bytes(partes.getBodyPart(1)));
        assertEquals("<image0>", partes.getBodyPart(1).getHeader("Content-ID")[0]);
        assertEquals("boleto.pdf", partes.getBodyPart(2).getFileName());
        assertArrayEquals(BOLETO, bytes(partes.getBodyPart(2)));

        // contar returns ST_ENV here, and the row must also carry a send time.
        assertEquals(ESituacaoEvento.FINALIZADO_SUCESSO.getCode(), contar("SELECT ST_ENV FROM GLB_EMAIL_ENV WHERE CD_CTR = 1 AND DT_HR_ENV IS NOT NULL"));
        assertEquals(0, contar("SELECT COUNT(*) FROM GLB_EMAIL_ENV_PEND"));
    }

    @Test
    public void customerReminderIsQueuedAndThenSentToTheCustomer() throws Exception {
        EmailClienteNotificationDao fila = contexto.getBean(EmailClienteNotificationDao.class);
        EmailPendente lembrete = new EmailPendente();
        lembrete.setAssunto("Fatura a vencer");
        lembrete.setCorpoEmail(CORPO);
        lembrete.setStEnv(ESituacaoEvento.PENDENTE);
        // registraEvento gives the event its control code, 1 in a clean table, and the later calls
        // reuse it.
        fila.registraEvento(lembrete);
        fila.adicionarTemplate(lembrete.getCdCtr(), 5);
        EmailDestinatrio cliente = new EmailDestinatrio();
        cliente.setCdCtr(lembrete.getCdCtr());
        cliente.setCdDestinatario(900);
        // PRINCIPAL is stored as TP_DEST 0, as the RC_CLI check below confirms.
        cliente.setTipoDestinatario(ETipoDestinatario.PRINCIPAL);
        fila.adicionarDestinatrio(cliente);
        fila.adicionarPendencia(lembrete.getCdCtr());

        assertEquals(1, lembrete.getCdCtr());
        assertEquals(1, contar("SELECT COUNT(*) FROM GLB_EMAIL_ENV WHERE CD_CTR = 1 AND ST_ENV = 0 AND TIT_EMAIL = 'Fatura a vencer' AND DT_HR_CAD IS NOT NULL"));
        assertEquals(1, contar("SELECT COUNT(*) FROM GLB_EMAIL_ENV_RC_CLI WHERE CD_CTR = 1 AND CD_CLI = 900 AND TP_DEST = 0"));
        assertEquals(1, contar("SELECT COUNT(*) FROM GLB_EMAIL_ENV_PEND WHERE CD_CTR = 1"));

        enviarFila();
        MimeMessage email = recebida("jose@cliente.test");
        InternetAddress para = (InternetAddress) email.getRecipients(Message.RecipientType.TO)[0];
        // The display name comes from the customer's RZ_CLI and the address from its EMAIL column.
        assertEquals("José Conceição ME jose@cliente.test", para.getPersonal() + " " + para.getAddress());
    }

    @Test
    public void mailWithoutTemplateSendsItsBodyAndWithoutRecipientsNothing() throws Exception {
        EmailPendente email = new EmailPendente();
        email.setAssunto("Aviso");
        email.setCorpoEmail("<p>Atenção: sem template</p>");
        try {
            // A message with no recipient throws MessagingException, and nothing reaches the
            // server.
            contexto.getBean(EmailNotification.class).send(email);
            fail("no recipient");
        } catch (MessagingException esperada) {
        }
        assertEquals(0, servidor.getReceivedMessages().length);

        EmailDestinatrio destino = new EmailDestinatrio();
        destino.setEmailDestinatario("aviso@outro.test");
        destino.setTipoDestinatario(ETipoDestinatario.PRINCIPAL);
        // Adding a single non-employee recipient is enough to send, and the body goes out as the
        // first part without any template.
        email.getToNaoFuncionarios().add(destino);
        contexto.getBean(EmailNotification.class).send(email);
        MimeMultipart partes = (MimeMultipart) recebida("aviso@outro.test").getContent();
        assertEquals("<p>Atenção: sem template</p>", partes.getBodyPart(0).getContent());
    }

    @Test
    public void templateImageInSingleQuotesIsInlinedAndALinkedImageKept() throws Exception {
        EmailPendente email = new EmailPendente();
        email.setCorpoEmail(CORPO);
        // The single-quoted data URI is replaced by a cid while keeping its quotes. The https
        // image stays a link and adds no part, which gives two parts in all.
        email.setTemplate(("<p>${cliente}</p><img src='data:image/png;base64,iVBORw0KGgo='>"
                + "<img src=\"https://www.empresa.test/logo.png\">").getBytes(StandardCharsets.UTF_8));
        EmailDestinatrio destino = new EmailDestinatrio();
        destino.setEmailDestinatario("aviso@outro.test");
        destino.setTipoDestinatario(ETipoDestinatario.PRINCIPAL);
        email.getToNaoFuncionarios().add(destino);
        contexto.getBean(EmailNotification.class).send(email);

        MimeMultipart partes = (MimeMultipart) recebida("aviso@outro.test").getContent();
        assertEquals(2, partes.getCount());
        assertEquals("<p>José Conceição</p><img src='cid:image0'><img src=\"https://www.empresa.test/logo.png\">", partes.getBodyPart(0).getContent());
        assertArrayEquals(PNG, bytes(partes.getBodyPart(1)));
    }

    @Test
    public void templateMailFromTheClasspathWithAttachment() throws Exception {
        // Mail takes this named session from the context and loads template "pedido" from the
        // classpath.
        Session sessao = contexto.getBean("mailSessionNotificacaoCob", Session.class);
        Mail mail = new Mail(sessao, "pedido");
        // The semicolon separates two recipients, and each receives one message.
        mail.setPara("compras@loja.test;gerente@matriz.test");
        mail.setAssunto("Pedido 123");
        Map<String, Object> dados = new HashMap<>();
        dados.put("pedido", "Pedido nº 123");
        mail.setDados(dados);
        mail.addAnexo(BOLETO, "PED123.csv");
        mail.send();

        recebida("gerente@matriz.test");
        MimeMultipart partes = (MimeMultipart) recebida("compras@loja.test").getContent();
        // Here the attachment comes first and the HTML second, the reverse of the queued mail.
        assertEquals("PED123.csv", partes.getBodyPart(0).getFileName());
        assertArrayEquals(BOLETO, bytes(partes.getBodyPart(0)));
        String html = (String) partes.getBodyPart(1).getContent();
        assertTrue(html, html.contains("<p>pedido: Pedido nº 123</p>"));

        try {
            // An unknown template name fails with EmailException when send is called.
            new Mail(sessao, "inexistente").send();
            fail("no such template");
        } catch (EmailException esperada) {
        }
    }
}
