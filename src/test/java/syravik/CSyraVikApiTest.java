/*
 * Acts as a loopback gateway for CSyraVikApi: setup opens a listening socket, connects the library
 * to it under the device name "gw", accepts that connection and checks the login line. Each test
 * then calls the API and compares the lines the library writes, read as UTF-8 text.
 */
package syravik;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** 测试充当网关，逐行读取库写来的内容 */
public class CSyraVikApiTest {
	private final CSyraVikApi api = new CSyraVikApi();
	private ServerSocket gateway;
	private BufferedReader received;

	@Before
	public void connect() throws IOException {
		// Port 0 lets the system choose a free port, and binding to loopback keeps the socket
		// local; the test reads that port back for connect.
		gateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		assertEquals(0, api.init(System.getProperty("user.dir") + "/conf/sms/"));
		assertEquals(0, api.connect("SMS_DEV_CMPP", "127.0.0.1", String.valueOf(gateway.getLocalPort()), "secret", 0, "gw", 5));
		// Accept only after connect has returned, so the library must already have opened its
		// socket by then.
		Socket connection = gateway.accept();
		// Without a read timeout, a missing line would make readLine block the test forever.
		connection.setSoTimeout(5000);
		received = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
		assertEquals("LOGIN sSysType=SMS_DEV_CMPP sPassword=secret", received.readLine());
	}

	@After
	public void close() throws IOException {
		api.close("gw");
		gateway.close();
	}

	@Test
	public void sendsmsWritesTheSetFieldsInUtf8() throws IOException {
		tagSmsMsg msg = new tagSmsMsg();
		"13800138000".getChars(0, 11, msg.sMobile, 0);
		// The emoji takes two chars (a surrogate pair), so this checks that the pair reaches the
		// socket as one UTF-8 character.
		msg.sMessage = "你好😀".toCharArray();
		assertEquals(0, api.sendsms("gw", msg));
		assertEquals("SMS sMobile=13800138000 sMessage=你好😀", received.readLine());
	}

	@Test
	public void sendsmstmppWritesTheSetFields() throws IOException {
		tagTmppSubmitExtSm msg = new tagTmppSubmitExtSm();
		"13800138000".getChars(0, 11, msg.sDestNo, 0);
		"明天开会".getChars(0, 4, msg.sSmContent, 0);
		assertEquals(0, api.sendsmstmpp("gw", msg));
		assertEquals("TMPP sDestNo=13800138000 sSmContent=明天开会", received.readLine());
	}

	@Test
	public void closeEndsTheConnection() throws IOException {
		assertEquals(0, api.close("gw"));
		// Null means the peer closed the stream, which shows that close really ended the socket.
		assertNull(received.readLine());
		assertNotEquals(0, api.sendsms("gw", new tagSmsMsg()));
		assertEquals("device is not connected", api.getError("gw"));
		// A second close on the same device must fail.
		assertNotEquals(0, api.close("gw"));
	}

	@Test
	public void connectWhereNothingListensFails() throws IOException {
		// Binding and then closing gives a port that nothing listens on.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		assertNotEquals(0, api.connect("SMS_DEV_CMPP", "127.0.0.1", String.valueOf(closed.getLocalPort()), "secret", 0, "down", 5));
		assertFalse(api.getError("down").isEmpty());
	}

	@Test
	public void initWithAMissingPathFails() {
		assertNotEquals(0, api.init(System.getProperty("user.dir") + "/conf/missing/"));
	}
}
