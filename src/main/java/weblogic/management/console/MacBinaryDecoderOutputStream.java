package weblogic.management.console;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes on only the data fork of a MacBinary stream. The 128-byte header and every byte after the
 * data fork are dropped, and bytesFiltered counts all bytes seen.
 */
class MacBinaryDecoderOutputStream extends FilterOutputStream {
    int bytesFiltered = 0;
    int dataForkLength = 0;

    public MacBinaryDecoderOutputStream(OutputStream out)
    {
        super(out);
    }

    public void write(int b) throws IOException
    {
        //Get the length of the data fork for later.
        if ((bytesFiltered <= 86) && (bytesFiltered >= 83))
        {
            // Header bytes 83 to 86 hold the data fork length, most significant byte first. Byte
            // 83 shifts by 24 and byte 86 by 0, so 00 00 01 00 gives 256.
            dataForkLength |= ((b & 0xff) << ((86 - bytesFiltered) * 8));
        }
        //Write out the data fork.
        else if ((bytesFiltered < (128 + dataForkLength)) && bytesFiltered >= 128)
        {
            out.write(b);
        }
        bytesFiltered++;
    }

    public void write(byte[] data) throws IOException
    {
        write(data, 0, data.length);
    }

    public void write(byte[] data, int off, int len) throws IOException
    {
        //Past the end of the data fork: skip the bytes.
        if (bytesFiltered >= 128 + dataForkLength)
        {
            bytesFiltered += len;
        }
        //Write out the data fork.
        else if (bytesFiltered >= 128
                    && bytesFiltered + len <= 128 + dataForkLength)
        {
            out.write(data, off, len);
            bytesFiltered += len;
        }
        //The chunk overlaps the header or the end of the data fork,
        //so we have to filter our bytes one at a time.
        else
        {
            for (int i = 0; i < len; i++)
            {
                write(data[off + i]);
            }
        }
    }
}
