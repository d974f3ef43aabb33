/*
 * Loads a FreeMarker template by name from /META-INF/templates on the classpath, read as
 * ISO-8859-1, and renders it to a string from a map. Every instance builds its own Configuration
 * in the field initializer; loadConfig's checked exceptions are allowed there only because the
 * constructor declares them.
 */
package br.zenrotec.pedido.api.email;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.Map;

public class Template {

    protected Configuration configuration = loadConfig();

    protected freemarker.template.Template template;

    private static Configuration loadConfig() throws URISyntaxException, IOException {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_21);
        configuration.setClassForTemplateLoading(Template.class, "/META-INF/templates");
        configuration.setDefaultEncoding("ISO-8859-1");
        return configuration;
    }

    public Template(String template) throws URISyntaxException, IOException {
        // The name is given without extension: "pedido" loads pedido.ftl.
        this.template = configuration.getTemplate(template.concat(".ftl"));
    }

    public String preencher(Map source) throws TemplateException, IOException {
        StringWriter writer = new StringWriter();
        this.template.process(source, writer);
        return writer.toString();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        // Replacing it after construction does not change the template already loaded.
        this.configuration = configuration;
    }

}
