/*
 * Builds one shared HttpClient lazily. The first getHttpClient call creates a pooled client with a
 * 10 s connect timeout, a 20 s read timeout and a plain http socket factory, and every later call
 * returns that same instance. The method is synchronized, so concurrent first calls cannot build
 * two clients.
 */
package lorbedex.com.carclean.netrequest;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 全局共用的HttpClient
 */
public class CustomerHttpClient {

    /**
     * 连接超时
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * 读取超时
     */
    private static final int SOCKET_TIMEOUT = 20 * 1000;

    /**
     * Null until the first getHttpClient call; once set, it is never replaced.
     */
    private static HttpClient httpClient;

    /**
     * 获取HttpClient，第一次调用时创建
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            // The connect timeout limits setting up the TCP connection; the socket timeout limits
            // each wait for data, not the whole response.
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(CONNECT_TIMEOUT)
                    .setSocketTimeout(SOCKET_TIMEOUT)
                    .build();
            // Android's own copies of org.apache.http.conn.ssl and ConnectTimeoutException take
            // precedence over the library's. So only http is registered (the default https setup
            // fails on those ssl classes), and a connect timeout is thrown here through the one
            // ConnectTimeoutException constructor both copies have; Connection turns it into 请求超时.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", new PlainConnectionSocketFactory() {
                        @Override
                        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
                                                    InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                                                    HttpContext context) throws IOException {
                            try {
                                // The superclass connects with connectTimeout, here the 10000 ms
                                // from the request config, and reports expiry as a
                                // SocketTimeoutException.
                                return super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
                            } catch (SocketTimeoutException e) {
                                // Other IOExceptions, such as a refused connection, pass through
                                // unchanged.
                                throw new ConnectTimeoutException("Connect to " + host + " timed out");
                            }
                        }
                    })
                    .build();
            // The pooling manager lets later requests reuse connections to the same host; it knows
            // only the http scheme registered above.
            httpClient = HttpClientBuilder.create()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(registry))
                    .setDefaultRequestConfig(config)
                    .build();
        }
        return httpClient;
    }
}
