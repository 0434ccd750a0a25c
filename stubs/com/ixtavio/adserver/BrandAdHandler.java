// Stand-in for the brand ad server (an outside service): an HTTP handler for a local server on
// 127.0.0.1. It decodes the brand SDK's protobuf AdListRequest and answers an AdListResponse with one
// plain placeholder ad built from it: the ad names the requested position, its picture and landing
// page are on the same server (/image/POS.png, /landing/POS), and its tracking URLs are
// /track/begin|click|end/POS on it. The ad server of issue 16 can mount it at its own path.
package com.ixtavio.adserver;

import com.ixtavio.acs.proto.AdInfo;
import com.ixtavio.acs.proto.AdListRequest;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.acs.proto.AdPos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class BrandAdHandler implements HttpHandler {
    private final AtomicLong adIds = new AtomicLong();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        AdListRequest request = AdListRequest.ADAPTER.decode(exchange.getRequestBody().readAllBytes());
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        String pos = request.posId == null ? "" : request.posId;
        AdInfo ad = new AdInfo.Builder()
                .adId(adIds.incrementAndGet())
                .adPos(Collections.singletonList(new AdPos.Builder().posId(pos).build()))
                .title("Brand ad for " + pos)
                .targetUrl(base + "/landing/" + pos)
                .picUrls(Collections.singletonList(base + "/image/" + pos + ".png"))
                .exposeBeginUrls(Collections.singletonList(base + "/track/begin/" + pos + "?req=" + request.requestId))
                .clickUrls(Collections.singletonList(base + "/track/click/" + pos))
                .exposeEndUrls(Collections.singletonList(base + "/track/end/" + pos))
                .showTime(5)
                .build();
        byte[] body = AdListResponse.ADAPTER.encode(new AdListResponse.Builder().code(0).adList(Collections.singletonList(ad)).build());
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
