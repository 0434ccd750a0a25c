// Stand-in for the in-house ad server and strategy server (outside services): a local HTTP server
// on 127.0.0.1. GET /strategy answers the positions its operator added (the caller of
// addPosition); POST /ad decodes the protobuf MixRequest and answers each placement it asks for
// with one plain placeholder ad built from that request: its title and link name the placement,
// and its picture is a solid-colour PNG this server serves under /image/.
package com.ixtavio.adserver;

import com.ixtavio.acs.mixapi.proto.Ad;
import com.ixtavio.acs.mixapi.proto.AdPosData;
import com.ixtavio.acs.mixapi.proto.Data;
import com.ixtavio.acs.mixapi.proto.Item;
import com.ixtavio.acs.mixapi.proto.Mat;
import com.ixtavio.acs.mixapi.proto.MixRequest;
import com.ixtavio.acs.mixapi.proto.MixResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class AdServerStandIn implements AutoCloseable {
    /** The ad channel of the server itself in the strategy (the SDK's ADSERVER). */
    public static final int CHANNEL_ADSERVER = 5;

    private final HttpServer server;
    private final Map<String, String> positions = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Integer> posTypes = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Integer> posStyles = Collections.synchronizedMap(new HashMap<>());
    private final List<MixRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger answered = new AtomicInteger();
    private final AtomicInteger adIds = new AtomicInteger();
    private volatile long delayMillis;

    private AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/strategy", this::strategy);
        server.createContext("/ad", this::ad);
        server.createContext("/image/", this::image);
        server.createContext("/landing/", exchange -> send(exchange, 200, "text/html", "<html>landing</html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public static AdServerStandIn start() throws IOException {
        return new AdServerStandIn();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Adds a position to the strategy: its ads come from this server in the placement type and
     * style given (3 interstitial, 5 app open, ...; style 9 full screen), at most frequencyCount a
     * period of frequencyType (1 hour, 2 day, 3 month; 0 no cap), with a load timeout of
     * timeoutMillis.
     */
    public AdServerStandIn addPosition(String posId, int posType, int posStyle, int frequencyCount, int frequencyType, int timeoutMillis) {
        posTypes.put(placementId(posId), posType);
        posStyles.put(placementId(posId), posStyle);
        positions.put(posId, "{\"posId\":\"" + posId + "\",\"stgId\":\"stg-" + posId + "\",\"timeout\":" + timeoutMillis
                + ",\"frequencyCount\":" + frequencyCount + ",\"frequencyType\":" + frequencyType
                + ",\"channelPosInfoDataList\":[{\"posType\":" + posType + ",\"posStyle\":" + posStyle + ",\"channel\":" + CHANNEL_ADSERVER
                + ",\"posId\":\"" + posId + "\",\"placementId\":\"" + placementId(posId) + "\"}]}");
        return this;
    }

    /** Marks a position added before for fetching its ads ahead, at the SDK's init. */
    public AdServerStandIn preload(String posId) {
        positions.computeIfPresent(posId, (id, json) -> "{\"needPreload\":true," + json.substring(1));
        return this;
    }

    /** Ad requests are answered only after this delay, as from a slow server. */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /** The ad requests received so far. */
    public List<MixRequest> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many ad requests have been answered. */
    public int getAnswered() {
        return answered.get();
    }

    /** The colour (0xRRGGBB) of a placement's picture: from its name, so each differs. */
    public static int colorOf(String placementId) {
        return 0x202020 | (placementId.hashCode() & 0xC0C0C0);
    }

    public static String placementId(String posId) {
        return posId + "-placement";
    }

    private void strategy(HttpExchange exchange) throws IOException {
        String body;
        synchronized (positions) {
            body = "{\"requestUrl\":\"" + getUrl() + "/ad\",\"preloadUrl\":\"" + getUrl() + "/ad\",\"positions\":[" + String.join(",", positions.values()) + "]}";
        }
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void ad(HttpExchange exchange) throws IOException {
        MixRequest request = MixRequest.ADAPTER.decode(exchange.getRequestBody().readAllBytes());
        requests.add(request);
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, AdPosData> posMap = new LinkedHashMap<>();
        for (String placementId : request.mixData.posIds) {
            Integer posType = posTypes.get(placementId);
            if (posType == null) continue;
            Item item = new Item.Builder()
                    .title("Ad for " + placementId)
                    .targetUrl(getUrl() + "/landing/" + placementId)
                    .mats(Collections.singletonList(new Mat.Builder().url(getUrl() + "/image/" + placementId + ".png").build()))
                    .build();
            Ad ad = new Ad.Builder().id("ad-" + adIds.incrementAndGet()).items(Collections.singletonList(item)).build();
            posMap.put(placementId, new AdPosData.Builder().posType(posType).ads(Collections.singletonList(ad))
                    .ext(Collections.singletonMap("posStyle", String.valueOf(posStyles.get(placementId)))).build());
        }
        Data data = new Data.Builder().id("mix-" + adIds.get()).expireSeconds(3600).posMap(posMap).build();
        MixResponse response = new MixResponse.Builder().ret(0).msg("ok").data(data).build();
        answered.incrementAndGet();
        send(exchange, 200, "application/x-protobuf", MixResponse.ADAPTER.encode(response));
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/image/".length()).replace(".png", "");
        send(exchange, 200, "image/png", solidPng(360, 640, colorOf(name)));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of one colour, width x height. */
    static byte[] solidPng(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) raw.write(row, 0, row.length);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
