/*
 * Builds and sends a notification email from an EmailPendente record through the injected JavaMail
 * session. send stores the record in a field that prepare and its helpers all read, so calls on
 * one instance must not overlap. prepare assembles a multipart with the HTML part first, then
 * inline images taken from data: URIs in the template, then attachments, and fills TO, CC and BCC
 * from three recipient collections by type. With a template, the body is that template filled from
 * the JSON in getCorpoEmail; without one, getCorpoEmail itself is sent as HTML.
 */
package br.zenrotec.pedido.api.email;

import br.zenrotec.email.entidades.ETipoDestinatario;
import br.zenrotec.email.entidades.EmailAnexo;
import br.zenrotec.email.entidades.EmailDestinatrio;
import br.zenrotec.email.entidades.EmailPendente;
import br.zenrotec.pedido.enuns.TemplateEnvio;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.PreencodedMimeBodyPart;
import javax.mail.util.ByteArrayDataSource;

import org.springframework.beans.factory.annotation.Autowired;

public class EmailNotification {

    /**
     * Set by prepare for each message that has a template and kept only until the next prepare
     * replaces it.
     */
    private TemplateEnvio template;
    protected Map<String, Object> dados = new HashMap<>();
    protected EmailPendente emailPendente;

    /**
     * Filled by Spring injection; when nothing injects it, it stays null and send throws
     * MessagingException without building anything.
     */
    @Autowired
    protected Session mailSessionNotificacaoCob;

    /**
     * The record is stored before prepare because prepare and every helper read it from the field;
     * any exception from prepare propagates and nothing is sent.
     */
    public void send(EmailPendente emailPendente) throws MessagingException, UnsupportedEncodingException, URISyntaxException, IOException, TemplateException {
        if (mailSessionNotificacaoCob != null) {
            this.emailPendente = emailPendente;
            Transport.send(prepare());
            return;
        }
        throw new MessagingException("mailSender não definido");
    }

    /**
     * Each attachment becomes a binary part named by getNmAnexo, appended after the HTML and
     * inline image parts already in the multipart.
     */
    private void addAnexo(Multipart multipart) throws MessagingException {
        Collection<EmailAnexo> anexos = emailPendente.getAnexos();
        if (!anexos.isEmpty()) {
            for (EmailAnexo anexo : anexos) {
                BodyPart attachmentBodyPart = new MimeBodyPart();
                DataSource source = new ByteArrayDataSource(anexo.getArqAnexo(), "application/octet-stream");
                attachmentBodyPart.setDataHandler(new DataHandler(source));
                attachmentBodyPart.setFileName(anexo.getNmAnexo());
                attachmentBodyPart.setDisposition("attachment");
                multipart.addBodyPart(attachmentBodyPart);
            }
        }
    }

    /**
     * Rewrites the stored template in place, replacing each data: image source with a cid:
     * reference, and returns the map from cid to base64 text that prepare turns into inline parts;
     * it must run before the template bytes reach TemplateEnvio, or the inline data would stay in
     * the HTML.
     */
    private Map<String, String> getImagens() {
        // Matches whole img tags whose single- or double-quoted src is a data: URI; group 1 is the
        // src value. Tags that point to a URL or file are left as they are.
        Pattern imgRegExp = Pattern.compile("<img[^>]+src\\s*=\\s*['\"](data:[^'\"]+)['\"][^>]*>");
        Map<String, String> inlineImage = new HashMap<>();
        // Decoded here and re-encoded below as ISO-8859-1, the charset TemplateEnvio reads.
        String body = new String(this.emailPendente.getTemplate(), StandardCharsets.ISO_8859_1);
        // The matcher scans the original text while body is rebuilt, so later replacements do not
        // shift the positions it is reading.
        Matcher matcher = imgRegExp.matcher(body);
        // Counts stored images only, so cids run image0, image1 and so on with no gaps.
        int i = 0;
        while (matcher.find()) {
            String src = matcher.group();
            // body.replace swaps every copy of a tag, so a later identical tag is no longer found
            // here and is skipped: two identical logo tags both become cid:image0 and only one
            // image is stored.
            if (body.contains(src)) {
                String srcText = matcher.group(1);
                String cid = "image" + i;
                String newSrc = src.replace(srcText, "cid:" + cid);
                // The image data is the piece after the first comma: "data:image/png;base64,AAAA"
                // stores "AAAA" under image0 and the tag becomes src="cid:image0".
                inlineImage.put(cid, srcText.split(",")[1]);
                body = body.replace(src, newSrc);
                i++;
            }
        }
        // Writes the rewritten markup back so the TemplateEnvio built next sees cid: sources
        // instead of inline data.
        this.emailPendente.setTemplate(body.getBytes(StandardCharsets.ISO_8859_1));
        return inlineImage;
    }

    /**
     * Fails before building any part when existesDestinatario is false; otherwise returns a
     * finished message that send passes to Transport.
     */
    private MimeMessage prepare() throws MessagingException, UnsupportedEncodingException, URISyntaxException, IOException, TemplateException {

        if (this.emailPendente.existesDestinatario()) {
            MimeMessage message = new MimeMessage(mailSessionNotificacaoCob);
            Multipart multipart = new MimeMultipart();
            BodyPart messageBodyPartHtml = new MimeBodyPart();
            // Added while still empty so it stays the first part; its content is set once the
            // branch below has chosen between template and plain body.
            multipart.addBodyPart(messageBodyPartHtml);
            if (this.emailPendente.getTemplate() != null && this.emailPendente.getTemplate().length > 0) {
                // A body that is not valid JSON gives a null map, and that null is what the
                // template is filled from.
                Map<String, Object> jsonMap = getJsonMap(this.emailPendente.getCorpoEmail());
                Map<String, String> imagens = getImagens();
                // Built after getImagens so it reads the rewritten template.
                this.template = new TemplateEnvio(this.emailPendente.getTemplate());
                messageBodyPartHtml.setContent(this.template.preencher(jsonMap), "text/html; charset=UTF-8");
                if (!imagens.isEmpty()) {
                    Iterator<Map.Entry<String, String>> it = imagens.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> pairs = it.next();
                        // The value is already base64 text, so it is written as-is under a base64
                        // transfer encoding instead of being encoded again; a data source carries it,
                        // since JavaMail has no handler that writes a String as image/png.
                        PreencodedMimeBodyPart pmp = new PreencodedMimeBodyPart("base64");
                        // The angle brackets make this Content-ID match the cid:imageN source that
                        // getImagens wrote into the HTML.
                        pmp.setHeader("Content-ID", "<" + pairs.getKey() + ">");
                        pmp.setDisposition("inline");
                        pmp.setDataHandler(new DataHandler(new ByteArrayDataSource(pairs.getValue(), "image/png")));
                        multipart.addBodyPart(pmp);
                    }
                }
            } else {
                // Without a template, getCorpoEmail is taken as finished HTML and no inline images
                // are extracted.
                messageBodyPartHtml.setContent(this.emailPendente.getCorpoEmail(), "text/html; charset=UTF-8");
            }
            addAnexo(multipart);
            message.setContent(multipart);
            // Each helper scans all three recipient collections and keeps only its own recipient
            // type.
            addTo(message);
            addCC(message);
            addBCC(message);
            message.setSubject(this.emailPendente.getAssunto());
            return message;
        }
        throw new MessagingException("Nenhum destinatário infromado");
    }

    /**
     * Reads a JSON object into a map for the template; any IOException from Jackson yields null
     * rather than an exception.
     */
    private static Map<String, Object> getJsonMap(String json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(json,
                    new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Adds every PRINCIPAL recipient as TO, in this order: employees, non-employees, then clients;
     * entries of other types are left to addCC and addBCC.
     */
    private void addTo(MimeMessage message) throws MessagingException, UnsupportedEncodingException {
        Collection<EmailDestinatrio> tos = this.emailPendente.getToFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.PRINCIPAL)) {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToNaoFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.PRINCIPAL)) {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToClientes();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.PRINCIPAL)) {
                    message.addRecipient(Message.RecipientType.TO, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
    }

    /**
     * Same scan as addTo, keeping only COMO_COPIA entries as CC.
     */
    private void addCC(MimeMessage message) throws MessagingException, UnsupportedEncodingException {
        Collection<EmailDestinatrio> tos = this.emailPendente.getToFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COMO_COPIA)) {
                    message.addRecipient(Message.RecipientType.CC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToNaoFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COMO_COPIA)) {
                    message.addRecipient(Message.RecipientType.CC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToClientes();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COMO_COPIA)) {
                    message.addRecipient(Message.RecipientType.CC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
    }

    /**
     * Same scan again for COPIA_OCULTA entries, added as BCC so other recipients do not see them.
     */
    private void addBCC(MimeMessage message) throws MessagingException, UnsupportedEncodingException {
        Collection<EmailDestinatrio> tos = this.emailPendente.getToFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COPIA_OCULTA)) {
                    message.addRecipient(Message.RecipientType.BCC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToNaoFuncionarios();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COPIA_OCULTA)) {
                    message.addRecipient(Message.RecipientType.BCC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
        tos = this.emailPendente.getToClientes();
        if (!tos.isEmpty()) {
            for (EmailDestinatrio to : tos) {
                if (to.getTipoDestinatario().equals(ETipoDestinatario.COPIA_OCULTA)) {
                    message.addRecipient(Message.RecipientType.BCC, new InternetAddress(to.getEmailDestinatario(), to.getNmDestinatario()));
                }
            }
        }
    }
}
