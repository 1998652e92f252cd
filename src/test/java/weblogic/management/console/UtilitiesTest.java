/*
 * Covers four helpers. MultipartInputStreamHandler reads CR LF lines but never past the length the
 * request declares. MacBinaryDecoderOutputStream writes only the data fork of a MacBinary stream,
 * however the writes are split. Two filename filters select names in a folder. ParameterException
 * builds its messages from an MBean or an object name. body() and macBinary() build the inputs
 * byte by byte.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import weblogic.management.WebLogicObjectName;

/**
 * Multipart lines, MacBinary, filename filters and the console's exceptions.
 */
public class UtilitiesTest {
	/**
	 * ISO-8859-1 maps each character to one byte, so the lengths below count bytes and characters
	 * alike.
	 */
	private static MultipartInputStreamHandler body(String text, int declared) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setContent(text.getBytes("ISO-8859-1"));
		return new MultipartInputStreamHandler(request.getInputStream(), declared);
	}

	@Test
	public void multipartLinesStopAtTheDeclaredLength() throws Exception {
		// 15 covers "first\r\n" (7 bytes) and "second\r\n" (8 bytes), so "beyond" lies past the
		// limit and the third read returns null.
		MultipartInputStreamHandler in = body("first\r\nsecond\r\nbeyond\r\n", 15);
		assertEquals("first", in.readLine());
		assertEquals("second", in.readLine());
		assertNull(in.readLine());
		char[] x = new char[9000];
		Arrays.fill(x, 'x');
		in = body(new String(x) + "\r\nend\r\n", 9007);
		assertEquals(new String(x), in.readLine());
		assertEquals("end", in.readLine());
		assertNull(in.readLine());
	}

	@Test
	public void aLineThatFillsTheBufferEndsThere() throws Exception {
		char[] y = new char[8190];
		Arrays.fill(y, 'y');
		// 8190 characters plus CR LF are 8192 bytes; adding "next line" (9) and CR LF (2) makes
		// the declared 8203.
		MultipartInputStreamHandler in = body(new String(y) + "\r\nnext line\r\n", 8203);
		assertEquals(new String(y), in.readLine());
		assertEquals("next line", in.readLine());
	}

	private static byte[] macBinary(String data, String resource) throws Exception {
		// The 128-byte header is all zero except byte 86, which holds the data length: 5 for
		// "hello".
		byte[] header = new byte[128];
		header[86] = (byte)data.length();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header);
		out.write(data.getBytes("ISO-8859-1"));
		out.write(resource.getBytes("ISO-8859-1"));
		return out.toByteArray();
	}

	@Test
	public void macBinaryPassesTheDataForkOnly() throws Exception {
		byte[] in = macBinary("hello", "RESOURCE");
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		// Written in one call, only the 5 data bytes come out; the header and "RESOURCE" are
		// dropped.
		new MacBinaryDecoderOutputStream(whole).write(in);
		assertEquals("hello", whole.toString("ISO-8859-1"));

		ByteArrayOutputStream pieces = new ByteArrayOutputStream();
		MacBinaryDecoderOutputStream decoder = new MacBinaryDecoderOutputStream(pieces);
		// The split writes cover bytes 0 to 100 (header only), then 100 to 130 (crossing the
		// header end at 128), then data bytes 130 and 131, then byte 132 alone as the last data
		// byte, then the resource from 133 on.
		decoder.write(in, 0, 100);
		decoder.write(in, 100, 30);
		decoder.write(in, 130, 2);
		decoder.write(in[132]);
		decoder.write(in, 133, in.length - 133);
		assertEquals("hello", pieces.toString("ISO-8859-1"));
	}

	@Test
	public void filenameFilters() throws Exception {
		File dir = Files.createTempDirectory("filters").toFile();
		String[] names = { "a.properties", "b.log.old", "c.txt", "d" };
		// Only the first three names are created as files; "d" is made a folder on the next line.
		for (int i = 0; i < 3; i++) new File(dir, names[i]).createNewFile();
		new File(dir, "d").mkdir();
		// The conversion filter keeps a.properties, b.log.old and the folder d but drops c.txt,
		// while the folder filter keeps only d.
		assertEquals(new TreeSet(Arrays.asList("a.properties", "b.log.old", "d")), new TreeSet(Arrays.asList(dir.list(new ConversionToolFilenameFilter()))));
		assertEquals(Arrays.asList("d"), Arrays.asList(dir.list(new DirectoryFilenameFilter())));
	}

	@Test
	public void parameterExceptionMessagesNameTheMBean() throws Exception {
		WebLogicObjectName name = new WebLogicObjectName("s1", "Cluster", "d");
		assertEquals("Error - the MBean specified in request [d:Name=s1,Type=Cluster] is not a Server", new ParameterException(name, "Server").getMessage());
		// The one-argument form writes the MBean's object name after a fixed label. The
		// two-argument form names both the MBean and the type it was expected to be.
		assertEquals(" MBean specified in request: " + Pages.DOMAIN, new ParameterException(MBeans.getActiveDomain()).getMessage());
		assertEquals("Error - the MBean specified in request [" + Pages.DOMAIN + "] is not a Server", new ParameterException(MBeans.getActiveDomain(), "Server").getMessage());
	}
}
