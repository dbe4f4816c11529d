/*
 * Stand-in for the modem-check proxy server, which support uses to reach a customer's modem
 * through the app's proxy client. It takes the phone's connections on one port and support's
 * requests on another: each support request goes to a waiting phone, which is told the modem's
 * port and relays the request there and the modem's answer back.
 */
package proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ProxyServer {
    public static final int DEFAULT_CLIENT_PORT = 18090;
    public static final int DEFAULT_SUPPORT_PORT = 18091;

    private final ServerSocket clientServer;
    private final ServerSocket supportServer;
    private final int modemPort;
    private final BlockingQueue<Socket> waitingClients = new LinkedBlockingQueue<>();
    private final List<String> clientIds = new CopyOnWriteArrayList<>();

    private ProxyServer(int clientPort, int supportPort, int modemPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        clientServer = new ServerSocket(clientPort, 50, loopback);
        supportServer = new ServerSocket(supportPort, 50, loopback);
        this.modemPort = modemPort;
    }

    public static ProxyServer start(int clientPort, int supportPort, int modemPort) throws IOException {
        ProxyServer server = new ProxyServer(clientPort, supportPort, modemPort);
        daemon(server::acceptClients);
        daemon(server::acceptSupport);
        return server;
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "proxy-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** A phone introduces itself with "HELLO <client id>" and waits for a request. */
    private void acceptClients() {
        while (!clientServer.isClosed()) {
            try {
                Socket client = clientServer.accept();
                String hello = readLine(client.getInputStream());
                if (hello.startsWith("HELLO ")) {
                    clientIds.add(hello.substring(6));
                    waitingClients.add(client);
                    System.out.println("proxy: client " + hello.substring(6) + " waiting");
                } else {
                    client.close();
                }
            } catch (IOException e) {
                System.out.println("proxy: " + e);
            }
        }
    }

    private void acceptSupport() {
        while (!supportServer.isClosed()) {
            try {
                Socket support = supportServer.accept();
                daemon(() -> relay(support));
            } catch (IOException e) {
                System.out.println("proxy: " + e);
            }
        }
    }

    private void relay(Socket support) {
        try {
            Socket client = waitingClients.poll(10, TimeUnit.SECONDS);
            if (client == null) {
                support.getOutputStream().write("no phone connected\n".getBytes(StandardCharsets.UTF_8));
                support.close();
                return;
            }
            client.getOutputStream().write(("CONNECT " + modemPort + "\n").getBytes(StandardCharsets.UTF_8));
            daemon(() -> pipe(client, support));
            pipe(support, client);
        } catch (IOException | InterruptedException e) {
            System.out.println("proxy: " + e);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // the other direction closed the sockets
        } finally {
            close(from);
            close(to);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("closed before a line");
            }
            line.append((char) c);
        }
        return line.toString();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Client ids of every phone that has connected, in order. */
    public List<String> clientIds() {
        return clientIds;
    }

    public int waitingClients() {
        return waitingClients.size();
    }

    /** Closes every waiting phone's connection, as a restarting server does. */
    public void dropClients() {
        for (Socket client; (client = waitingClients.poll()) != null; ) {
            close(client);
        }
    }

    public void stop() {
        dropClients();
        try {
            clientServer.close();
            supportServer.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Options: --client-port N, --support-port N, --modem-port N (default 80). */
    public static void main(String[] args) throws IOException, InterruptedException {
        int clientPort = DEFAULT_CLIENT_PORT;
        int supportPort = DEFAULT_SUPPORT_PORT;
        int modemPort = 80;
        for (int i = 0; i + 1 < args.length; i += 2) {
            int value = Integer.parseInt(args[i + 1]);
            switch (args[i]) {
                case "--client-port": clientPort = value; break;
                case "--support-port": supportPort = value; break;
                case "--modem-port": modemPort = value; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        start(clientPort, supportPort, modemPort);
        System.out.println("proxy: phones on " + clientPort + ", support on " + supportPort + ", modem port " + modemPort);
        Thread.currentThread().join();
    }
}
