/*
 * Compiles a FreeMarker template from raw bytes decoded as ISO-8859-1 and renders it against a map
 * into a string. The template is parsed once in the constructor, then reused by every call to
 * preencher.
 */
package br.zenrotec.pedido.enuns;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.Map;

public class TemplateEnvio {

	protected Configuration configuration;
	protected Template template;

	private static Configuration loadConfig() throws URISyntaxException,
			IOException {
		Configuration configuration = new Configuration();
		configuration.setDefaultEncoding("ISO-8859-1");
		return configuration;

	}

	/**
	 * Each instance builds its own Configuration; FreeMarker's ParseException extends IOException,
	 * so template syntax errors surface here.
	 */
	public TemplateEnvio(byte[] template) throws URISyntaxException,
			IOException {
		this.template = new Template("name",
				new StringReader(new String(template, "ISO-8859-1")), loadConfig());
	}

	public String preencher(Map source) throws TemplateException, IOException {
		StringWriter writer = new StringWriter();
		// Rendering happens in memory, so the IOException can only come from FreeMarker itself,
		// not from the writer.
		this.template.process(source, writer);
		return writer.toString();
	}

}
