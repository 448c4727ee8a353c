// Stand-in for the measurement server (config and upload endpoints): a small HTTP server on this
// machine only. GET /config/app/<app id> answers the MeasurementConfig held in a file (binary
// protobuf), 304 when the caller's If-Modified-Since matches the file's time, 404 when there is no
// file; POST takes an upload, gunzips it, parses the MeasurementBatch, prints each bundle and
// answers the status set (204 unless told otherwise). It speaks plain HTTP/1.1 over a socket, one
// request a connection, and sends header names as written (Last-Modified).
package com.google.android.gms.measurement.server;

import com.google.android.gms.measurement.proto.GmpMeasurement;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public final class MeasurementServer {
  private final ServerSocket server;
  private final File configFile;
  private final PrintStream out;
  private volatile int uploadStatus = 204;
  private volatile int configStatus;
  private int requests;
  private int started;
  private final List<GmpMeasurement.MeasurementBundle> received = new ArrayList<>();

  private MeasurementServer(File configFile, PrintStream out) throws IOException {
    this.configFile = configFile;
    this.out = out;
    server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread thread = new Thread(this::serve, "MeasurementServer");
    thread.setDaemon(true);
    thread.start();
  }

  /** One request received: its method, path, headers (names in lower case) and body. */
  private static final class Exchange {
    String method;
    String path;
    final Map<String, String> requestHeaders = new HashMap<>();
    byte[] body;
    final Map<String, String> responseHeaders = new HashMap<>();
    OutputStream out;

    String getRequestHeader(String name) {
      return requestHeaders.get(name.toLowerCase(Locale.ROOT));
    }
  }

  private void serve() {
    while (!server.isClosed()) {
      try (Socket socket = server.accept()) {
        synchronized (this) {
          started++;
        }
        InputStream in = new BufferedInputStream(socket.getInputStream());
        Exchange exchange = new Exchange();
        String[] requestLine = readLine(in).split(" ");
        exchange.method = requestLine[0];
        exchange.path = requestLine.length > 1 ? requestLine[1].split("\\?")[0] : "/";
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
          int colon = line.indexOf(':');
          exchange.requestHeaders.put(
              line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        String length = exchange.getRequestHeader("Content-Length");
        exchange.body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
        exchange.out = socket.getOutputStream();
        handle(exchange);
      } catch (IOException | RuntimeException e) {
        if (!server.isClosed()) {
          out.println("server: bad request: " + e);
        }
      }
    }
  }

  private static String readLine(InputStream in) throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
      if (c != '\r') {
        line.write(c);
      }
    }
    return line.toString(StandardCharsets.ISO_8859_1);
  }

  /** Starts a server on a free port of the loopback address; {@code configFile} may be null. */
  public static MeasurementServer start(File configFile, PrintStream out) throws IOException {
    return new MeasurementServer(configFile, out);
  }

  public void stop() throws IOException {
    server.close();
  }

  /** host:port of the server. */
  public String getAuthority() {
    return "127.0.0.1:" + server.getLocalPort();
  }

  public String getUploadUrl() {
    return "http://" + getAuthority() + "/a";
  }

  /** The status that uploads get from now on. */
  public void setUploadStatus(int status) {
    uploadStatus = status;
  }

  /** The status that config requests get from now on; 0 answers from the file. */
  public void setConfigStatus(int status) {
    configStatus = status;
  }

  /** The number of requests answered so far. */
  public synchronized int getRequestCount() {
    return requests;
  }

  /** Whether every request taken has been answered. */
  public synchronized boolean isIdle() {
    return started == requests;
  }

  /** The bundles uploaded and accepted since the last call, in order. */
  public synchronized List<GmpMeasurement.MeasurementBundle> takeBundles() {
    List<GmpMeasurement.MeasurementBundle> bundles = new ArrayList<>(received);
    received.clear();
    return bundles;
  }

  private void handle(Exchange exchange) throws IOException {
    try {
      if ("GET".equals(exchange.method) && exchange.path.startsWith("/config/app/")) {
        answerConfig(exchange, URLDecoder.decode(
            exchange.path.substring("/config/app/".length()), StandardCharsets.UTF_8));
      } else if ("POST".equals(exchange.method)) {
        answerUpload(exchange);
      } else {
        reply(exchange, 404, null);
      }
    } finally {
      synchronized (this) {
        requests++;
      }
    }
  }

  private void answerConfig(Exchange exchange, String appId) throws IOException {
    if (configStatus != 0) {
      out.println("server: config for " + appId + ": " + configStatus);
      reply(exchange, configStatus, null);
      return;
    }
    if (configFile == null || !configFile.isFile()) {
      out.println("server: config for " + appId + ": 404 (no config)");
      reply(exchange, 404, null);
      return;
    }
    String lastModified =
        DateTimeFormatter.RFC_1123_DATE_TIME.format(
            Instant.ofEpochMilli(configFile.lastModified() / 1000 * 1000).atZone(ZoneOffset.UTC));
    if (lastModified.equals(exchange.getRequestHeader("If-Modified-Since"))) {
      out.println("server: config for " + appId + ": 304 (not modified)");
      reply(exchange, 304, null);
      return;
    }
    byte[] config = Files.readAllBytes(configFile.toPath());
    exchange.responseHeaders.put("Last-Modified", lastModified);
    out.println("server: config for " + appId + ": 200 (" + config.length + " bytes)");
    reply(exchange, 200, config);
  }

  private void answerUpload(Exchange exchange) throws IOException {
    byte[] body = exchange.body;
    if ("gzip".equals(exchange.getRequestHeader("Content-Encoding"))) {
      try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
        body = in.readAllBytes();
      }
    }
    int status = uploadStatus;
    if (status / 100 != 2) {
      out.println("server: upload of " + body.length + " bytes refused: " + status);
      reply(exchange, status, null);
      return;
    }
    GmpMeasurement.MeasurementBatch batch;
    try {
      batch = GmpMeasurement.MeasurementBatch.parseFrom(body);
    } catch (IOException e) {
      out.println("server: upload not a measurement batch: " + e.getMessage());
      reply(exchange, 400, null);
      return;
    }
    out.println("server: upload of " + batch.getBundlesCount() + " bundle(s): " + status);
    for (GmpMeasurement.MeasurementBundle bundle : batch.getBundlesList()) {
      print(bundle);
    }
    synchronized (this) {
      received.addAll(batch.getBundlesList());
    }
    reply(exchange, status, null);
  }

  private void print(GmpMeasurement.MeasurementBundle bundle) {
    out.println("server:   bundle app_id=" + bundle.getAppId() + " gmp_app_id="
        + bundle.getGmpAppId() + " index=" + bundle.getBundleSequentialIndex()
        + " config_version=" + bundle.getConfigVersion()
        + (bundle.hasAppInstanceId() ? " app_instance_id=" + bundle.getAppInstanceId() : "")
        + (bundle.hasConsentSignals() ? " consent=" + bundle.getConsentSignals() : ""));
    for (GmpMeasurement.Event event : bundle.getEventsList()) {
      out.println("server:     event " + event.getName() + " " + params(event.getParamsList()));
    }
    for (GmpMeasurement.UserAttribute property : bundle.getUserAttributesList()) {
      out.println("server:     user_property " + property.getName() + "="
          + (property.hasStringValue() ? property.getStringValue()
              : property.hasIntValue() ? String.valueOf(property.getIntValue())
              : String.valueOf(property.getDoubleValue())));
    }
    for (GmpMeasurement.AudienceLeafFilterResult result : bundle.getAudienceEvaluationResultsList()) {
      out.println("server:     audience " + result.getAudienceId()
          + " new=" + result.getNewAudience()
          + " results=" + result.getCurrentData().getResultsList()
          + " status=" + result.getCurrentData().getStatusList());
    }
  }

  private static String params(List<GmpMeasurement.EventParam> params) {
    return params.stream()
        .map(param -> param.getName() + "="
            + (param.hasStringValue() ? param.getStringValue()
                : param.hasIntValue() ? String.valueOf(param.getIntValue())
                : param.hasDoubleValue() ? String.valueOf(param.getDoubleValue())
                : params(param.getParamValueList())))
        .sorted()
        .collect(Collectors.joining(", ", "{", "}"));
  }

  private static void reply(Exchange exchange, int status, byte[] body) throws IOException {
    byte[] content = body == null || status == 204 || status == 304 ? new byte[0] : body;
    StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ')
        .append(status / 100 == 2 ? "OK" : status == 304 ? "Not Modified" : "Error").append("\r\n");
    for (Map.Entry<String, String> header : exchange.responseHeaders.entrySet()) {
      head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
    }
    if (status != 204 && status != 304) {
      head.append("Content-Length: ").append(content.length).append("\r\n");
    }
    head.append("Connection: close\r\n\r\n");
    exchange.out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    exchange.out.write(content);
    exchange.out.flush();
  }
}
