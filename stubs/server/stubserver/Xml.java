/* Part of the stand-in server (see StubServer): writes an answer in the XML form the app reads. */
package stubserver;

public class Xml {
    private String type;
    private String detail = "";
    private final StringBuilder body = new StringBuilder();
    private final StringBuilder infoExtra = new StringBuilder();

    public Xml(String type) {
        this.type = type;
    }

    /** Answers with another info type than the action's (wz_v2 may answer wzcodes, wzaccept or param_error). */
    public Xml type(String type) {
        this.type = type;
        return this;
    }

    /** The detail text of an answer that succeeds. */
    public Xml detail(String detail) {
        this.detail = detail;
        return this;
    }

    /** Extra attributes of the info element (e.g. config's nexttime). */
    public Xml info(String... attributes) {
        infoExtra.append(attributes(attributes));
        return this;
    }

    /** An element without children: el("banner", "id", "1", "pic", url). */
    public Xml el(String name, String... attributes) {
        body.append('<').append(name).append(attributes(attributes)).append("/>");
        return this;
    }

    public Xml open(String name, String... attributes) {
        body.append('<').append(name).append(attributes(attributes)).append('>');
        return this;
    }

    public Xml close(String name) {
        body.append("</").append(name).append('>');
        return this;
    }

    /** An element with text content. */
    public Xml text(String name, String text, String... attributes) {
        body.append('<').append(name).append(attributes(attributes)).append('>')
                .append(escape(text)).append("</").append(name).append('>');
        return this;
    }

    String finish(int error, String detail) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><r><info type=\"" + escape(type) + "\" error=\"" + error
                + "\" detail=\"" + escape(error == 0 && detail.isEmpty() ? this.detail : detail) + "\"" + infoExtra + "/>" + body + "</r>";
    }

    private static String attributes(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                sb.append(' ').append(pairs[i]).append("=\"").append(escape(pairs[i + 1])).append('"');
            }
        }
        return sb.toString();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
