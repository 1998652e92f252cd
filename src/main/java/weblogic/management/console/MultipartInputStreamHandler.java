package weblogic.management.console;

import java.io.IOException;

import javax.servlet.ServletInputStream;

/**
 * Reads the request body line by line, never taking more than totalExpected bytes from the servlet
 * stream.
 */
class MultipartInputStreamHandler {

    ServletInputStream  in;
    int                 totalExpected;
    int                 totalRead = 0;

    byte[] buf = new byte[8 * 1024];

    public MultipartInputStreamHandler(
        ServletInputStream in, int totalExpected)
    {
        this.in = in;
        this.totalExpected = totalExpected;
    }

    public String readLine() throws IOException
    {
        StringBuffer result = new StringBuffer();
        int r = 0;
        do {
            // A read that fills the whole buffer may be part of a longer line, so reading goes on
            // until a shorter chunk, or one that ends the line, comes back.
            r = readLine(buf, 0, buf.length);
            if (r != -1)
                result.append(new String(buf, 0, r,
                    "ISO-8859-1"));

        } while (r == buf.length && buf[r - 1] != '\n');

        // Null marks the end of input.
        if (result.length() == 0)
            return null;

        // Strip trailing CRLF (2 bytes)
        result.setLength(result.length() - 2);
        return result.toString();
    }

    public int readLine(byte[] b, int off, int len) throws IOException
    {
        if (totalRead >= totalExpected)
        {
            return -1;
        }
        // Clamp so the read can never go past the declared length.
        if (len > (totalExpected - totalRead))
        {
            len = totalExpected - totalRead;
        }
        int r = in.readLine(b, off, len);

        // A -1 from the stream is not added to totalRead.
        if (r > 0)
        {
            totalRead += r;
        }
        return r;
    }
}
