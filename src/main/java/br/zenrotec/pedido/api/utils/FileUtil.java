package br.zenrotec.pedido.api.utils;

import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;

import com.thoughtworks.xstream.XStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * Classe para converter um Pedido para XML ou de um XML para Pedido.
 *
 */
public class FileUtil {

    /**
     * Converte um arquivo xml para objeto.
     *
     * @param arquivoProcessar Arquivo para conversao
     * @return Objeto Pedido
     * @throws FileNotFoundException Caso o arquivo nao seja localizado
     * @throws IOException Caso ocorra falha interna de IO
     */
    public static Pedido loadFileToPedido(final byte[] arquivoProcessar) throws FileNotFoundException, IOException {

        ByteArrayInputStream bis = new ByteArrayInputStream(arquivoProcessar);
        final XStream xStream = new XStream();
        // Builds only the order's own types and XStream's standard ones (numbers, dates, lists).
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypes(new Class[]{Pedido.class, PedidoItem.class});
        xStream.omitField(Pedido.class, "flagGerouDemanda");
        xStream.alias("pedido", Pedido.class);
        xStream.alias("item", PedidoItem.class);
        final Pedido pedido = (Pedido) xStream.fromXML(bis);
        bis.close();
        return pedido;

    }

    /**
     * Converte um objeto em um arquivo xml.
     *
     * @param pedido Objeto que será convertido
     * @param file Arquivo destino da conversão
     * @throws IOException Caso ocorra falha de IO
     */
    public static void loadPedidoToFile(final Pedido pedido, final File file) throws IOException {

        FileOutputStream fos = null;

        final XStream xStream = new XStream();
        xStream.alias("pedido", Pedido.class);
        xStream.alias("item", PedidoItem.class);

        try {

            final String xml = xStream.toXML(pedido);
            fos = new FileOutputStream(file);
            fos.write("<?xml version=\"1.0\"?>".getBytes("UTF-8"));
            final byte[] bytes = xml.getBytes("UTF-8");
            fos.write(bytes);

        } finally {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }

    }

    public static String loadArqRetornadoToXml(final Pedido pedido) throws IOException {
        final XStream xStream = new XStream();
        xStream.alias("pedido", Pedido.class);
        xStream.alias("item", PedidoItem.class);
        String xml = "<?xml version=\"1.0\"?>";
        xml = xml.concat(xStream.toXML(pedido));
        return xml;
    }

    public static String removeUTF8BOM(String s) {
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1);
        }
        return s;
    }
}
