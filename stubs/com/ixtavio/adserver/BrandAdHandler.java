// Stand-in for the brand ad server (an outside service): an HTTP handler for a local server on
// 127.0.0.1. It opens the brand SDK's sealed protobuf AdListRequest (AES-GCM under the key the SDK's
// EncryptUtils shares with its server, the 12-byte IV first) and answers an AdListResponse with one
// plain placeholder ad built from it: the ad names the requested position, its picture is a
// solid-colour PNG this handler serves under its own path (PATH/image/POS.png, the colour of
// AdServerStandIn), its landing page is /landing/POS and its tracking URLs /track/begin|click|end/POS
// on the same server. The in-house ad server stand-in (AdServerStandIn) can mount it at its own path.
package com.ixtavio.adserver;

import com.ixtavio.acs.proto.AdInfo;
import com.ixtavio.acs.proto.AdListRequest;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.acs.proto.AdPos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BrandAdHandler implements HttpHandler {
    private final AtomicLong adIds = new AtomicLong();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.contains("/image/")) {
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
            send(exchange, "image/png", AdServerStandIn.solidPng(360, 640, AdServerStandIn.colorOf(name)));
            return;
        }
        AdListRequest request = AdListRequest.ADAPTER.decode(open(exchange.getRequestBody().readAllBytes()));
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        String pos = request.posId == null ? "" : request.posId;
        AdInfo ad = new AdInfo.Builder()
                .adId(adIds.incrementAndGet())
                .adPos(Collections.singletonList(new AdPos.Builder().posId(pos).build()))
                .title("Brand ad for " + pos)
                .targetUrl(base + "/landing/" + pos)
                .picUrls(Collections.singletonList(base + exchange.getHttpContext().getPath() + "/image/" + pos + ".png"))
                .exposeBeginUrls(Collections.singletonList(base + "/track/begin/" + pos + "?req=" + request.requestId))
                .clickUrls(Collections.singletonList(base + "/track/click/" + pos))
                .exposeEndUrls(Collections.singletonList(base + "/track/end/" + pos))
                .showTime(5)
                .build();
        send(exchange, "application/x-protobuf",
                AdListResponse.ADAPTER.encode(new AdListResponse.Builder().code(0).adList(Collections.singletonList(ad)).build()));
    }

    private static byte[] open(byte[] sealed) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("acs-brand-req-v2".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new GCMParameterSpec(128, sealed, 0, 12));
            return cipher.doFinal(Arrays.copyOfRange(sealed, 12, sealed.length));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("unsealed request", e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
