// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.nvstream.http;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** Talks to one host over plain HTTP (http://address:port); every answer is XML with a root status_code. */
public class NvHTTP {
    /**
     * This stub sends every request over plain HTTP, so the constructor ignores httpsPort,
     * serverCert and cryptoProvider; the real NvHTTP uses them to make HTTPS requests that pin the
     * host certificate and present the client certificate.
     */
    private final ComputerDetails.AddressTuple address;
    private final String uniqueId;
    private final PairingManager pairingManager;

    public NvHTTP(ComputerDetails.AddressTuple address, int httpsPort, String uniqueId,
                  X509Certificate serverCert, LimelightCryptoProvider cryptoProvider) throws IOException {
        if (address == null || address.address == null) {
            throw new IOException("没有可用的电脑地址");
        }
        this.address = address;
        this.uniqueId = uniqueId == null ? "" : uniqueId;
        this.pairingManager = new PairingManager(this);
    }

    public PairingManager getPairingManager() {
        return pairingManager;
    }

    /** Raw XML of /serverinfo. */
    public String getServerInfo(boolean likelyOnline) throws IOException, XmlPullParserException {
        // likelyOnline is ignored in this stub, which always uses the fixed timeouts set in get();
        // the real class uses the flag to choose a longer or shorter connect timeout.
        return get("/serverinfo", "");
    }

    public PairingManager.PairState getPairState() throws IOException, XmlPullParserException {
        return getComputerDetails(true).pairState;
    }

    /** Details read from /serverinfo; state ONLINE, activeAddress = the address used. */
    public ComputerDetails getComputerDetails(boolean likelyOnline) throws IOException, XmlPullParserException {
        String info = getServerInfo(likelyOnline);
        ComputerDetails details = new ComputerDetails();
        details.name = getXmlString(info, "hostname");
        details.uuid = getXmlString(info, "uniqueid");
        details.httpsPort = Integer.parseInt(getXmlString(info, "HttpsPort"));
        details.pairState = "1".equals(getXmlString(info, "PairStatus"))
                ? PairingManager.PairState.PAIRED : PairingManager.PairState.NOT_PAIRED;
        details.runningGameId = Integer.parseInt(getXmlString(info, "currentgame"));
        details.activeAddress = address;
        details.state = ComputerDetails.State.ONLINE;
        return details;
    }

    /** Raw XML of /applist (401 when not paired). */
    public String getAppListRaw() throws IOException, XmlPullParserException {
        return get("/applist", "");
    }

    /** Parses the &lt;App&gt;&lt;AppTitle/&gt;&lt;ID/&gt;&lt;/App&gt; entries. */
    public static List<NvApp> getAppListByReader(Reader r) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(r);
        List<NvApp> apps = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("App".equals(tag)) {
                apps.add(new NvApp());
            } else if ("AppTitle".equals(tag) && !apps.isEmpty()) {
                apps.get(apps.size() - 1).appName = parser.nextText().trim();
            } else if ("ID".equals(tag) && !apps.isEmpty()) {
                apps.get(apps.size() - 1).appId = Integer.parseInt(parser.nextText().trim());
            }
        }
        return apps;
    }

    /** True when the host answers gamesession 1. */
    public boolean launchApp(int appId) throws IOException, XmlPullParserException {
        return "1".equals(getXmlString(get("/launch", "&appid=" + appId), "gamesession"));
    }

    /** /cancel: the host stops the running app. */
    public void quitApp() throws IOException, XmlPullParserException {
        get("/cancel", "");
    }

    /**
     * GET path?uniqueid=..query and return the XML. Status 404 -> FileNotFoundException, any other
     * non-200 status -> ProtocolException; both carry the host's status_message.
     */
    String get(String path, String query) throws IOException, XmlPullParserException {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + address + path + "?uniqueid="
                + URLEncoder.encode(uniqueId, "UTF-8") + query).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(20000); // /pair waits up to 15 s on the host
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        String xml = out.toString("UTF-8");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        String status = parser.getAttributeValue(null, "status_code");
        String message = parser.getAttributeValue(null, "status_message");
        if ("404".equals(status)) {
            throw new FileNotFoundException(message);
        }
        if (!"200".equals(status)) {
            throw new ProtocolException(message != null ? message : "主机错误 " + status);
        }
        return xml;
    }

    /** Text of the first element named tagName, or null. */
    static String getXmlString(String xml, String tagName) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && tagName.equals(parser.getName())) {
                return parser.nextText().trim();
            }
        }
        return null;
    }
}
