/*
 * Builds an HTML email from a FreeMarker template and sends it through a JavaMail session. Callers
 * set subject, recipients and template data, may add attachments, then call send, which runs
 * prepare to build a fresh message and hands it to Transport. The data map starts with an
 * errorMessage list that addAnexo fills when an attachment cannot be built, so the template can
 * report it.
 */
package br.zenrotec.pedido.api.email;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class Mail {

    /**
     * Parts built by addAnexo; they are kept across sends, so a second send on the same object
     * carries them again.
     */
    protected Collection<BodyPart> anexos = new ArrayList<>();

    private Template template;
    /**
     * Assunto do email
     */
    protected String assunto;
    protected String para;
    protected Map<String, Object> dados = new HashMap<>();
    /**
     * Nome do arquivo que contem o template do email
     */
    protected String templateName;
    protected Session session;
    protected MimeMessage message;

    public Mail(Session session, String templateName) {
        this.templateName = templateName;
        this.session = session;
        // Seeded so addAnexo can cast this entry and append to it; the template reads it as
        // errorMessage.
        this.dados.put("errorMessage", new ArrayList<>());
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public Map<String, Object> getDados() {
        return dados;
    }

    public void setDados(Map<String, Object> dados) {
        // Merges into the existing map instead of replacing it, so errorMessage survives unless
        // the given map has that key.
        this.dados.putAll(dados);
    }

    /**
     * Loads templateName plus .ftl afresh on each call and fills it from dados; all three checked
     * failures become the same EmailException.
     */
    private String renderTemplate() throws EmailException {
        try {
            template = new Template(templateName);
            return template.preencher(dados);
        } catch (TemplateException ex) {
            throw new EmailException("Não foi possível criar corpo do email erro no template", ex);
        } catch (IOException ex) {
            throw new EmailException("Não foi possível criar corpo do email erro no template", ex);
        } catch (URISyntaxException ex) {
            throw new EmailException("Não foi possível criar corpo do email erro no template", ex);
        }
    }

    public void addAnexo(byte[] arquivo, String name) {
        try {
            BodyPart attachmentBodyPart = new MimeBodyPart();
            DataSource source = new ByteArrayDataSource(arquivo, "application/octet-stream");
            attachmentBodyPart.setDataHandler(new DataHandler(source));
            attachmentBodyPart.setFileName(name);
            this.anexos.add(attachmentBodyPart);
        } catch (MessagingException ex) {
            // The failure is recorded instead of thrown, so the email still goes out without this
            // file.
            Collection<String> erros = (Collection<String>) dados.get("errorMessage");
            erros.add(String.format("Arquivo %s não foi anexado", name));
        }
    }

    private InternetAddress[] getInternetAddresses(String... addresses) throws AddressException {
        // Null or empty input gives null instead of an empty array.
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        InternetAddress[] iAddresses = new InternetAddress[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            iAddresses[i] = new InternetAddress(addresses[i]);
        }
        return iAddresses;
    }

    private void prepare() throws EmailException {
        try {
            this.message = new MimeMessage(session);
            // Cria a mensagem
            Multipart multipart = new MimeMultipart();
            //BodyPart para o corpo do email
            BodyPart messageBodyPartHtml = new MimeBodyPart();
            //Anexos
            for (BodyPart anexo : anexos) {
                // Attachments go in before the HTML part, so the body is the last part of the
                // multipart.
                multipart.addBodyPart(anexo);
            }
            //adiciona o html ao corpo do email
            messageBodyPartHtml.setContent(renderTemplate(), "text/html; charset=UTF-8");
            //Acrescenta html ao corpo do email
            multipart.addBodyPart(messageBodyPartHtml);
            //Mensagem
            this.message.setContent(multipart);

            this.message.setRecipients(Message.RecipientType.TO, getInternetAddresses(getPara().split(";")));

            this.message.setSubject(assunto);
        } catch (MessagingException ex) {
            throw new EmailException(ex.getMessage(), ex);
        }
    }

    /**
     * The message is rebuilt on every call, so changes to subject, recipients or data made between
     * sends take effect.
     */
    public void send() throws EmailException {
        try {
            prepare();
            Transport.send(this.message);
        } catch (MessagingException ex) {
            throw new EmailException(ex.getMessage(), ex);
        }
    }
}
